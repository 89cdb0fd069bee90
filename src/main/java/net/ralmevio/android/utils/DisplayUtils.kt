package net.ralmevio.android.utils

import android.content.Context
import android.util.TypedValue

class  DisplayUtils{
    /**
     * Named so Java and Kotlin callers reach it as DisplayUtils.DensityHelper; the members are
     * also static on DisplayUtils.
     */
    companion object DensityHelper {
        /**
         * The result is truncated, not rounded, so 0.9 px becomes 0.
         */
        @JvmStatic
        fun dpToPx(context: Context, dp: Float): Int {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.resources.displayMetrics
            ).toInt()
        }

        /**
         * px转sp
         */
        @JvmStatic
        fun pxToSp(context: Context, pxValue: Float): Float {
            // scaledDensity includes the user's font scale, so enlarged system text yields a
            // smaller sp for the same px.
            val fontScale = context.resources.displayMetrics.scaledDensity
            return pxValue / fontScale
        }
    }

}
