/*
 * Chooses a Store: a PreferenceStore built from the given Context, or the do-nothing NoOpStore.
 */
package unnamed;

import android.content.Context;

public class StoreFactory {
    public static Store createStore(Context context) {
        return new PreferenceStore(context);
    }

    public static Store createNoOpStore() {
        return new NoOpStore();
    }
}
