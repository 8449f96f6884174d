package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* Stand-in for the video cache library (videocache, not served), under the names the code uses: no proxy runs here. A URL whose file is in
 * the cache folder is handed back as that file's URL. A Cloud Storage URL
 * (…/o/<encoded object path>?…) is read from the local storage folder that the Firebase Storage
 * stand-in serves (system property "firebase.storage.dir", default src/test/resources/storage):
 * the object is copied into the cache and its file URL handed back, and the URL's listeners hear
 * 100%. Any other URL is handed back as it is. */
public class ProxyCacheServer {
    private final File cacheRoot;
    private final CacheFileNamer fileNamer;
    private final Map<String, List<ProxyCacheListener>> listeners = new HashMap<>();

    private ProxyCacheServer(File cacheRoot, CacheFileNamer fileNamer) {
        this.cacheRoot = cacheRoot;
        this.fileNamer = fileNamer;
    }

    /**
     * Nothing is proxied: an uncached URL is either copied in full before this returns or handed
     * back unchanged. The library instead hands back a local proxy URL that caches while it
     * streams.
     */
    public String getProxyUrl(String url) {
        File cached = new File(cacheRoot, fileNamer.fileNameFor(url));
        if (!cached.isFile()) {
            File source = storageObject(url);
            if (source == null || !source.isFile() || !copy(source, cached)) {
                return url;
            }
        }
        // Listeners hear only 100, on every call that returns a cached file; the library reports
        // progress as the bytes arrive.
        List<ProxyCacheListener> urlListeners = listeners.get(url);
        if (urlListeners != null) {
            for (ProxyCacheListener listener : new ArrayList<>(urlListeners)) {
                listener.onCacheProgress(cached, url, 100);
            }
        }
        return Uri.fromFile(cached).toString();
    }

    public boolean isCached(String url) {
        return new File(cacheRoot, fileNamer.fileNameFor(url)).isFile();
    }

    public void registerCacheListener(ProxyCacheListener listener, String url) {
        List<ProxyCacheListener> urlListeners = listeners.get(url);
        if (urlListeners == null) {
            urlListeners = new ArrayList<>();
            listeners.put(url, urlListeners);
        }
        urlListeners.add(listener);
    }

    public void unregisterCacheListener(ProxyCacheListener listener) {
        for (List<ProxyCacheListener> urlListeners : listeners.values()) {
            urlListeners.remove(listener);
        }
    }

    private static File storageObject(String url) {
        int start = url.indexOf("/o/");
        if (!url.startsWith("https://firebasestorage.googleapis.com/") || start < 0) {
            return null;
        }
        int end = url.indexOf('?', start);
        String path = Uri.decode(url.substring(start + 3, end < 0 ? url.length() : end));
        return new File(System.getProperty("firebase.storage.dir", "src/test/resources/storage"), path);
    }

    private static boolean copy(File source, File target) {
        File temp = new File(target.getPath() + ".download");
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            temp.delete();
            return false;
        }
        return temp.renameTo(target);
    }

    public static class Builder {
        private File cacheRoot;
        private CacheFileNamer fileNamer;

        public Builder(Context context) {
            this.cacheRoot = CacheStorage.getDirectory(context);
            this.fileNamer = new CacheFileNamer() {
                @Override
                public String fileNameFor(String url) {
                    // Names files by the URL's hash alone; the library's default namer also keeps
                    // the URL's extension.
                    return CacheKeyUtils.hashKey(url);
                }
            };
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public Builder fileNamer(CacheFileNamer namer) {
            this.fileNamer = namer;
            return this;
        }

        public ProxyCacheServer build() {
            cacheRoot.mkdirs();
            return new ProxyCacheServer(cacheRoot, fileNamer);
        }
    }
}
