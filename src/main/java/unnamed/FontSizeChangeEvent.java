/*
 * Carries the new text size index to EventBus subscribers; the index is set once, at construction.
 */
package unnamed;

/**
 * EventBus event posted when the Quran text size is changed; the index is the new size.
 */
public class FontSizeChangeEvent {
    private int index;

    public FontSizeChangeEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

}
