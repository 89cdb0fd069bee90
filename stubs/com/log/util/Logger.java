/*
 * Stand-in for the "Logger" logging facade (com.log.util, not served by any registry): writes to
 * android.util.Log. Only the members the app calls.
 */
package com.log.util;

import android.util.Log;

import java.util.IllegalFormatException;

public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    /** Logs the message as it is, at debug level. */
    public static void log(String message) {
        Log.d(TAG, message == null ? "null" : message);
    }

    /** Formats the message with the arguments (String.format) and logs it at debug level. */
    public static void logFormat(String format, Object... args) {
        String message;
        if (format == null) {
            message = "null";
        } else if (args == null || args.length == 0) {
            message = format;
        } else {
            try {
                message = String.format(format, args);
            } catch (IllegalFormatException e) {
                message = format;
            }
        }
        Log.d(TAG, message);
    }
}
