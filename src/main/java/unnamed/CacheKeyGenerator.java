/*
 * Builds a cache file name from a URL: the result of CacheKeyUtils.hashKey on the whole URL,
 * followed by a dot and the URL's short trailing extension when there is one.
 */
package unnamed;

import android.text.TextUtils;

public class CacheKeyGenerator implements CacheFileNamer {

    @Override
    public String fileNameFor(String url) {
        String extension = getFileExtension(url);
        String path = CacheKeyUtils.hashKey(url);
        if (!TextUtils.isEmpty(extension)) {
            path = path + '.' + extension;
        }
        return path;
    }

    private String getFileExtension(String url) {
        int lastPoint = url.lastIndexOf('.');
        int lastSlash = url.lastIndexOf('/');
        String extension = "";
        // The dot must come after the last slash, so "host.com/page" yields no extension and only
        // the last path segment is checked.
        if (lastPoint != -1 && lastPoint > lastSlash) {
            // Accepts at most four characters after the dot: "a/b.json" gives lastPoint 3 and
            // 3+6=9 > 8, so "json" is kept. A URL ending in "." gives an empty extension, and no
            // dot is appended.
            if (lastPoint + 2 + 4 > url.length()) {
                extension = url.substring(lastPoint + 1, url.length());
            }
        }
        return extension;
    }
}
