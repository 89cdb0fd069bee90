/*
 * Butter Knife binder for LiveAdvanceDetailFragment. The constructor finds the list, title and
 * share views in source and assigns them to the fragment's fields. It routes clicks on the share
 * and back buttons to OnVieClick through debouncing listeners. unbind clears those fields and
 * listeners, and a second call throws IllegalStateException.
 */
package net.belrivo.cjr.android.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class LiveAdvanceDetailFragment_ViewBinding implements Unbinder {
    private LiveAdvanceDetailFragment target;

    /**
     * Kept so unbind can detach the click listeners.
     */
    private View shareView;
    private View backView;

    public LiveAdvanceDetailFragment_ViewBinding(final LiveAdvanceDetailFragment target, View source) {
        this.target = target;

        target.mRvSubscribeDetail = Utils.findRequiredViewAsType(source, R.id.rv_subscribe_detail, "field 'mRvSubscribeDetail'", RecyclerView.class);
        target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
        // The share button is needed both as a field and as a click target, so it is looked up
        // once and then cast.
        View view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'OnVieClick'");
        target.mBtnShare = Utils.castView(view, R.id.btn_share, "field 'mBtnShare'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnVieClick(p0);
            }
        });
        // The back button has no field; it is bound only for clicks.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'OnVieClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnVieClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LiveAdvanceDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call fail fast.
        this.target = null;

        target.mRvSubscribeDetail = null;
        target.mTitleName = null;
        target.mBtnShare = null;

        shareView.setOnClickListener(null);
        shareView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
