/*
 * Opens the installer for an APK once a DownloadManager download finishes. DownloadReceiver
 * handles the completion broadcast. On Android O and later, without permission to install
 * packages, it stores a callback in the static AndroidOPermissionActivity.callback and starts that
 * activity. A grant replays the broadcast into handleDownloadComplete, and a denial posts
 * InstallPermissionDeniedEvent. handleDownloadComplete checks the broadcast id against downloadId
 * and starts an ACTION_VIEW intent with the APK MIME type. The file URI it uses depends on the API
 * level.
 */
package net.ralmevio.android.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

import com.zenlenix.utils.FileUtils;
import net.belrivo.cjr.android.event.InstallPermissionDeniedEvent;

/**
 * @description: App下载
 */
public class AppDownloadManager {

    /**
     * Id of the download whose completion opens the installer; broadcasts that carry any other id
     * are ignored.
     */
    private long downloadId;
    /**
     * Read only on the pre-M path, to resolve the downloaded file's URI.
     */
    private DownloadManager downloadManager;

    public class DownloadReceiver extends BroadcastReceiver {
        /**
         * Every branch of onReceive dereferences this field, so it must be set before a broadcast
         * arrives.
         */
        AppDownloadManager appDownloadManager;

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean installBool = context.getPackageManager().canRequestPackageInstalls();
                if (!installBool) {

                    // The field is static, so only one pending callback exists; a second broadcast
                    // before a decision replaces the first. The context and intent are captured so
                    // that a grant replays the original broadcast.
                    AndroidOPermissionActivity.callback = new InstallPermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            DownloadReceiver.this.appDownloadManager.handleDownloadComplete(context, intent);
                        }

                        @Override
                        public void onPermissionDenied() {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new InstallPermissionDeniedEvent());
                        }
                    };
                    Intent installIntent = new Intent(context, AndroidOPermissionActivity.class);
                    context.startActivity(installIntent);
                } else {
                    appDownloadManager.handleDownloadComplete(context, intent);
                }

            } else {
                appDownloadManager.handleDownloadComplete(context, intent);
            }
        }
    }

    private void handleDownloadComplete(Context context, Intent intent) {
        // A missing extra gives -1, which matches only if downloadId is also -1.
        long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        Intent install = new Intent();
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setAction(Intent.ACTION_VIEW);

        if (reference == downloadId) {
            Uri downloadFileUri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                downloadFileUri = downloadManager.getUriForDownloadedFile(reference);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                downloadFileUri = Uri.fromFile(getDownloadedFile(context, reference));
            } else {
                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "cjr.apk");
                // The authority is the app id plus ".provider" and must match a FileProvider
                // declared by the app. The grant flags below let the installer open the content
                // URI.
                downloadFileUri = FileProvider.getUriForFile(context, FileUtils.getAppId(context) + ".provider", file);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            context.startActivity(install);
        }
    }

    /**
     * Returns null when the id is -1, when the query returns no cursor, when no successful
     * download has this id, or when the local URI is empty; pending or failed downloads are
     * filtered out by the status filter.
     */
    public static File getDownloadedFile(Context context, long downloadId) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        File file = null;
        if (downloadId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = dm.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        file = new File(Uri.parse(uriString).getPath());
                    }
                }
                // The cursor is closed whether or not a row was found.
                cur.close();
            }
        }
        return file;
    }

    /**
     * Stored in AndroidOPermissionActivity.callback by DownloadReceiver; a grant re-runs the
     * completion handling, and a denial posts InstallPermissionDeniedEvent.
     */
    public interface InstallPermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
