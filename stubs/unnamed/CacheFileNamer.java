package unnamed;

/* Stand-in for the video cache library (videocache, not served), under the names the code uses: names the cache file of a URL. */
public interface CacheFileNamer {
    String fileNameFor(String url);
}
