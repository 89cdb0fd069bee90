/*
 * Binds CoursePolymerFragment's tab strip, pager and title fields to views in its layout and sends
 * clicks on the back layout to onBackClick. Each lookup fails at once if the id is missing or the
 * view has another type. The click listener drops rapid repeat clicks. unbind sets the fields to
 * null, removes the listener and may run only once.
 */
package net.belrivo.cjr.android.customization.home;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.PagerSlidingTabStrip;

public class CoursePolymerFragment_ViewBinding implements Unbinder {
    private CoursePolymerFragment target;
    /**
     * Kept so that unbind can detach the listener from the same view it was set on.
     */
    private View backView;

    public CoursePolymerFragment_ViewBinding(final CoursePolymerFragment target, View source) {
        this.target = target;

        View view;
        target.mPagerTab = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'mPagerTab'", PagerSlidingTabStrip.class);
        target.mPagerCourse = Utils.findRequiredViewAsType(source, R.id.pager_course, "field 'mPagerCourse'", ViewPager.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_back, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        final CoursePolymerFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call throw above.
        this.target = null;

        target.mPagerTab = null;
        target.mPagerCourse = null;
        target.mTitleView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
