/*
 * Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer, not served; this app used a fork): the
 * player's helpers the app calls (activity lookup, time text).
 */
package com.dueeeke.videoplayer.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.Locale;

public final class PlayerUtils {

    private PlayerUtils() {
    }

    /** The Activity the context is or wraps; null when there is none. */
    public static Activity scanForActivity(Context context) {
        Context current = context;
        while (current != null) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            if (current instanceof ContextWrapper) {
                Context base = ((ContextWrapper) current).getBaseContext();
                if (base == current) {
                    return null;
                }
                current = base;
            } else {
                return null;
            }
        }
        return null;
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from one hour on; negative values count as 0. */
    public static String stringForTime(int timeMs) {
        int totalSeconds = Math.max(0, timeMs) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
