package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/* Stand-in for Play Billing (not served): a store that lists the products of a local file and
 * takes no payment. The products file is a JSON array of product entries (see SkuDetails), named
 * by the system property "billing.products" (default stubs/billing/products.json). The store
 * connects, answers product queries from that file, and ends every purchase flow with
 * BILLING_UNAVAILABLE: the user stays unpaid. It owns no purchase, unless a test's own call hands
 * one to addTestPurchase. Answers arrive on the main thread, as the store's do. */
public class BillingClient {
    private static final List<Purchase> testPurchases = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Test hook: the store owns this purchase from now on (of type INAPP or SUBS by its product). */
    public static void addTestPurchase(Purchase purchase) {
        testPurchases.add(purchase);
    }

    public static void clearTestPurchases() {
        testPurchases.clear();
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Setup always ends OK here, and onBillingServiceDisconnected is never called. The library can
     * fail setup or lose the connection, and its later calls then answer SERVICE_DISCONNECTED.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    /**
     * Only the subscriptions feature reports OK here, whatever the device. The library asks the
     * Play Store whether the feature is supported.
     */
    public BillingResult isFeatureSupported(String feature) {
        return new BillingResult(FeatureType.SUBSCRIPTIONS.equals(feature)
                ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED, "");
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : testPurchases) {
            String type = typeOf(purchase.getSku());
            if (skuType.equals(type)) {
                owned.add(purchase);
            }
        }
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK, ""), owned);
    }

    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        BillingResult result;
        List<SkuDetails> found = new ArrayList<>();
        try {
            for (SkuDetails details : readProducts()) {
                if (details.getType().equals(params.getSkuType()) && params.getSkusList().contains(details.getSku())) {
                    found.add(details);
                }
            }
            result = new BillingResult(BillingResponseCode.OK, "");
        } catch (IOException | JSONException e) {
            result = new BillingResult(BillingResponseCode.ERROR, "Cannot read the products: " + e.getMessage());
            found = null;
        }
        final BillingResult answer = result;
        final List<SkuDetails> answerList = found;
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(answer, answerList);
            }
        });
    }

    /**
     * A product a test purchase owns is handed back as bought; any other flow ends unpaid, since
     * this store has no way to pay.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.getSkuDetails().getSku();
        final List<Purchase> bought = new ArrayList<>();
        for (Purchase purchase : testPurchases) {
            if (purchase.getSku().equals(sku)) {
                bought.add(purchase);
            }
        }
        // An owned test purchase is handed back with OK, as if bought anew. For an in-app product
        // that is still owned, the library answers ITEM_ALREADY_OWNED instead.
        final BillingResult result = bought.isEmpty()
                ? new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "No payment method in this store")
                : new BillingResult(BillingResponseCode.OK, "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(result, bought.isEmpty() ? null : bought);
            }
        });
        return result;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (Purchase purchase : testPurchases) {
            if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                purchase.setAcknowledged();
                code = BillingResponseCode.OK;
            }
        }
        final BillingResult result = new BillingResult(code, "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    private static List<SkuDetails> readProducts() throws IOException, JSONException {
        File file = new File(System.getProperty("billing.products", "stubs/billing/products.json"));
        JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        List<SkuDetails> products = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            products.add(new SkuDetails(array.getJSONObject(i).toString()));
        }
        return products;
    }

    /** The product's type in the products file; a product not listed there counts as in-app. */
    private static String typeOf(String sku) {
        try {
            for (SkuDetails details : readProducts()) {
                if (details.getSku().equals(sku)) {
                    return details.getType();
                }
            }
        } catch (IOException | JSONException ignored) {
        }
        return SkuType.INAPP;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        /**
         * This method does nothing, and build() accepts a client without it or without a listener.
         * The library's build() throws IllegalArgumentException in both cases.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
    }
}
