/*
 * Process-wide singleton that the patch reporter notifies when Tinker's patch service starts and
 * when it reports a result; both calls only write a log line.
 */
package net.belrivo.cjr.android.tinker.constants;

import android.content.Context;
import android.content.Intent;

import net.ralmevio.android.utils.LogUtils;

/**
 * Told when the patch service starts patching and when it reports its result.
 */
public class TinkerServiceHelper {

    private static volatile TinkerServiceHelper instance;

    private TinkerServiceHelper() {
    }

    /**
     * Double-checked locking on the volatile field creates a single instance; the context argument
     * is not stored.
     */
    public static TinkerServiceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (TinkerServiceHelper.class) {
                if (instance == null) {
                    instance = new TinkerServiceHelper();
                }
            }
        }
        return instance;
    }

    public void onPatchServiceStart(Intent intent) {
        // A null intent logs an empty action instead of throwing.
        LogUtils.logInfo("tinker", "patch service start: " + (intent == null ? "" : intent.getAction()));
    }

    public void onPatchServiceResult() {
        LogUtils.logInfo("tinker", "patch service result");
    }
}
