/*
 * Switches off all touch handling in the pager, so a programmatic setCurrentItem is the only way
 * the page changes.
 */
package net.belrivo.cjr.android.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 功能 : 不能左右滑动的ViewPager
 * <p>
 * Pages change only through setCurrentItem (its tabs); a swipe is left to the page's content.
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves every touch, horizontal drags included, with the child views.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also stops the pager from taking touches that no child consumed, so it
        // never starts a drag.
        return false;
    }
}
