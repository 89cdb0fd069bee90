/*
 * Wires AttentionJobFragment to its inflated layout. The constructor assigns seven view fields and
 * attaches debounced click listeners to the save and back views. Both listeners forward to
 * onViewClicked. The save view is both the mBtnSave field and a click source, so it is found once
 * and cast to TextView. unbind clears the fields and detaches both listeners, and it may run only
 * once.
 */
package net.belrivo.cjr.android.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.LabelsView;

public class AttentionJobFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and used as the marker that the bindings were already cleared.
     */
    private AttentionJobFragment target;

    /**
     * These views are held only so that unbind can remove their listeners.
     */
    private View viewSave;
    private View viewBack;

    public AttentionJobFragment_ViewBinding(final AttentionJobFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the exception that ButterKnife throws when the
        // id is missing or the view has the wrong type.
        target.mTvJobNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvJobNum'",
                TextView.class);
        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'",
                LinearLayout.class);
        target.mLabelJob = Utils.findRequiredViewAsType(source, R.id.label_job, "field 'mLabelJob'",
                LabelsView.class);
        target.mRvJobTypeList = Utils.findRequiredViewAsType(source, R.id.rv_job_type_list, "field 'mRvJobTypeList'",
                RecyclerView.class);
        target.mRvJobList = Utils.findRequiredViewAsType(source, R.id.rv_job_list, "field 'mRvJobList'",
                RecyclerView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'mTitleView'",
                TextView.class);
        // One lookup serves both the field and the click listener. castView then checks that the
        // view is a TextView.
        view = Utils.findRequiredView(source, R.id.text_title_other, "field 'mBtnSave' and method 'onViewClicked'");
        target.mBtnSave = Utils.castView(view, R.id.text_title_other, "field 'mBtnSave'", TextView.class);
        viewSave = view;
        // ButterKnife's debouncing listener drops repeated clicks that arrive before the previous
        // one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AttentionJobFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvJobNum = null;
        target.mLlTitle = null;
        target.mLabelJob = null;
        target.mRvJobTypeList = null;
        target.mRvJobList = null;
        target.mTitleView = null;
        target.mBtnSave = null;

        // Removing the listeners drops the anonymous classes' references to the fragment.
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
