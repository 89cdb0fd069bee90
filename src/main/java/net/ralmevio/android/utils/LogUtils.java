package net.ralmevio.android.utils;

import android.util.Log;

/**
 * Debug logging. Nothing is logged unless debug is true.
 */
public class LogUtils {

    /**
     * The debug switch: turns logging, SDK logs and WebView debugging on, Umeng reporting off, and
     * shows the API switch in Settings. Off in a release build.
     */
    public static boolean debug = false;

    private LogUtils() {
    }

    public static void logInfo(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
