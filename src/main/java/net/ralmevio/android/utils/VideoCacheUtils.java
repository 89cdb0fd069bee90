/*
 * Builds, without creating it, the path of a "video-cache" folder in the app's external cache
 * directory.
 */
package net.ralmevio.android.utils;

import android.content.Context;

import java.io.File;

public class VideoCacheUtils {

    /**
     * 返回缓存目录
     */
    public static File getVideoCacheDir(Context context) {
        return new File(context.getExternalCacheDir(), "video-cache");
    }
}
