/*
 * A Store that keeps nothing: get always returns null, and put discards the entry.
 */
package unnamed;

public class NoOpStore implements Store {
    @Override
    public CacheEntry get(String key) {
        // Do nothing.
        return null;
    }

    @Override
    public void put(String key, CacheEntry entry) {
        // Do nothing.
    }
}
