package unnamed;

/**
 * Marker for the search callbacks SearchManager accepts.
 */
public interface BaseCallback {
}
