/*
 * Turns a video URL into a file name: the MD5 of the URL without its query string, plus the
 * extension of the last path segment when that extension has at most four characters.
 */
package net.belrivo.cjr.android.feed_player;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;

public class UrlFileNameGenerator implements FileNameGenerator {
    @Override
    public String generate(String url) {
        String extension = extractExtension(url);
        // The query string is cut before hashing, so URLs that differ only in their query map to
        // the same name.
        String urlWithoutExtension = url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
        String hash = ProxyCacheUtils.computeMD5(urlWithoutExtension);
        return !TextUtils.isEmpty(extension) ? hash + "." + extension : hash;
    }

    private String extractExtension(String url) {
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');
        String extension = "";
        // The dot must come after the last slash, so a dot in the host, as in x.com/v, gives no
        // extension.
        if (dotIndex != -1 && dotIndex > slashIndex) {
            // 扩展名最多4个字符
            int lastPointOffset = dotIndex + 2 + 4;
            // Example: for a.mp4?t=1 the query is cut and "mp4" has 3 characters, so dotIndex + 6
            // exceeds the length and "mp4" is kept; a 6-character extension fails the test and
            // gives an empty one.
            if (lastPointOffset > url.length()) {
                extension = url.substring(dotIndex + 1, url.length());
            }
        }
        return extension;
    }
}
