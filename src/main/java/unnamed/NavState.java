/*
 * Immutable flags, set once at construction, telling whether the sura has a neighbour before it
 * and after it.
 */
package unnamed;

/**
 * Whether the sura being read has a previous and a next sura.
 */
public class NavState {
    private final boolean hasPrevious;
    private final boolean hasNext;

    public NavState(boolean hasPrevious, boolean hasNext) {
        this.hasPrevious = hasPrevious;
        this.hasNext = hasNext;
    }

    public boolean hasPrevious() {
        return hasPrevious;
    }

    public boolean hasNext() {
        return hasNext;
    }
}
