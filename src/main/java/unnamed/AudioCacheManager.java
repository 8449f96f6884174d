/*
 * Singleton that turns audio URLs into URLs served by one lazily created ProxyCacheServer with a
 * disk cache, and that also builds verse recitation URLs from a verse number and a reciter. The
 * proxy is made on first use from the application context, so every later caller shares its cache
 * directory and file namer. Listeners registered through getProxyUrl stay attached until
 * unregisterListener is called.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class AudioCacheManager {
    private static AudioCacheManager instance;
    private ProxyCacheServer proxy;

    private CacheFileNamer fileNameGenerator = new CacheFileNamer() {
        @Override
        public String fileNameFor(String url) {
            // URLs with the recitation prefix must contain '?', and buildAyaUrl always appends
            // one. Cutting there drops the query, so the cache name hashes the path alone and
            // stays the same whatever query the URL carries.
            if (url.startsWith("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/quranv2%2F")) {
                url = url.substring(0, url.indexOf("?"));
                return CacheKeyUtils.hashKey(url);
            } else {
                String extension = getExtension(url);
                String name = CacheKeyUtils.hashKey(url);
                return TextUtils.isEmpty(extension) ? name : (name + "." + extension);
            }
        }
            private String getExtension(String url) {
                String extension = "";

                // Worked example: for "/x/a.mp3" (length 8), i is 4 and 4 + 6 > 8, so "mp3" is
                // taken. A five-letter suffix, as in "/x/a.abcde", makes i + 6 equal the length
                // and is rejected, so at most four characters qualify.
                int i = url.lastIndexOf('.');
                int p = url.lastIndexOf('/');

                // only a short suffix after the last path segment counts as an extension
                if (i != -1 && i > p && i + 2 + 4 > url.length()) {
                    extension = url.substring(i + 1, url.length());
                }

                return extension;

            }

    };

    private AudioCacheManager() {

    }

    public static AudioCacheManager getInstance() {
        if (instance == null) {
            instance = new AudioCacheManager();

        }
        return instance;
    }

    public String getProxyUrl(Context context, String url, AudioCacheListener cacheListener) {
        ProxyCacheServer proxy = getProxy(context);
        if (cacheListener != null) {
            // The listener is tied to the original URL, not to the proxied one returned below.
            proxy.registerCacheListener(cacheListener, url);
        }
        return proxy.getProxyUrl(url);
    }

    public String getAyaProxyUrl(Context context, int quranAyaNumber, String reciter, AudioCacheListener cacheListener) {
        return getProxyUrl(context, buildAyaUrl(quranAyaNumber, reciter), cacheListener);
    }

    public boolean isAyaCached(Context context, int ayaIndex, String reciter) {
        String ayaUrl = buildAyaUrl(ayaIndex, reciter);
        return isCached(context, ayaUrl);
    }

    private String buildAyaUrl(int ayaIndex, String reciter) {
        return "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/" +
                "o/quranv2%2F" + buildAyaPath(ayaIndex, reciter) + ".mp3?";
    }

    public String buildAyaPath(int ayaIndex, String reciter) {
        // One named reciter uses the bare verse number, so 7 gives "7". Every other reciter gets
        // reciter + "%2F" + a number padded to three digits, so reciter "r" and verse 7 give
        // "r%2F007", with %2F an encoded '/'. Values of 1000 or more print in full, such as
        // "1234".
        if ("saad-al-ghamdi".equalsIgnoreCase(reciter)) {
            return "" + ayaIndex;
        }else {
            return reciter + "%2F" + formatAyaNumber(ayaIndex);
        }
    }

    private static String formatAyaNumber(int value) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        df.applyPattern("000");
        return df.format(value);
    }

    private ProxyCacheServer getProxy(Context context) {
        Context appContext = context.getApplicationContext();
        return (proxy == null) ? (proxy = createProxy(appContext)) : proxy;
    }

    public boolean isCached(Context context, String url) {
        ProxyCacheServer proxy = getProxy(context);
        return proxy.isCached(url);
    }

    private ProxyCacheServer createProxy(Context context) {

        ProxyCacheServer proxy = new ProxyCacheServer.Builder(context)
                .cacheDirectory(CacheStorage.getDirectory(context))
                .fileNamer(fileNameGenerator)
                .build();
        return proxy;
    }

    public void unregisterListener(Context context, AudioCacheListener cacheListener) {
        getProxy(context).unregisterCacheListener(cacheListener);
    }


}
