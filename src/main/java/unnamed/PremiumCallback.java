/*
 * Each store step has a start or success call and an error call carrying the store's result code.
 */
package unnamed;

/**
 * Outcomes of AdLoader's store calls, reported to the screen that asked.
 */
public interface PremiumCallback {
    void onLoadingStarted();

    void onSetupError(int resultCode);

    void onInventoryLoaded();

    void onQueryError(int resultCode);

    void onPurchaseStarted();

    void onPurchaseSuccess();

    void onPurchaseError(int resultCode);

    void onRestoreSuccess();

    void onRestoreError(int resultCode);
}
