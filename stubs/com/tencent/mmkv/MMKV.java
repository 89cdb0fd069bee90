/*
 * Stand-in for Tencent MMKV (com.tencent:mmkv is served, but it needs its native libmmkv.so, which
 * does not load here): the default store is backed by SharedPreferences, so its values outlive the
 * process. Only the members the app calls.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";

    private static Context appContext;
    private static MMKV defaultInstance;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Must run before defaultMMKV(). Returns the root folder of the stores (files/mmkv).
     */
    public static synchronized String initialize(Context context) {
        Context app = context.getApplicationContext();
        Context newContext = app != null ? app : context;
        if (newContext != appContext) {
            defaultInstance = null;
        }
        appContext = newContext;
        return new File(appContext.getFilesDir(), "mmkv").getAbsolutePath();
    }

    /** The process-wide default store; throws when initialize() has not run. */
    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(appContext.getSharedPreferences(DEFAULT_ID, Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    /** The stored int, or 0 when the key was never written. */
    public int decodeInt(String key) {
        return prefs.getInt(key, 0);
    }

    /** Stores the value at once (written through to disk); true when the write succeeded. */
    public boolean encode(String key, int value) {
        // commit() blocks until the write reaches disk; MMKV's own encode writes to a
        // memory-mapped file and returns at once.
        return prefs.edit().putInt(key, value).commit();
    }
}
