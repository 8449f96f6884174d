package com.dranonor.muslim.qibla.premium;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.almelia.base.activity.BusinessActivity;
import com.dranonor.muslim.qibla.R;

import unnamed.AdLoadListener;
import unnamed.AdLoader;
import unnamed.AppSettings;
import unnamed.DimenUtils;
import unnamed.EventTracker;
import unnamed.NetworkHelper;
import unnamed.PremiumManager;

/**
 * Shared store handling for the premium screens. It connects to AdLoader in initObservers and
 * removes this listener in onDestroy.
 */
public abstract class PremiumBaseActivity extends BusinessActivity implements AdLoadListener {

    // Variables
    PremiumManager.PremiumFunction premiumFunction; // The function that caused premium purchase intent

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getConfig().setShowToolbar(false).setShowStatusBar(false);
        AppSettings.getInstance().setLastPremiumShowTime(System.currentTimeMillis());
        EventTracker.getInstance().createEvent("e_billing_show").send();
        // Get parameter
        premiumFunction = (PremiumManager.PremiumFunction) getIntent().getSerializableExtra("premiumFunction");
        if (premiumFunction == null) {
            premiumFunction = PremiumManager.PremiumFunction.None;
        }
    }

    @Override
    public void initListeners() {
        ViewGroup viewGroup = getContentView();
        // The dialog-like content is 85% of the screen width, and -2 means WRAP_CONTENT for the
        // height.
        viewGroup.setLayoutParams(new FrameLayout.LayoutParams((int) (DimenUtils.getScreenWidth(fragmentActivity) * 0.85), -2));
    }

    @Override
    public void initObservers() {
        AdLoader.getInstance(this, this).connect(this);
    }

    protected void purchasePlan(PremiumManager.Plan plan) {
        EventTracker.getInstance().createEvent("e_billing_buy_click").put("type", plan.getType()).send();
        // Any plan other than the four listed maps to a null action, which is passed on to
        // purchase as it is.
        PremiumManager.Action action = (plan == PremiumManager.Plan.Monthly) ? PremiumManager.Action.SubscribeMonthly :
                (plan == PremiumManager.Plan.Yearly ? PremiumManager.Action.SubscribeYearly :
                        (plan == PremiumManager.Plan.Lifetime ? PremiumManager.Action.PurchaseLifetime :
                                (plan == PremiumManager.Plan.RemoveAd ? PremiumManager.Action.PurchaseRemoveAd : null)));
        AdLoader.getInstance(this, this).purchase(this, action);
    }

    protected void restorePurchases(boolean showResult) {
        showLoading();
        EventTracker.getInstance().createEvent("e_billing_restore_click").send();
        AdLoader.getInstance(this, this).restore(this, showResult);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdLoader.getInstance(this, this).removeListener((AdLoadListener) this);
    }

    // Store connection related

    @Override
    public void onStoreSetupFailed(int resultCode) {
        releaseViewHelper();
        handleStoreError(resultCode);
    }

    @Override
    public void onStoreConnecting() {
        showLoading();
    }

    @Override
    public void onPricesLoaded() {
        releaseViewHelper();
    }

    @Override
    public void onPriceQueryFailed(int resultCode) {
        releaseViewHelper();
        handleStoreError(resultCode);
    }

    @Override
    public void onPurchaseFailed(int resultCode) {
        releaseViewHelper();
        // 1 is the store's user-cancelled code
        if (resultCode != 1) {
            if (NetworkHelper.isConnected(this)) {
                showToast(getString(R.string.error_purchase, resultCode));
            } else {
                stopBannerRefresh();
            }
        }
    }

    @Override
    public void onRestoreFailed(int resultCode) {
        releaseViewHelper();
        // A restore code of 0 means nothing was found to restore, which gets its own message
        // instead of a connection error.
        if (resultCode == 0) {
            showToast(R.string.premium_not_purchased);
        } else {
            handleStoreError(resultCode);
        }
    }

    @Override
    public void onRestoreSucceeded() {
        releaseViewHelper();
        showToast(R.string.premium_restored);
    }

    @Override
    public void onPurchaseStarted() {
        showLoading();
    }

    @Override
    public void onPurchaseSucceeded() {
        showToast(R.string.premium_thank_you);
    }

    // END - Store connection related

    @Override
    public void fixOrientation() {
        super.fixOrientation();
        releaseViewHelper();
    }


    private void handleStoreError(int resultCode) {
        if (NetworkHelper.isConnected(this)) {
            // The store name from setupBannerAd is filled into the message together with the
            // result code.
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
