/*
 * Stand-in for lib_zxing (yipianfengye zxing-library, com.uuzuche.lib_zxing, not served): the display
 * metrics ZXingLibrary.initDisplayOpinion records, and dp to px.
 */
package com.uuzuche.lib_zxing;

import android.content.Context;

public final class DisplayUtil {

    public static int screenWidthPx;
    public static int screenHightPx;
    public static float density;
    public static int densityDPI;
    public static float screenWidthDip;
    public static float screenHightDip;

    private DisplayUtil() {
    }

    /** dp to px at the context's density, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
