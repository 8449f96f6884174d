/*
 * Subtype of ProxyCacheListener with no added members, taken by AudioCacheManager.
 */
package unnamed;

public interface AudioCacheListener extends ProxyCacheListener{
}
