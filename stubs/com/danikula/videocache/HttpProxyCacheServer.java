/*
 * Stand-in for AndroidVideoCache 2.7.x (com.danikula.videocache, not served): the caching proxy.
 * No local proxy server is run here: getProxyUrl hands back the original URL, so players fetch
 * it directly. The builder's settings are kept.
 */
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

public class HttpProxyCacheServer {

    /**
     * Kept but never read: the library caches downloads under cacheRoot and trims them to the
     * file-count limit, while nothing is written here.
     */
    private final File cacheRoot;
    private final int maxCacheFilesCount;

    private HttpProxyCacheServer(Builder builder) {
        cacheRoot = builder.cacheRoot;
        maxCacheFilesCount = builder.maxCacheFilesCount;
    }

    /** The URL a player should open for url: here always url itself. */
    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {

        private File cacheRoot;
        private int maxCacheFilesCount;

        public Builder(Context context) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            cacheRoot = new File(app.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            maxCacheFilesCount = count;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
