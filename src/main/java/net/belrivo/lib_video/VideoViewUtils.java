/*
 * Holds static view helpers; the private constructor keeps it from being instantiated.
 */
package net.belrivo.lib_video;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Helpers for a VideoView shared between list rows.
 */
public class VideoViewUtils {

    private VideoViewUtils() {
    }

    /**
     * Detaches the view from its parent, if it has one, so it can be added to another row.
     */
    public static void removeViewFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // A view that still has a parent cannot be added to another ViewGroup, as addView would
        // throw.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
