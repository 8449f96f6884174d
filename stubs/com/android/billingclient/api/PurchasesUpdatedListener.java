package com.android.billingclient.api;

import java.util.List;

/* Stand-in for Play Billing (not served): hears how a purchase flow ended. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
