/*
 * Binds StudyFragment's views and its two button clicks from the inflated layout, and unbind
 * detaches them again. The constructor assigns the four view fields and routes clicks on the
 * flower and scan buttons to onViewClicked; it keeps both button views so unbind can remove their
 * listeners. unbind may run once: a second call throws because target has been cleared.
 */
package net.belrivo.cjr.android.customization.study;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;

public class StudyFragment_ViewBinding implements Unbinder {
    private StudyFragment target;
    private View flowerView;
    private View scanView;

    public StudyFragment_ViewBinding(StudyFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at once if the id is missing or of another type, with the quoted field
        // name in the message.
        target.mClStudyTop = Utils.findRequiredViewAsType(source, R.id.cl_study_top, "field 'mClStudyTop'", ConstraintLayout.class);
        target.mRvStudyList = Utils.findRequiredViewAsType(source, R.id.rv_study_list, "field 'mRvStudyList'", RecyclerView.class);
        target.mStudyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.study_refresh_layout, "field 'mStudyRefreshLayout'", CustomRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_study_flower, "field 'mImgStudyFlower' and method 'onViewClicked'");
        target.mImgStudyFlower = Utils.castView(view, R.id.btn_study_flower, "field 'mImgStudyFlower'", ImageView.class);
        flowerView = view;
        // The debouncing listener drops a rapid second click, so onViewClicked runs once for a
        // quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_study_scan, "method 'onViewClicked'");
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        StudyFragment target = this.target;
        // target is set to null on the first call, so a repeated unbind is detected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mClStudyTop = null;
        target.mRvStudyList = null;
        target.mStudyRefreshLayout = null;
        target.mImgStudyFlower = null;

        // Listeners are removed from the kept views so they no longer hold a reference to the
        // fragment.
        flowerView.setOnClickListener(null);
        flowerView = null;

        scanView.setOnClickListener(null);
        scanView = null;
    }
}
