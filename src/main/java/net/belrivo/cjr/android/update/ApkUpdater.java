/*
 * Downloads an APK through a FileDownloader and then hands the file to the system package
 * installer. One shared instance holds the URL, target file and downloader set by init, so init
 * must run before startDownload, which otherwise does nothing. The downloader's callbacks are
 * relayed to the listener passed most recently to startDownload. installApk takes the finished
 * file directly and does not use the download state.
 */
package net.belrivo.cjr.android.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

import net.belrivo.cjr.android.base2.UrlConfig;
import net.belrivo.cjr.android.base2.download.DownloadCallback;
import net.belrivo.cjr.android.download.FileDownloader;

/**
 * 版本更新
 */
public class ApkUpdater implements DownloadCallback {
    private String apkUrl;
    private File apkFile;
    private FileDownloader downloader;
    private net.belrivo.cjr.android.update.ApkUpdater.DownloadListener listener;
    private static ApkUpdater instance;

    /**
     * Returns the one shared instance, creating it on the first call.
     */
    public static ApkUpdater getInstance() {
        if (instance == null) {
            synchronized (ApkUpdater.class) {
                if (instance == null) {
                    instance = new ApkUpdater();
                }
                return instance;
            }
        }
        return instance;
    }

    public void cancel() {
        if (downloader != null) {
            downloader.cancel();
        }
    }

    /**
     * Replaces any earlier downloader with a new one based on UrlConfig.BASE_URL, with this
     * updater as its callback.
     */
    public void init(String apkUrl, File apkFile) {
        this.apkUrl = apkUrl;
        this.apkFile = apkFile;
        downloader = new FileDownloader(UrlConfig.BASE_URL, this);
    }

    /**
     * The listener is stored even when the download is skipped because init was never called,
     * apkUrl is empty or apkFile is null. The file is saved as "cjr.apk" under apkFile's absolute
     * path.
     */
    public void startDownload(DownloadListener listener) {
        this.listener = listener;
        if (downloader != null && !TextUtils.isEmpty(apkUrl) && apkFile != null) {
            downloader.download(apkUrl, apkFile.getAbsolutePath(), "cjr.apk");
        }
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onProgress(int progress) {
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    /**
     * The downloader's completion event is reported to the listener as onSuccess.
     */
    @Override
    public void onDownloaded(File file) {
        if (listener != null) {
            listener.onSuccess(file);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (listener != null) {
            listener.onError(e);
        }
    }

    public void installApk(FragmentActivity context, File file) {
        Uri uri;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // From Android N on, the file is shared through the FileProvider with authority "<package
        // name>.provider", and read and write permission on that URI are granted. Older versions
        // use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        // This MIME type routes the intent to the package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public interface DownloadListener {
        void onStart();

        void onSuccess(File file);

        void onProgress(int progress);

        void onError(Throwable e);
    }
}
