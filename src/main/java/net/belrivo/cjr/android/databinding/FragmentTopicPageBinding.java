/*
 * Binds a ConstraintLayout page made of a SlidingTabLayout channel strip, a NavigationView header
 * and a ViewPager of pages. The static bind method resolves the three children in a fixed order
 * and throws on the first missing one. The private constructor runs only when every lookup
 * succeeds, and getRoot returns the view bind was given.
 */
package net.belrivo.cjr.android.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.NavigationView;

public final class FragmentTopicPageBinding implements ViewBinding {
    public final SlidingTabLayout channelView;
    public final NavigationView header;
    public final ViewPager pageList;
    private final ConstraintLayout rootView;

    /**
     * Private so that the three public final child fields are always non-null, because bind alone
     * calls this after checking each one.
     */
    private FragmentTopicPageBinding(ConstraintLayout rootView, SlidingTabLayout channelView, NavigationView header, ViewPager pageList) {
        this.rootView = rootView;
        this.channelView = channelView;
        this.header = header;
        this.pageList = pageList;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Searches channel_view, then header, then page_list, and stops at the first null result. For
     * example, a layout with channel_view but no header yields "Missing required view with ID:
     * header", and page_list is never looked up.
     */
    public static FragmentTopicPageBinding bind(View view) {
        String missingId;
        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.channel_view);
        if (slidingTabLayout != null) {
            NavigationView navigationView = (NavigationView) view.findViewById(R.id.header);
            if (navigationView != null) {
                ViewPager viewPager = (ViewPager) view.findViewById(R.id.page_list);
                if (viewPager != null) {
                    // Casting the passed view to ConstraintLayout means bind must receive the
                    // layout's root, not one of its children.
                    return new FragmentTopicPageBinding((ConstraintLayout) view, slidingTabLayout, navigationView, viewPager);
                }
                missingId = "pageList";
            } else {
                missingId = "header";
            }
        } else {
            missingId = "channelView";
        }
        // The message uses the Java field name such as "pageList", not the XML id "page_list".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
