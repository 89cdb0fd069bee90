package net.ralmevio.android.utils;

import android.util.Log;

/**
 * Debug logging. Nothing is logged unless debug is true.
 */
public class LogUtils {

    public static final String PROPERTY_DEBUG = "cjr.debug";

    /**
     * The debug switch: turns logging, SDK logs and WebView debugging on, Umeng reporting off, and
     * shows the API switch in Settings. Off unless a run sets the system property
     * {@value #PROPERTY_DEBUG} to true, as a debug build does.
     */
    public static boolean debug = Boolean.getBoolean(PROPERTY_DEBUG);

    private LogUtils() {
    }

    public static void logInfo(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
