package net.ralmevio.android.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds drawn in code: rounded rectangles, solid or with a left-to-right gradient. The
 * corner radius is in dp.
 */
public class DrawableUtils {

    private static volatile DrawableUtils instance;

    private DrawableUtils() {
    }

    public static DrawableUtils getInstance() {
        if (instance == null) {
            synchronized (DrawableUtils.class) {
                if (instance == null) {
                    instance = new DrawableUtils();
                }
            }
        }
        return instance;
    }

    /**
     * A rounded rectangle filled with the colour.
     */
    public Drawable createBackground(int radiusDp, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(ScreenUtils2.dpToPx(radiusDp));
        drawable.setColor(color);
        return drawable;
    }

    /**
     * A rounded rectangle filled with a gradient from startColor on the left to endColor on the
     * right.
     */
    public Drawable createGradientDrawable(int radiusDp, int startColor, int endColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{startColor, endColor});
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(ScreenUtils2.dpToPx(radiusDp));
        return drawable;
    }
}
