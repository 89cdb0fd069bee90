/*
 * Downloads a patch file from a URL into a download folder under the Tinker patch directory, using
 * FileDownloader callbacks. When the download callback delivers the file, it is passed to
 * PatchInstaller.install with the stored context. Progress and failures are only logged, and
 * nothing is retried.
 */
package net.belrivo.cjr.android.tinker.download;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import net.belrivo.cjr.android.base2.UrlConfig;
import net.belrivo.cjr.android.download.DownloadListener;
import net.belrivo.cjr.android.download.FileDownloader;
import net.belrivo.cjr.android.tinker.constants.PatchInstaller;
import net.belrivo.cjr.android.tinker.constants.TinkerPaths;
import net.ralmevio.android.utils.LogUtils;

public class PatchDownloader {

    private String patchUrl;
    private Context context;

    public PatchDownloader(Context context, String patchUrl) {
        this.context = context;
        this.patchUrl = patchUrl;
    }

    public void download() {
        // The name and directory are computed and logged before the URL check below, so an empty
        // or non-.patch URL is still logged but starts no download.
        final String patchName = TinkerPaths.getFileName(patchUrl);
        final String dir = TinkerPaths.getPatchDir() + File.separator + "download";
        LogUtils.logInfo("tinker", "download..........." + patchName + " | " + dir);

        LogUtils.logInfo("tinker", "=============开始下载===============");

        // only patch files are downloaded
        if (!TextUtils.isEmpty(patchUrl) && patchUrl.endsWith(".patch")) {
            FileDownloader fd = new FileDownloader(UrlConfig.baseUrl, new DownloadListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(int progress) {
                    LogUtils.logInfo("tinker", "=============下载中。。。===============" + progress);
                }

                @Override
                public void onDownloaded(File file) {
                    LogUtils.logInfo("tinker", "=============下载完成===============");
                    // Installation is started only from this callback, so nothing is installed
                    // when onError fires instead.
                    PatchInstaller.install(context, file);
                }

                @Override
                public void onError(Throwable t) {
                    // Errors are only logged, and download returns nothing, so its caller gets no
                    // sign that the patch failed.
                    LogUtils.logInfo("tinker", "=============下载失败===============" + t.toString());
                }
            });


            fd.download(patchUrl, dir, patchName);
        }
    }
}
