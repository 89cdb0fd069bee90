/*
 * Extends Tinker's default patch reporter: every callback writes one log line with its arguments
 * and then defers to the base class. The start and result callbacks also notify
 * TinkerServiceHelper afterwards, so the helper sees a start before any result. How each event is
 * handled is therefore up to the base class; this class only adds logging and the helper calls.
 */
package net.belrivo.cjr.android.tinker.tools;

import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

import net.belrivo.cjr.android.tinker.constants.TinkerServiceHelper;
import net.ralmevio.android.utils.LogUtils;

/**
 * Patch reporter that logs each callback and passes it on to the base class unchanged.
 */
public class TinkerPatchReporter extends com.tencent.tinker.lib.reporter.DefaultPatchReporter {

    /**
     * The context given here is the one the base class keeps, and the helper calls below use it.
     */
    public TinkerPatchReporter(Context context) {
        super(context);
    }

    @Override
    public void onPatchServiceStart(Intent intent) {
        // Logs before calling super, so the log line appears even if the base handler throws.
        LogUtils.logInfo(getClass().getSimpleName(), "onPatchServiceStart ----------> " + intent.getAction());
        super.onPatchServiceStart(intent);
        // Notified after super, so the helper sees the service start only once the base class has
        // handled it.
        TinkerServiceHelper.getInstance(context).onPatchServiceStart(intent);
    }

    @Override
    public void onPatchPackageCheckFail(File file, int errorCode) {
        // errorCode is Tinker's check result, logged as a bare number without translation.
        LogUtils.logInfo(getClass().getSimpleName(), "onPatchPackageCheckFail ----------> " + file.getPath() + " ## " + errorCode);
        super.onPatchPackageCheckFail(file, errorCode);
    }

    @Override
    public void onPatchVersionCheckFail(File file, SharePatchInfo oldPatchInfo, String patchFileVersion) {
        // oldPatchInfo and file are dereferenced directly; a null argument throws here, before
        // super is called.
        LogUtils.logInfo(getClass().getSimpleName(), "onPatchVersionCheckFail ----------> " + file.getPath() + " ## " + oldPatchInfo.toString() + " ## " + patchFileVersion);
        super.onPatchVersionCheckFail(file, oldPatchInfo, patchFileVersion);
    }

    @Override
    public void onPatchTypeExtractFail(File file, File extractTo, String filename, int fileType) {
        // Logs the source patch, the extraction target, the entry name and its type code, in that
        // order.
        LogUtils.logInfo(getClass().getSimpleName(), "onPatchTypeExtractFail ----------> " + file.getPath() + " ## " + extractTo.getPath() + " ## " + filename + " ## " + fileType);
        super.onPatchTypeExtractFail(file, extractTo, filename, fileType);
    }

    @Override
    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable throwable) {
        // Logs only the throwable's message; the dexFiles list is passed to super without being
        // logged.
        LogUtils.logInfo(getClass().getSimpleName(), "onPatchDexOptFail ----------> " + patchFile.getPath() + " ## " + throwable.getMessage());
        super.onPatchDexOptFail(patchFile, dexFiles, throwable);
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        // Written before super, so the result is logged whatever the base handler then does.
        LogUtils.logInfo(getClass().getSimpleName(), "onPatchResult ----------> " + patchFile.getPath() + " ## " + success + " ## " + cost);
        super.onPatchResult(patchFile, success, cost);
        // The helper is told the result after super, for both success and failure.
        TinkerServiceHelper.getInstance(context).onPatchServiceResult();
    }

    @Override
    public void onPatchInfoCorrupted(File file, String oldVersion, String newVersion) {
        // The versions are concatenated as they are, so a null version shows as "null".
        LogUtils.logInfo(getClass().getSimpleName(), "onPatchInfoCorrupted ----------> " + file.getPath() + " ## " + oldVersion + " ## " + newVersion);
        super.onPatchInfoCorrupted(file, oldVersion, newVersion);
    }

    @Override
    public void onPatchException(File file, Throwable throwable) {
        // Only the throwable's message is logged, not its stack trace; the full throwable goes to
        // super.
        LogUtils.logInfo(getClass().getSimpleName(), "onPatchException ----------> " + file.getPath() + " ## " + throwable.getMessage());
        super.onPatchException(file, throwable);
    }
}
