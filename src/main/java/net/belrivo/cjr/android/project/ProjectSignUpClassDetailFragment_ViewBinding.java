/*
 * Connects the fragment's annotated view fields and click handler to its layout. The constructor
 * looks up each view by id in source, casts it to the field's type and stores it on the target. It
 * also wires the back, scan and sign-up views to the fragment's onClick through debouncing
 * listeners, and keeps those three views so unbind can detach them. unbind may run only once: it
 * clears the target's view fields, removes the listeners and drops every reference.
 */
package net.belrivo.cjr.android.project;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlenix.weight.CustomRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

import net.belrivo.cjr.android.R;

public class ProjectSignUpClassDetailFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null value here marks the bindings as already released.
     */
    private ProjectSignUpClassDetailFragment target;

    private View backView;
    private View scanView;
    private View signUpView;

    public ProjectSignUpClassDetailFragment_ViewBinding(
            final ProjectSignUpClassDetailFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if source has no view with that id or the view is of
        // another type. The description string names the field in that failure.
        target.refreshLayout =
                Utils.findRequiredViewAsType(
                        source, R.id.swipe_refresh_class_detail_list, "field 'refreshLayout'", CustomRefreshLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mAppBarLayout'", AppBarLayout.class);
        // For clickable views, a plain lookup comes first so the same View can be cast into the
        // field and also receive the listener.
        view =
                Utils.findRequiredView(source, R.id.image_class_detail_back, "field 'mImageBack' and method 'onClick'");
        target.mImageBack =
                Utils.castView(view, R.id.image_class_detail_back, "field 'mImageBack'", ImageView.class);
        backView = view;
        // The debouncing listener filters out rapid repeat clicks before passing the view to the
        // fragment's onClick, which switches on its id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view =
                Utils.findRequiredView(source, R.id.image_class_detail_scan, "field 'mIvScan' and method 'onClick'");
        target.mIvScan =
                Utils.castView(view, R.id.image_class_detail_scan, "field 'mIvScan'", ImageView.class);
        scanView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        target.mSignUpImg =
                Utils.findRequiredViewAsType(source, R.id.image_sign_up_detail_bg, "field 'mSignUpImg'", ImageView.class);
        target.mClTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'mClTitle'", ConstraintLayout.class);
        target.mRyDetail = Utils.findRequiredViewAsType(source, R.id.ry_class_detail, "field 'mRyDetail'", RecyclerView.class);
        view =
                Utils.findRequiredView(source, R.id.text_class_detail_sign_up, "field 'mTvSign' and method 'onClick'");
        target.mTvSign =
                Utils.castView(view, R.id.text_class_detail_sign_up, "field 'mTvSign'", TextView.class);
        signUpView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        target.mLlBottomSign =
                Utils.findRequiredViewAsType(source, R.id.ll_bottom_sign, "field 'mLlBottomSign'", LinearLayout.class);
        target.mClTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'mClTop'", CoordinatorLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ProjectSignUpClassDetailFragment target = this.target;
        // A second call throws instead of clearing the bindings twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After these assignments the fragment's view fields are null. The app-bar callback in the
        // fragment checks the two icon fields for this.
        target.refreshLayout = null;
        target.mAppBarLayout = null;
        target.mImageBack = null;
        target.mIvScan = null;
        target.mSignUpImg = null;
        target.mClTitle = null;
        target.mRyDetail = null;
        target.mTvSign = null;
        target.mLlBottomSign = null;
        target.mClTop = null;
        target.mTvTitle = null;

        // Each listener refers to the target, so it is removed before the view reference is
        // dropped.
        backView.setOnClickListener(null);
        backView = null;
        scanView.setOnClickListener(null);
        scanView = null;
        signUpView.setOnClickListener(null);
        signUpView = null;
    }
}
