/*
 * Gives the folder for downloaded patches and derives a patch file name from its URL; getPatchDir
 * needs MyApplicationLike.mContext to be set first.
 */
package net.belrivo.cjr.android.tinker.constants;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import net.belrivo.cjr.android.MyApplicationLike;

/**
 * Where patch files are downloaded and what they are called.
 */
public class TinkerPaths {

    private static final String PATCH_DIR = "tinker";

    /**
     * The patch directory in the app's files (external when available, else internal).
     */
    public static String getPatchDir() {
        Context context = MyApplicationLike.mContext;
        File dir = context.getExternalFilesDir(PATCH_DIR);
        // getExternalFilesDir returns null when external storage is unavailable; the internal
        // fallback is only built as a path here, not created on disk.
        if (dir == null) {
            dir = new File(context.getFilesDir(), PATCH_DIR);
        }
        return dir.getAbsolutePath();
    }

    /**
     * The last path segment of the patch URL, e.g. ".../patch_1.0.1.patch" gives "patch_1.0.1.patch".
     */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // A URL without a path has no last segment, so the result is the empty string, just as for
        // a null or empty URL.
        String name = Uri.parse(url).getLastPathSegment();
        return name == null ? "" : name;
    }
}
