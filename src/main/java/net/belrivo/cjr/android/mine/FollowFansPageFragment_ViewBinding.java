/*
 * Stores FollowFansPageFragment's tab strip and view pager from the source layout, and sends
 * back-image clicks through a debouncing listener to onViewClicked. A missing id or wrong view
 * type throws IllegalStateException during construction. unbind may run once: it nulls both
 * fields, detaches the back listener and throws if called a second time.
 */
package net.belrivo.cjr.android.mine;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.PagerSlidingTabStrip;

public class FollowFansPageFragment_ViewBinding implements Unbinder {
    private FollowFansPageFragment target;

    private View viewImageBack;

    /**
     * target is final because the anonymous click listener captures it.
     */
    public FollowFansPageFragment_ViewBinding(final FollowFansPageFragment target, View source) {
        this.target = target;

        View view;
        target.mPagerTab = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'mPagerTab'", PagerSlidingTabStrip.class);
        target.mViewPagerFollowFans = Utils.findRequiredViewAsType(source, R.id.view_pager_follow_fans, "field 'mViewPagerFollowFans'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
        // Kept only so unbind can remove the click listener.
        viewImageBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FollowFansPageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPagerTab = null;
        target.mViewPagerFollowFans = null;

        viewImageBack.setOnClickListener(null);
        viewImageBack = null;
    }
}
