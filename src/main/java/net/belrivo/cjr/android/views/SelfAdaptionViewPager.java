/*
 * When the height is not fixed, the pager measures itself before ViewPager's own measuring. Each
 * attached page is measured at the given width with unbounded height. The tallest result plus
 * padding then becomes an exact height for super.onMeasure.
 */
package net.belrivo.cjr.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 功能 : 高度随内容变化的ViewPager
 * <p>
 * A ViewPager with wrap_content height (inside a list item, for example) is as tall as its
 * tallest page instead of taking no height.
 */
public class SelfAdaptionViewPager extends ViewPager {

    public SelfAdaptionViewPager(Context context) {
        super(context);
    }

    public SelfAdaptionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            // Only pages currently added as children count, so pages ViewPager has not created yet
            // do not affect the height.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Unspecified height lets each page report its natural height; pages of 200 and
                // 350 px give 350.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
