package net.belrivo.cjr.android.tinker.tools;

import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

import net.belrivo.cjr.android.tinker.constants.TinkerServiceHelper;
import net.ralmevio.android.utils.LogUtils;

/**
 * Patch listener that logs each callback and passes it on to the base class unchanged.
 */
public class TinkerPatchListener2 extends com.tencent.tinker.lib.reporter.DefaultPatchReporter {

    public TinkerPatchListener2(Context context) {
        super(context);
    }

    @Override
    public void onPatchServiceStart(Intent intent) {
        // Logs before calling super, so the log line appears even if the base handler throws.
        LogUtils.logClass("onPatchServiceStart ----------> " + intent.getAction(), getClass());
        super.onPatchServiceStart(intent);
        // Notified after super, so the helper sees the service start only once the base class has
        // handled it.
        TinkerServiceHelper.getInstance(context).onPatchServiceStart(intent);
    }

    @Override
    public void onPatchPackageCheckFail(File file, int errorCode) {
        LogUtils.logClass("onPatchPackageCheckFail ----------> " + file.getPath() + " ## " + errorCode, getClass());
        super.onPatchPackageCheckFail(file, errorCode);
    }

    @Override
    public void onPatchVersionCheckFail(File file, SharePatchInfo oldPatchInfo, String patchFileVersion) {
        // oldPatchInfo and file are dereferenced directly; a null argument throws here, before
        // super is called.
        LogUtils.logClass("onPatchVersionCheckFail ----------> " + file.getPath() + " ## " + oldPatchInfo.toString() + " ## " + patchFileVersion, getClass());
        super.onPatchVersionCheckFail(file, oldPatchInfo, patchFileVersion);
    }

    @Override
    public void onPatchTypeExtractFail(File file, File extractTo, String filename, int fileType) {
        LogUtils.logClass("onPatchTypeExtractFail ----------> " + file.getPath() + " ## " + extractTo.getPath() + " ## " + filename + " ## " + fileType, getClass());
        super.onPatchTypeExtractFail(file, extractTo, filename, fileType);
    }

    @Override
    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable throwable) {
        // Logs only the throwable's message; the dexFiles list is passed to super without being
        // logged.
        LogUtils.logClass("onPatchDexOptFail ----------> " + patchFile.getPath() + " ## " + throwable.getMessage(), getClass());
        super.onPatchDexOptFail(patchFile, dexFiles, throwable);
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        LogUtils.logClass("onPatchResult ----------> " + patchFile.getPath() + " ## " + success + " ## " + cost, getClass());
        super.onPatchResult(patchFile, success, cost);
        // The helper is told the result after super, for both success and failure.
        TinkerServiceHelper.getInstance(context).onPatchServiceResult();
    }

    @Override
    public void onPatchInfoCorrupted(File file, String oldVersion, String newVersion) {
        LogUtils.logClass("onPatchInfoCorrupted ----------> " + file.getPath() + " ## " + oldVersion + " ## " + newVersion, getClass());
        super.onPatchInfoCorrupted(file, oldVersion, newVersion);
    }

    @Override
    public void onPatchException(File file, Throwable throwable) {
        LogUtils.logClass("onPatchException ----------> " + file.getPath() + " ## " + throwable.getMessage(), getClass());
        super.onPatchException(file, throwable);
    }
}
