/*
 * A serializable item with an id and a selection flag that can be sorted by a fixed rank table
 * keyed by id.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class OrderedItem implements Serializable {
    private int id;
    private boolean selected;

    /**
     * Maps each known id to its rank; lower ranks sort first.
     */
    public static final HashMap<Integer, Integer> sortOrder = new HashMap<>();

    static {
        sortOrder.put(1, 10);
        sortOrder.put(2, 20);
        sortOrder.put(8, 25);
        sortOrder.put(3, 30);
        sortOrder.put(4, 40);
        sortOrder.put(11, 41);
        sortOrder.put(10, 50);
        sortOrder.put(6, 55);
        sortOrder.put(7, 60);
        sortOrder.put(9, 70);
    }

    public boolean getSelected() {
        return this.selected;
    }

    public void setSelected(boolean sele) {
        this.selected = sele;
    }

    public int getId() {
        return id;
    }

    public OrderedItem(int id) {
        this.id = id;
    }

    /**
     * Sorts in place by ascending rank, e.g. ids 9, 8, 1 with ranks 70, 25, 10 become 1, 8, 9.
     * Every id must be a key of sortOrder, or the lookup yields null and the comparison throws
     * NullPointerException.
     */
    public static void sortByOrder(List<OrderedItem> items) {
        Collections.sort(items, new Comparator<OrderedItem>() {
            public int compare(OrderedItem o1, OrderedItem o2) {
                return compareItems(o1, o2);
            }

            public int compareItems(OrderedItem item1, OrderedItem item2) {
                return sortOrder.get(item1.getId()).compareTo(sortOrder.get(Integer.valueOf(item2.getId())));
            }
        });
    }
}
