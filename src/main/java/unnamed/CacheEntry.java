package unnamed;

/**
 * A value kept in a Store.
 */
public class CacheEntry {
}
