/*
 * Connects the fragment's view fields to views found in its inflated layout and sends clicks on
 * six of them to the fragment's onClick. The constructor must run after the layout exists, since
 * each lookup is required to find its view. unbind reverses every binding and can run only once.
 */
package net.belrivo.cjr.android.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.PagerSlidingTabStrip;

public class CourseDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and a null value marks the bindings as already released.
     */
    private CourseDetailsFragment target;

    /**
     * The clickable views are kept here so that unbind can detach their listeners after the
     * fragment's fields are nulled.
     */
    private View backView;
    private View commitView;
    private View addToPlanView;
    private View collectView;
    private View moreView;
    private View statusView;

    /**
     * Each clickable view is found once, cast to its field type, stored, and given a debouncing
     * listener that passes the click to target.onClick. Non-clickable views are only found and
     * assigned.
     */
    public CourseDetailsFragment_ViewBinding(final CourseDetailsFragment target, View source) {
        this.target = target;

        // Reused for each clickable view in turn; its value is copied into the matching field
        // before the next lookup.
        View view;
        target.mPagerSlidingTabStrip = Utils.
                findRequiredViewAsType(source, R.id.pager_slid_course_details, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
        target.mViewPager = Utils.
                findRequiredViewAsType(source, R.id.view_pager_course_details, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.image_player_back, "field 'mImageBack' and method 'onClick'");
        target.mImageBack = Utils.castView(view, R.id.image_player_back, "field 'mImageBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_player_more, "field 'mImageMore' and method 'onClick'");
        target.mImageMore = Utils.castView(view, R.id.image_player_more, "field 'mImageMore'", ImageView.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mImageBg = Utils.findRequiredViewAsType(source, R.id.image_course_bg, "field 'mImageBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.image_player_collect, "field 'mImageCollect' and method 'onClick'");
        target.mImageCollect = Utils.castView(view, R.id.image_player_collect, "field 'mImageCollect'", ImageView.class);
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The app bar is found by a numeric id and is not clickable, so no view is kept for it.
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, 2131230818, "field 'mAppBarLayout'", AppBarLayout.class);
        view = Utils.findRequiredView(source, R.id.text_course_details_status, "field 'mTextStatus' and method 'onClick'");
        target.mTextStatus = Utils.castView(view, R.id.text_course_details_status, "field 'mTextStatus'", TextView.class);
        statusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_course_commit, "field 'mTextCommit' and method 'onClick'");
        target.mTextCommit = Utils.castView(view, R.id.text_course_commit, "field 'mTextCommit'", TextView.class);
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_to_plan, "field 'mBtnAddOrDelete4Plan' and method 'onClick'");
        target.mBtnAddOrDelete4Plan = Utils.castView(view, R.id.btn_add_to_plan, "field 'mBtnAddOrDelete4Plan'", ImageView.class);
        addToPlanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * All ten fields are nulled so that the fragment's null checks, such as those in the app bar
     * listener, see the views as gone. The six click listeners are also removed.
     */
    @Override
    public void unbind() {
        CourseDetailsFragment target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPagerSlidingTabStrip = null;
        target.mViewPager = null;
        target.mImageBack = null;
        target.mImageMore = null;
        target.mImageBg = null;
        target.mImageCollect = null;
        target.mAppBarLayout = null;
        target.mTextStatus = null;
        target.mTextCommit = null;
        target.mBtnAddOrDelete4Plan = null;

        backView.setOnClickListener(null);
        backView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        statusView.setOnClickListener(null);
        statusView = null;
        commitView.setOnClickListener(null);
        commitView = null;
        addToPlanView.setOnClickListener(null);
        addToPlanView = null;
    }
}
