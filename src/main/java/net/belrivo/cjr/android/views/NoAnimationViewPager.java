/*
 * Makes the one-argument setCurrentItem jump to its page with no smooth scroll. The two-argument
 * form and user swipes keep ViewPager's normal behaviour.
 */
package net.belrivo.cjr.android.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 功能 : 切换页面没有滑动动画的ViewPager
 * <p>
 * setCurrentItem jumps straight to the page, for pagers driven by tabs or a category list.
 * Swiping still works.
 */
public class NoAnimationViewPager extends ViewPager {

    public NoAnimationViewPager(Context context) {
        super(context);
    }

    public NoAnimationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
