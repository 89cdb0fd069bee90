package com.zenlenix.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 尺寸换算和屏幕宽度
 */
public class DimensionUtils {

    /**
     * dp to px with the device's density, for example 10dp at density 3 gives 30px.
     */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Same as dpToPx.
     */
    public static float dp2px(float dp) {
        return dpToPx(dp);
    }

    /**
     * sp to px with the context's density and font scale.
     */
    public static float sp2px(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * 屏幕宽度，单位px
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Same as getScreenWidth.
     */
    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }
}
