/*
 * Static helpers for files on the device: finding the app's cache folder, checking, deleting and
 * copying paths, reading the package name, and saving a bitmap where the gallery shows it. The
 * methods keep no shared state. saveToPictures picks its route by Android version, MediaStore from
 * Android 10 and a direct file plus media scan before, and both routes end in the same toast.
 */
package com.zenlenix.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作
 */
public class FileUtils {

    /**
     * The app's cache folder on external storage, or its internal cache folder when there is no
     * external storage.
     */
    public static String getExternalCachePath(Context context) {
        // getExternalCacheDir returns null when shared storage is not mounted, so the internal
        // cache folder is the fallback.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    public static boolean fileExists(String path) {
        // A null path gives false here; new File(null) would throw.
        return path != null && new File(path).exists();
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles returns null for a plain file, so recursion only goes into folders, and
        // children go first because File.delete removes only empty folders.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // The result reports only this top-level delete; a child that failed leaves the folder
        // non-empty, so this returns false.
        return file.delete();
    }

    /**
     * Copies the file at srcPath to destPath, replacing it; false if it could not.
     */
    public static boolean copyFile(String srcPath, String destPath) {
        File src = new File(srcPath);
        if (!src.isFile()) {
            return false;
        }
        // FileOutputStream creates or truncates destPath; try-with-resources closes both streams
        // even when a read or write throws.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1, writing only the bytes read, so the
            // last partial chunk is exact.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The application id (the package name), for example for the app's FileProvider authority.
     */
    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    /**
     * Saves the bitmap as a JPEG in the phone's Pictures folder, where the gallery finds it, and
     * says so in a toast.
     */
    public static boolean saveToPictures(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return false;
        }
        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        boolean saved = false;
        try {
            // From Android 10 the image is inserted as a MediaStore row under Pictures through
            // RELATIVE_PATH, so the gallery sees it without a file path or a scan.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // insert returns null when no row could be made, and saved then stays false.
                if (uri != null) {
                    try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                        saved = out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                }
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                try (OutputStream out = new FileOutputStream(file)) {
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                if (saved) {
                    // The scan adds the new file to the media database; the MediaStore route needs
                    // none because its row already exists.
                    MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                            new String[]{"image/jpeg"}, null);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any write failure counts as not saved, so the toast reports the failure.
            saved = false;
        }
        ToastUtils.showToast(context, saved ? "图片已保存到相册" : "图片保存失败");
        return saved;
    }
}
