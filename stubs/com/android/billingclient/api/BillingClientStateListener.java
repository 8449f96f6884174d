package com.android.billingclient.api;

/* Stand-in for Play Billing (not served): hears the store connection's state. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
