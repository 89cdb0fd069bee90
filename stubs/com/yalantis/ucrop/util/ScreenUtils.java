/*
 * Stand-in for uCrop's util.ScreenUtils from PictureSelector 2.x's uCrop copy (the served
 * pictureselector v2.7.3-rc10 bundles no com.yalantis.ucrop.util.ScreenUtils): dp to pixels.
 */
package com.yalantis.ucrop.util;

import android.content.Context;

public class ScreenUtils {
    /** dp to whole pixels at the context's density, rounded. */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
