/*
 * Looks up StudyRankFragment's views in the given root, assigns them to its fields, and wires the
 * wheel's confirm text and the back image to its onClick; unbind undoes all of it. The constructor
 * must run on a root that already holds every one of these ids, since each lookup is required.
 * unbind may run only once per binding.
 */
package net.belrivo.cjr.android.study;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zyyoona7.wheel.WheelView;

import net.belrivo.cjr.android.R;

/**
 * Binds StudyRankFragment's views and sends the back button and the wheel's confirm button to its
 * onClick.
 */
public class StudyRankFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled first in unbind, which is how a second unbind is detected.
     */
    private StudyRankFragment target;

    /**
     * Kept so unbind can detach its click listener; the back image has no field on the target.
     */
    private View backView;

    private View confirmView;

    @SuppressWarnings("unchecked")
    public StudyRankFragment_ViewBinding(final StudyRankFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, quoting the field description, if the id is missing from
        // source, so a layout change fails here instead of later with a null field.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_study_rank, "field 'mRecyclerView'", RecyclerView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_study_rank, "field 'mViewPager'", ViewPager.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_study_rank_indicator, "field 'mLinearLayout'", LinearLayout.class);
        target.mWheelLayout = Utils.findRequiredViewAsType(source, R.id.relative_study_rank_wheel, "field 'mWheelLayout'", RelativeLayout.class);
        target.mWheelView = Utils.findRequiredViewAsType(source, R.id.wheel_study_rank, "field 'mWheelView'", WheelView.class);
        target.mTexWheelTitle = Utils.findRequiredViewAsType(source, R.id.text_wheel_title, "field 'mTexWheelTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.text_wheel_confirm, "field 'mTextWheelConfirm' and method 'onClick'");
        target.mTextWheelConfirm = Utils.castView(view, R.id.text_wheel_confirm, "field 'mTextWheelConfirm'", TextView.class);
        confirmView = view;
        // Both buttons go to the same onClick, which tells them apart by the clicked view; the
        // debouncing listener drops repeat clicks that come in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        StudyRankFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        target.mRecyclerView = null;
        target.mViewPager = null;
        target.mLinearLayout = null;
        target.mWheelLayout = null;
        target.mWheelView = null;
        target.mTexWheelTitle = null;
        target.mTextWheelConfirm = null;

        // Listeners are removed so that a later click can no longer reach a target whose fields
        // are now null.
        confirmView.setOnClickListener(null);
        confirmView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
