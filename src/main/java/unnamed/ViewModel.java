/*
 * The override only forwards to super; what it adds is the package it is declared in.
 */
package unnamed;

/**
 * The view model type {@link ViewStore} holds: the library's ViewModel, whose onCleared is
 * reachable from this package.
 */
public abstract class ViewModel extends android.arch.lifecycle.ViewModel {

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
