/*
 * ViewPager transformer that shrinks pages and pulls them toward the centre the farther they sit
 * from the viewport centre. The ViewPager is taken from the first page's parent and cached. The
 * shift uses a fixed 180 dp offset converted to pixels once.
 */
package net.ralmevio.android.utils;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * @description: viewPager的banner缩小效果
 */
public class CustPagerTransformer implements ViewPager.PageTransformer {

    private ViewPager viewPager;
    private int pageOffset;

    public CustPagerTransformer(Context context) {
        pageOffset = dpToPx(context, 180);
    }

    private int dpToPx(final Context context, final float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 180 dp at density 2.0 gives
        // 360.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void transformPage(View page, float position) {
        if (viewPager == null) {
            viewPager = (ViewPager) page.getParent();
        }

        int itemWidth = viewPager.getMeasuredWidth();
        // Page centre minus viewport centre, as a fraction of pager width, times 0.38. A page one
        // full width to the right gives 0.38, a scale of 0.62 and a translationX of -360 * 0.38 =
        // -136.8 px at density 2.0.
        float offsetPos = 0.38f * (page.getLeft() - viewPager.getScrollX() + page.getMeasuredWidth() / 2 - viewPager.getMeasuredWidth() / 2) / itemWidth;

        float scaleX = 1.0f - Math.abs(offsetPos);

        // The page is left untouched when the page is more than about 2.63 widths away, or when
        // the width is zero, since infinity or NaN fails this test.
        if (scaleX > 0) {
            page.setScaleX(scaleX);
            page.setScaleY(scaleX);
            page.setTranslationX(-pageOffset * offsetPos);
        }
    }
}
