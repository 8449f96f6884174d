/*
 * Shared base for the premium screens. It records when the screen was shown, logs a show event,
 * reads which feature led here, sizes the content view to 85% of the screen width and starts the
 * inventory request. As the store callback, it turns results into a loading indicator and toasts:
 * loading is shown when a request starts, and releaseViewHelper is called on the error, inventory
 * and restore callbacks. Subclasses build on purchasePlan and restorePurchases, and the callback
 * is removed in onDestroy.
 */
package com.dranonor.muslim.qibla.premium;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.almelia.base.activity.BusinessActivity;
import com.dranonor.muslim.qibla.R;

import unnamed.AdLoader;
import unnamed.AppSettings;
import unnamed.DimenUtils;
import unnamed.EventTracker;
import unnamed.NetworkHelper;
import unnamed.BillingManager;
import unnamed.PremiumCallback;

public abstract class PremiumBaseActivity extends BusinessActivity implements PremiumCallback {

    // Variables
    BillingManager.PremiumFeature premiumFunction; // The function that caused premium purchase intent

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getConfig().setShowToolbar(false).setShowStatusBar(false);
        AppSettings.getInstance().setLastPremiumShowTime(System.currentTimeMillis());
        EventTracker.getInstance().createEvent("e_billing_show").send();
        // Get parameter
        premiumFunction = (BillingManager.PremiumFeature) getIntent().getSerializableExtra("premiumFunction");
        if (premiumFunction == null) {
            premiumFunction = BillingManager.PremiumFeature.None;
        }
    }

    @Override
    public void initListeners() {
        ViewGroup viewGroup = getContentView();
        // -2 is WRAP_CONTENT, so the content is 85% of the screen wide and as tall as it needs;
        // for example, a 1080px-wide screen gives 918px.
        viewGroup.setLayoutParams(new FrameLayout.LayoutParams((int) (DimenUtils.getScreenWidth(fragmentActivity) * 0.85), -2));
    }

    @Override
    public void initObservers() {
        // Requests product inventory with this activity as the callback; results arrive through
        // the PremiumCallback methods below.
        AdLoader.getInstance(this, this).retrieveInventory(this);
    }

    protected void purchasePlan(BillingManager.ProductType plan) {
        // Logs the buy click with the plan's value, then maps the plan to its store action; any
        // product type outside the four listed maps to null.
        EventTracker.getInstance().createEvent("e_billing_buy_click").put("type", plan.getValue()).send();
        BillingManager.PurchaseAction action = (plan == BillingManager.ProductType.Monthly) ? BillingManager.PurchaseAction.SubscribeMonthly :
                (plan == BillingManager.ProductType.Yearly ? BillingManager.PurchaseAction.SubscribeYearly :
                        (plan == BillingManager.ProductType.Lifetime ? BillingManager.PurchaseAction.PurchaseLifetime :
                                (plan == BillingManager.ProductType.RemoveAd ? BillingManager.PurchaseAction.PurchaseRemoveAd : null)));
        AdLoader.getInstance(this, this).purchase(this, action);
    }

    protected void restorePurchases(boolean showResult) {
        // Shows loading before the request, which onRestoreSuccess or onRestoreError later
        // releases; showResult is passed on unchanged.
        showLoading();
        EventTracker.getInstance().createEvent("e_billing_restore_click").send();
        AdLoader.getInstance(this, this).restorePremium(this, showResult);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this activity as a PremiumCallback from the connector it used for every
        // request.
        AdLoader.getInstance(this, this).removeListener((PremiumCallback) this);
    }

    // Store connection related

    @Override
    public void onSetupError(int resultCode) {
        releaseViewHelper();
        handleStoreError(resultCode);
    }

    @Override
    public void onLoadingStarted() {
        showLoading();
    }

    @Override
    public void onInventoryLoaded() {
        releaseViewHelper();
    }

    @Override
    public void onQueryError(int resultCode) {
        releaseViewHelper();
        handleStoreError(resultCode);
    }

    @Override
    public void onPurchaseError(int resultCode) {
        releaseViewHelper();
        // 1 is the store's user-cancelled code
        if (resultCode != 1) {
            if (NetworkHelper.isNetworkAvailable(this)) {
                showToast(getString(R.string.error_purchase, resultCode));
            } else {
                stopBannerRefresh();
            }
        }
    }

    @Override
    public void onRestoreError(int resultCode) {
        releaseViewHelper();
        // Result code 0 is shown as the not-purchased message, and every other code goes through
        // handleStoreError.
        if (resultCode == 0) {
            showToast(R.string.premium_not_purchased);
        } else {
            handleStoreError(resultCode);
        }
    }

    @Override
    public void onRestoreSuccess() {
        releaseViewHelper();
        showToast(R.string.premium_restored);
    }

    @Override
    public void onPurchaseStarted() {
        showLoading();
    }

    @Override
    public void onPurchaseSuccess() {
        showToast(R.string.premium_thank_you);
    }

    // END - Store connection related

    @Override
    public void fixOrientation() {
        super.fixOrientation();
        releaseViewHelper();
    }


    /**
     * When online, shows the store-connection error with the name from setupBannerAd and the code;
     * when offline, stopBannerRefresh shows the no-connection toast instead.
     */
    private void handleStoreError(int resultCode) {
        if (NetworkHelper.isNetworkAvailable(this)) {
            showToast(getString(R.string.error_store_connection, setupBannerAd(), resultCode));
        } else {
            stopBannerRefresh();
        }
    }

    /**
     * Allow subclass to customize error message
     *
     * @return The name to display in the error messsage
     */
    public String setupBannerAd() {
        return getString(R.string.store_name_google);
    }

    private void stopBannerRefresh() {
        showToast(R.string.NoInternetConnection);
    }
}
