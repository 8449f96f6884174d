package unnamed;

import android.content.Context;

import java.io.File;

/* Stand-in for the video cache library (videocache, not served), under the names the code uses: the cache folder, the same one CacheStorage gives. */
public final class VideoCacheUtils {
    public static File getCacheDir(Context context) {
        return CacheStorage.getDirectory(context);
    }
}
