/*
 * Stand-in for SmartRefreshLayout 1.x (not served): dp/px conversion at the device density.
 */
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class SmartUtil {
    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /** dp to whole pixels, rounded. */
    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * density());
    }

    public static float px2dp(int pxValue) {
        return pxValue / density();
    }
}
