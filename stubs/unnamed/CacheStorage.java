package unnamed;

import android.content.Context;

import java.io.File;

/* Stand-in for the video cache library (videocache, not served), under the names the code uses: the folder the cached files go in. */
public final class CacheStorage {
    public static File getDirectory(Context context) {
        File dir = new File(context.getCacheDir(), "video-cache");
        dir.mkdirs();
        return dir;
    }
}
