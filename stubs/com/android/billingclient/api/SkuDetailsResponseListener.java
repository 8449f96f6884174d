package com.android.billingclient.api;

import java.util.List;

/* Stand-in for Play Billing (not served): hears the products found for a query. */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
