package unnamed;

import java.io.File;

/* Stand-in for the video cache library (videocache, not served), under the names the code uses: hears how far a URL's file is cached (percent). */
public interface ProxyCacheListener {
    void onCacheProgress(File cacheFile, String url, int percentsAvailable);
}
