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
public class TinkerPatchListener2 extends com.tencent.tinker.lib.c.b_2 {

    public TinkerPatchListener2(Context context) {
        super(context);
    }

    @Override
    public void a(Intent intent) {
        // Logs before calling super, so the log line appears even if the base handler throws.
        LogUtils.logClass("onPatchServiceStart ----------> " + intent.getAction(), getClass());
        super.a(intent);
        // Notified after super, so the helper sees the service start only once the base class has
        // handled it.
        TinkerServiceHelper.getInstance(a).onPatchServiceStart(intent);
    }

    @Override
    public void a(File file, int errorCode) {
        LogUtils.logClass("onPatchPackageCheckFail ----------> " + file.getPath() + " ## " + errorCode, getClass());
        super.a(file, errorCode);
    }

    @Override
    public void a(File file, SharePatchInfo oldPatchInfo, String patchFileVersion) {
        // oldPatchInfo and file are dereferenced directly; a null argument throws here, before
        // super is called.
        LogUtils.logClass("onPatchVersionCheckFail ----------> " + file.getPath() + " ## " + oldPatchInfo.toString() + " ## " + patchFileVersion, getClass());
        super.a(file, oldPatchInfo, patchFileVersion);
    }

    @Override
    public void a(File file, File extractTo, String filename, int fileType) {
        LogUtils.logClass("onPatchTypeExtractFail ----------> " + file.getPath() + " ## " + extractTo.getPath() + " ## " + filename + " ## " + fileType, getClass());
        super.a(file, extractTo, filename, fileType);
    }

    @Override
    public void a(File patchFile, List<File> dexFiles, Throwable throwable) {
        // Logs only the throwable's message; the dexFiles list is passed to super without being
        // logged.
        LogUtils.logClass("onPatchDexOptFail ----------> " + patchFile.getPath() + " ## " + throwable.getMessage(), getClass());
        super.a(patchFile, dexFiles, throwable);
    }

    @Override
    public void a(File patchFile, boolean success, long cost) {
        LogUtils.logClass("onPatchResult ----------> " + patchFile.getPath() + " ## " + success + " ## " + cost, getClass());
        super.a(patchFile, success, cost);
        // The helper is told the result after super, for both success and failure.
        TinkerServiceHelper.getInstance(a).onPatchServiceResult();
    }

    @Override
    public void a(File file, String oldVersion, String newVersion) {
        LogUtils.logClass("onPatchInfoCorrupted ----------> " + file.getPath() + " ## " + oldVersion + " ## " + newVersion, getClass());
        super.a(file, oldVersion, newVersion);
    }

    @Override
    public void a(File file, Throwable throwable) {
        LogUtils.logClass("onPatchException ----------> " + file.getPath() + " ## " + throwable.getMessage(), getClass());
        super.a(file, throwable);
    }
}
