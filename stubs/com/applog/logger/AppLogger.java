/*
 * Stand-in for the "AppLogger" logging facade (com.applog.logger, not served by any registry):
 * writes to android.util.Log. Only the members the app calls.
 */
package com.applog.logger;

import android.util.Log;

import java.util.IllegalFormatException;

public final class AppLogger {
    private static final String TAG = "AppLogger";
    private static volatile boolean debug;

    private AppLogger() {
    }

    /** Switches logging on or off; off by default. */
    public static void setDebug(boolean enable) {
        debug = enable;
    }

    /** Formats the message with the arguments (String.format) and logs it at debug level. */
    public static void log(String format, Object... args) {
        if (debug) {
            Log.d(TAG, format(format, args));
        }
    }

    static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return format;
        }
    }
}
