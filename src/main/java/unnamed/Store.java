package unnamed;

/**
 * Key-value storage for cache entries.
 */

public interface Store {
    /**
     * Callers must handle null, which NoOpStore returns for every key.
     */
    CacheEntry get(String key);

    void put(String key, CacheEntry entry);
}
