package unnamed;

/**
 * Immutable wrapper carrying a single int index.
 */
public class IndexHolder {
    private int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

}
