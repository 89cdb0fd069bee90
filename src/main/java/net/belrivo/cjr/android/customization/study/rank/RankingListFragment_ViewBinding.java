/*
 * Connects the fragment's annotated fields to views found by id in the inflated layout, and routes
 * taps on the settings button to gotoSetting through a debouncing listener. unbind reverses this
 * and may be called only once.
 */
package net.belrivo.cjr.android.customization.study.rank;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class RankingListFragment_ViewBinding implements Unbinder {
    private RankingListFragment target;

    private View viewGoSetting;

    public RankingListFragment_ViewBinding(final RankingListFragment target, View source) {
        this.target = target;

        target.mRvRanking = Utils.findRequiredViewAsType(source, R.id.rv_ranking, "field 'mRvRanking'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyView'", TextView.class);
        // Looked up once and kept in viewGoSetting so that unbind can detach the click listener
        // from the same view.
        View view = Utils.findRequiredView(source, R.id.btn_go_setting, "field 'mBtnGoSetting' and method 'gotoSetting'");
        target.mBtnGoSetting = Utils.castView(view, R.id.btn_go_setting, "field 'mBtnGoSetting'", TextView.class);
        viewGoSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.gotoSetting();
            }
        });
    }

    @Override
    public void unbind() {
        RankingListFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mRvRanking = null;
        target.mEmptyView = null;
        target.mBtnGoSetting = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        viewGoSetting.setOnClickListener(null);
        viewGoSetting = null;
    }
}
