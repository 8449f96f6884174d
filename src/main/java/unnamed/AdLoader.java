/*
 * Coordinates in-app purchases, restores and price display for the UI through one shared instance.
 * Each public entry point first checks whether a BillingManager2 exists. If not, connectAndExecute
 * records the requested action, creates the client and replays the action from onBillingReady.
 * Results come back through the BillingListener callbacks, which write owned SKUs into
 * BillingManager's preference cache, call refresh and report to the single PremiumCallback held
 * here. The fields pendingSku, isRestoring and restorePremium carry state from a request to its
 * asynchronous result, and retrieveInventory must have loaded the SkuDetails list before purchase
 * or any price getter can find a product.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.text.NumberFormat;
import java.util.List;

public class AdLoader {
    private static AdLoader instance = null;
    /**
     * The context is used only on the first call, when the instance is built, and the constructor
     * does not keep it. A null listener leaves the current one in place, so callers that only need
     * prices can pass null without detaching a screen that registered earlier.
     */
    public static AdLoader getInstance(Context context, PremiumCallback listener) {
        if (instance == null) {
            instance = new AdLoader(context);
        }
        if (listener != null) {
            instance.listener = listener;
        }
        return instance;
    }

    /**
     * Created lazily by connectAndExecute on the first request that needs the billing client;
     * every public billing method tests it for null to decide whether to connect first.
     */
    private BillingManager2 billingManager;
    private AdLoader(Context appContext) { }
    /**
     * Null until the first successful SKU query; it then holds the merged subscription and
     * one-time product details that findSkuDetails searches.
     */
    private List<SkuDetails> skuDetails;
    private PremiumCallback listener;
    /**
     * Set by restorePremium and cleared when onPurchasesLoaded or onPurchaseAcknowledged handles
     * the outcome; while true, results are answered with restore callbacks rather than purchase
     * callbacks.
     */
    private boolean isRestoring;
    /**
     * Which kind of restore was asked for: true looks for a saved premium SKU, false for the
     * remove-ads SKU.
     */
    private boolean restorePremium;
    /**
     * SKU of the flow launched by purchase; onPurchasesLoaded matches returned purchases against
     * it and clears it after any OK result.
     */
    private String pendingSku;
    /**
     * Action to replay once the billing client finishes setup; each connectAndExecute call
     * overwrites it, so only the latest request made before setup completes is replayed.
     */
    private BillingManager.PurchaseAction pendingAction;

    /**
     * Re-enters the public method for the saved action; because billingManager is now set, that
     * method takes its connected branch instead of calling connectAndExecute again. Does nothing
     * while billingManager is still unset. A restore reuses the restorePremium field stored before
     * the connection was started.
     */
    private void executePendingAction(FragmentActivity activity) {
        if (billingManager != null) {
            switch (pendingAction) {
                case RetrieveInventory:
                    retrieveInventory(activity);
                    break;
                case SubscribeMonthly:
                    purchase(activity, BillingManager.PurchaseAction.SubscribeMonthly);
                    break;
                case SubscribeYearly:
                    purchase(activity, BillingManager.PurchaseAction.SubscribeYearly);
                    break;
                case PurchaseLifetime:
                    purchase(activity, BillingManager.PurchaseAction.PurchaseLifetime);
                    break;
                case PurchaseRemoveAd:
                    purchase(activity, BillingManager.PurchaseAction.PurchaseRemoveAd);
                    break;
                case RestorePremium:
                    restorePremium(activity, restorePremium);
                    break;
                case QueryPurchases:
                    queryPurchases(activity);
                    break;
            }
        }
    }

    /**
     * Stores the action, signals loading, and either creates the client or, if it already exists,
     * runs the action at once. The client's own setup also issues a purchase query after
     * onBillingReady, so every new connection reports owned purchases through onPurchasesLoaded.
     */
    private void connectAndExecute(final FragmentActivity activity, BillingManager.PurchaseAction action) {
        pendingAction = action;
        // Billing client is not connected yet, set one up. Then execute the pending action
        if (listener != null) listener.onLoadingStarted();
        if (billingManager == null) {
            billingManager = new BillingManager2(activity, new BillingManager2.BillingListener() {
                @Override
                public void onBillingReady() {
                    executePendingAction(activity);
                }

                @Override
                public void onSetupFailed(int resultCode) {
                    // A setup failure is reported and tracked here; the pending action is not
                    // retried.
                    if (listener != null) listener.onSetupError(resultCode);
                    EventTracker.getInstance().createEvent("e_billing_setup_error")
                            .put("code", resultCode)
                            .send();
                }

                @Override
                public void onPurchasesLoaded(int resultCode, List<Purchase> purchaseList) {
                    // Called for both query results and purchase-flow results; on OK the list
                    // holds only verified, acknowledged purchases of known products, and on errors
                    // it is null.
                    if (resultCode == BillingClient.BillingResponseCode.OK) {
                        if (purchaseList == null || purchaseList.size() == 0) {
                            // User has no purchase now. Refresh and clear cache
                            BillingManager.getInstance().clearPurchases(activity);
                            BillingManager.getInstance().refresh();
                            // A restore that finds nothing is reported as an error carrying the OK
                            // code, since the query itself succeeded.
                            if (isRestoring) {
                                isRestoring = false;
                                if (listener != null) listener.onRestoreError(resultCode);
                            }
                            return;
                        }

                        // If trying to purchase a specific sku, the new sku should be in the purchaseList, then we
                        // dispatch the purchase success event immediately.
                        if (!TextUtils.isEmpty(pendingSku)) {
                            // Only the pending SKU is saved; if it is absent from the list no
                            // callback fires, and pendingSku is still cleared below.
                            for (Purchase p : purchaseList) {
                                if (p.getSku().equals(pendingSku)) {
                                    // We found the purchased SKU (pending SKU). Save it and refresh
                                    // Notice that, at this point there could be more skus in the purchaseList.
                                    // So use savePurchase to save only this sku
                                    EventTracker.getInstance().createEvent("e_billing_purchased_success")
                                            .put("skuToPurchase", pendingSku)
                                            .send();
                                    BillingManager.getInstance().savePurchase(activity, p.getSku(), p.getPurchaseToken());
                                    if (listener != null) {
                                        listener.onPurchaseSuccess();
                                    }
                                    BillingManager.getInstance().refresh();
                                    break;
                                }
                            }
                        } else {
                            // No pending SKU. Get all current user purchases to overwrite the cache
                            // and update the UI
                            boolean hasPurchases = purchaseList.size() > 0;
                            // The cache is wiped before saving so that SKUs the store no longer
                            // returns stop counting as owned.
                            BillingManager.getInstance().clearPurchases(activity);

                            for (Purchase p:purchaseList) {
                                BillingManager.getInstance().savePurchase(activity, p.getSku(), p.getPurchaseToken());
                            }

                            if (hasPurchases) {
                                if (isRestoring) {
                                    // Example: a premium restore with a saved yearly subscription
                                    // gives restoredPremium true. A remove-ads restore when only a
                                    // premium SKU is saved gives false for both, so no success
                                    // callback is sent, yet isRestoring is still cleared.
                                    boolean restoredPremium = restorePremium && BillingManager.getInstance().getSavedPremiumSku(activity) != null;
                                    boolean restoredRemoveAd = !restorePremium && BillingManager.getInstance().getSavedRemoveAdSku(activity) != null;
                                    if (restoredPremium || restoredRemoveAd) {
                                        EventTracker.getInstance().createEvent("e_billing_restore_success").send();
                                        // Only report success if the requested kind of purchase was restored
                                        if (listener != null) {
                                            listener.onRestoreSuccess();
                                        }
                                    }
                                    isRestoring = false;
                                }
                                BillingManager.getInstance().refresh();
                            }
                        }
                        // Cleared after any OK result so that a later query is not taken as
                        // completing this purchase.
                        pendingSku = null;

                    } else {
                        // Got error from the result
                        if (isRestoring) {
                            isRestoring = false;
                            EventTracker.getInstance().createEvent("e_billing_restore_error")
                                    .put("code", resultCode)
                                    .send();
                            if (listener != null) listener.onRestoreError(resultCode);
                        } else {
                            // Outside a restore, an already-owned result starts a fresh query so
                            // BillingManager2 acknowledges and reports the item; other codes,
                            // including a user cancel, become purchase errors only while a
                            // purchase is pending.
                            if (resultCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                                // The item is already owned but may not be acknowledged yet.
                                // Query purchases so that it gets acknowledged
                                queryPurchases(activity);
                            } else if (!TextUtils.isEmpty(pendingSku)) {
                                EventTracker.getInstance().createEvent("e_billing_purchase_error")
                                        .put("code", resultCode)
                                        .send();
                                if (listener != null) listener.onPurchaseError(resultCode);
                            }
                        }

                    }
                }

                @Override
                public void onPurchaseAcknowledged(BillingResult billingResult, final Purchase purchase) {
                    // On success the next query returns the purchase as acknowledged, so
                    // onPurchasesLoaded receives it; with several unacknowledged purchases this
                    // runs once per purchase.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Query purchases, to make sure the list is up-to-date.
                        queryPurchases(activity);
                    } else {
                        // The failure is tracked even without a listener, including whether it
                        // happened during a restore.
                        EventTracker.getInstance().createEvent("e_billing_acknowledge_error")
                                .put("isRestore", isRestoring)
                                .put("code", billingResult.getResponseCode())
                                .put("sku", purchase.getSku())
                                .put("orderId", purchase.getOrderId())
                                .send();

                        if (listener != null) {
                            if (isRestoring) {
                                isRestoring = false;
                                listener.onRestoreError(billingResult.getResponseCode());
                            } else {
                                listener.onPurchaseError(billingResult.getResponseCode());
                            }
                        }
                    }
                }
            });
        } else {
            executePendingAction(activity);
        }
    }

    /**
     * The flag is stored before the connection check so the deferred path replays it from the
     * field; isRestoring is set only on the connected path, right before the query whose result
     * onPurchasesLoaded treats as the restore outcome.
     */
    public void restorePremium(final FragmentActivity activity, boolean restorePremium) {
        this.restorePremium = restorePremium;
        if (billingManager == null) {
            connectAndExecute(activity, BillingManager.PurchaseAction.RestorePremium);
            return;
        }

        isRestoring = true;
        billingManager.queryPurchases2();
    }

    /**
     * Results arrive asynchronously through onPurchasesLoaded, not through a return value.
     */
    public void queryPurchases(final FragmentActivity activity) {
        if (billingManager == null) {
            connectAndExecute(activity, BillingManager.PurchaseAction.QueryPurchases);
            return;
        }
        billingManager.queryPurchases2();
    }

    /**
     * Needs loaded inventory: without a matching SkuDetails the flow is not launched, only an
     * event is tracked, and the listener gets no callback. Actions that are not purchases leave
     * the product type null and do nothing.
     */
    public void purchase(final FragmentActivity activity, BillingManager.PurchaseAction action) {
        if (billingManager == null) {
            connectAndExecute(activity, action);
            return;
        }

        // A purchase ends any restore in progress so that its result is reported as a purchase.
        isRestoring = false;
        BillingManager.ProductType purchase = null;
        switch (action) {
            case SubscribeMonthly:
                purchase = BillingManager.ProductType.Monthly;
                break;
            case SubscribeYearly:
                purchase = BillingManager.ProductType.Yearly;
                break;
            case PurchaseLifetime:
                purchase = BillingManager.ProductType.Lifetime;
                break;
            case PurchaseRemoveAd:
                purchase = BillingManager.ProductType.RemoveAd;
                break;
        }
        if (purchase != null) {
            SkuDetails skuDetail = findSkuDetails(purchase);
            if (skuDetail != null) {
                if (listener != null) {
                    listener.onPurchaseStarted();
                }
                // Set before launching so the result, delivered through onPurchasesUpdated and
                // then onPurchasesLoaded, can be matched to this SKU.
                pendingSku = skuDetail.getSku();
                billingManager.launchPurchaseFlow(activity, skuDetail);
            } else {
                EventTracker.getInstance().createEvent("e_billing_buy_click_no_skus").send();
            }
        }
    }

    /**
     * Once any SKU list is cached this only reports onInventoryLoaded; otherwise it queries both
     * product types and the owned purchases.
     */
    public void retrieveInventory(final FragmentActivity activity) {
        if (skuDetails != null) {
            // Inventory retrieved
            if (listener != null) listener.onInventoryLoaded();
            return;
        }

        if (billingManager == null) {
            connectAndExecute(activity, BillingManager.PurchaseAction.RetrieveInventory);
        } else {
            // The two queries complete independently, so the listener may receive
            // onInventoryLoaded twice, or one load and one query error.
            querySkus(BillingClient.SkuType.SUBS);
            querySkus(BillingClient.SkuType.INAPP);
            queryPurchases(activity);
        }
    }

    /**
     * Product ids come from BillingProducts for the given type. The response is merged into
     * skuDetails, keeping the first list received and appending entries from the other type that
     * it does not already contain.
     */
    private void querySkus(final String skuType) {
        List<String> currentSkuLists = BillingProducts.getProductIds(skuType);
        billingManager.querySkuDetails(skuType, currentSkuLists, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The first successful response's list becomes the cache itself, and the
                    // second response adds to that same list.
                    if (skuDetails == null) {
                        skuDetails = skuDetailsList;
                    } else {
                        // Add to the current SKUs
                        for (SkuDetails d : skuDetailsList) {
                            if (!skuDetails.contains(d)) {
                                skuDetails.add(d);
                            }
                        }
                    }
                    if (BillingClient.SkuType.INAPP.equals(skuType)) {
                        EventTracker.getInstance().createEvent("e_billing_query_inapp_success").send();
                    } else if (BillingClient.SkuType.SUBS.equals(skuType)) {
                        EventTracker.getInstance().createEvent("e_billing_query_subs_success").send();
                    }
                    if (listener != null) listener.onInventoryLoaded();
                }
                else {
                    if (BillingClient.SkuType.INAPP.equals(skuType)) {
                        EventTracker.getInstance().createEvent("e_billing_query_inapp_error")
                                .put("code", billingResult.getResponseCode())
                                .send();
                    } else if (BillingClient.SkuType.SUBS.equals(skuType)) {
                        EventTracker.getInstance().createEvent("e_billing_query_subs_error")
                                .put("code", billingResult.getResponseCode())
                                .send();
                    }
                    if (listener != null) listener.onQueryError(billingResult.getResponseCode());
                }

            }
        });
    }

    /**
     * Converts the store's micro-units to a decimal amount: 4990000 micros gives 4.99. Returns 0
     * when inventory is not loaded or the product is unknown.
     */
    public double getPrice(BillingManager.ProductType productType) {
        SkuDetails skuDetails = findSkuDetails(productType);
        if (skuDetails == null) {
            return 0;
        } else {
            return skuDetails.getPriceAmountMicros()/1000000.0;
        }
    }

    /**
     * Returns null without details, and the store's own formatted price when no currency symbol is
     * known. Otherwise it formats the amount in the default locale with grouping and at most two
     * decimals: symbol S with 1234500000 micros gives S followed by 1,234.5 in an English locale.
     */
    public String getPriceString(BillingManager.ProductType productType) {
        SkuDetails detail = findSkuDetails(productType);
        if (detail == null) {
            return null;
        } else {
            String currencySymbol = MiscUtils.getCurrencySymbol(detail.getPriceCurrencyCode());
            if (currencySymbol == null) return detail.getPrice();

            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setGroupingUsed(true);
            numberFormat.setMaximumFractionDigits(2);
            return currencySymbol + numberFormat.format(detail.getPriceAmountMicros()/1000000f);
        }
    }

    public Spanned getPriceSpanned(Context context, BillingManager.ProductType productType) {
        SkuDetails detail = findSkuDetails(productType);
        if (detail == null) {
            return null;
        } else {
            String currencySymbol = MiscUtils.getCurrencySymbol(detail.getPriceCurrencyCode());
            if (currencySymbol == null) return new SpannableString(detail.getPrice());

            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setGroupingUsed(true);
            numberFormat.setMaximumFractionDigits(2);

            // The symbol is raised and shrunk by the sup and nested small tags and placed before
            // the number.
            return Html.fromHtml("<sup><small><small><small>" + currencySymbol + "</small></small></small></sup>" + numberFormat.format(detail.getPriceAmountMicros()/1000000f));
        }
    }

    /**
     * Returns null when the product is missing or has no introductory price; otherwise it formats
     * the introductory amount the same way getPriceSpanned formats the regular one.
     */
    public Spanned getTrialPriceSpanned(Context context, BillingManager.ProductType productType) {
        SkuDetails detail = findSkuDetails(productType);
        if (detail == null) {
            return null;
        } else {
            String trialPrice = detail.getIntroductoryPrice();
            if (!TextUtils.isEmpty(trialPrice)) {
                String currencySymbol = MiscUtils.getCurrencySymbol(detail.getPriceCurrencyCode());
                if (currencySymbol == null) return new SpannableString(trialPrice);

                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setGroupingUsed(true);
                numberFormat.setMaximumFractionDigits(2);
                return Html.fromHtml("<sup><small><small><small>" + currencySymbol + "</small></small></small></sup>" + numberFormat.format(Long.valueOf(detail.getIntroductoryPriceAmountMicros()).longValue() /1000000f));
            }
        }
        return null;
    }

    /**
     * Linear search of the cached list by the SKU from skuFor; null if inventory is not loaded,
     * the type has no SKU, or the store did not return that SKU.
     */
    private SkuDetails findSkuDetails(BillingManager.ProductType productType) {
        if (skuDetails == null) return null;

        String targetSku = skuFor(productType);
        if (targetSku == null) return null;

        for (SkuDetails d : skuDetails) {
            if (d.getSku().equals(targetSku)) return d;
        }
        return null;
    }

    /**
     * Must stay the inverse of BillingManager.skuToProduct, which maps these same ids back when
     * purchases are saved; None returns null.
     */
    public String skuFor(BillingManager.ProductType productType) {
        switch (productType) {
            case Monthly: return "subscriptions_monthly";
            case Yearly: return "subscriptions_yearly";
            case Lifetime: return "com.dranonor.muslim.qibla.premiumupgrade";
            case RemoveAd: return "com.dranonor.muslim.qibla.remove_ads";
            default: return null;
        }
    }

    /**
     * Clears only if the given object is the current listener, so a screen that unregisters late
     * does not detach one that replaced it.
     */
    public void removeListener(PremiumCallback listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }
}
