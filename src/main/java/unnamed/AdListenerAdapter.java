/*
 * Base class for AdManagerCompat listeners; subclasses override only the events they need.
 */
package unnamed;

/**
 * Callbacks of AdManagerCompat, one per ad event; each does nothing until overridden, and every
 * place may show unless canShow says otherwise.
 */
public class AdListenerAdapter {

    public void onLoaded(AdType type) {
    }

    public void onShowed(AdType type) {
    }

    public void onClosed(AdType type) {
    }

    public void onRewarded(AdType type) {
    }

    /**
     * AdManagerCompat refuses a place as soon as any one listener answers false here.
     */
    public boolean canShow(AdType type) {
        return true;
    }
}
