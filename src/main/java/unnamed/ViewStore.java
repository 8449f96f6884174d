/*
 * Maps keys to view models and calls onCleared on each one it drops, both when a put replaces it
 * and when clear runs. Putting the same instance again under its own key clears it while it stays
 * stored.
 */
package unnamed;

import java.util.HashMap;

public class ViewStore {

  private final HashMap<String, ViewModel> mMap = new HashMap<>();

  final void put(String key, ViewModel viewModel) {
    ViewModel oldViewModel = mMap.put(key, viewModel);
    if (oldViewModel != null) {
      oldViewModel.onCleared();
    }
  }

  final ViewModel get(String key) {
    return mMap.get(key);
  }

  public final void clear() {
    // Clears every model first and empties the map afterwards.
    for (ViewModel vm : mMap.values()) {
      vm.onCleared();
    }
    mMap.clear();
  }
}
