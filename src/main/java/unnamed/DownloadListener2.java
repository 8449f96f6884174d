package unnamed;

/**
 * Marker type so audio callers can pass cache listeners without depending on ProxyCacheListener
 * directly.
 */
public interface DownloadListener2 extends ProxyCacheListener{
}
