/*
 * Starts Tinker's patch install for a file on disk, logs the path first, and skips null or absent
 * files.
 */
package net.belrivo.cjr.android.tinker.constants;

import android.content.Context;

import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;

import net.ralmevio.android.utils.LogUtils;

/**
 * Hands a downloaded patch file to Tinker, which checks it and patches in its service.
 */
public class PatchInstaller {

    public static void install(Context context, File patchFile) {
        if (patchFile == null || !patchFile.exists()) {
            return;
        }
        LogUtils.logInfo("tinker", "install patch: " + patchFile.getAbsolutePath());
        // The application context is passed rather than the caller's, which may be an activity.
        TinkerInstaller.onReceiveUpgradePatch(context.getApplicationContext(), patchFile.getAbsolutePath());
    }
}
