/*
 * Wraps one Play Billing client that connects on demand, queries owned purchases, launches
 * purchase flows, fetches SKU details and acknowledges purchases. Every client call goes through
 * executeWhenConnected, which runs the work now or after startSetup succeeds. Purchases from a
 * query or a completed flow pass through onPurchasesUpdated, where each is signature-checked and
 * cached if purchased. Known unacknowledged ones are acknowledged first, and only when none remain
 * is the acknowledged list handed to BillingListener.onPurchasesLoaded. After an acknowledgement
 * the listener must query again for the acknowledged purchases to be reported.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BillingManager2 implements PurchasesUpdatedListener {
    /**
     * Base64 key text passed to SignatureVerifier for every purchase check.
     */
    private static final String BASE_64_ENCODED_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoGmOUwSmAKvfynvEajJImxwqsOwKkx/oF1zJgozCXuA9e4A/WTcAdiak2lsR5sarNwZAQvU44CXyaGdXyEmbhZXQieS/+2sYu48lj63RUp3FFKxFNKfQDbRdqNdSMwe0g2MzZOtv9Mh+15TLXUleF3K3ww8npJS6H2Y1i+iDZmnLYmyXsSkDUzjF/olWEEpiDJ6gWLj/+BhB8F4Ag/XzBJjPERtqd35uegmNj8xv+67Co8UXlpg00x8EwojtwUU/1vijQ3Wfap0DuNv2Kwlq69ODJ5YYP126xBv6P4G8zrWggxnunOxOQWGF+WyCQ/ix42wsI19I+Qj0tYm9HUr1sQIDAQAB";

    // The Billing client, connection, cached data
    private BillingClient client;
    /**
     * True only between a successful setup and a service disconnect; executeWhenConnected starts a
     * new setup whenever it is false.
     */
    private boolean connected;


    // Listener that's called with the results of the billing operations
    public interface BillingListener {
        public void onBillingReady();
        public void onSetupFailed(int code);
        public void onPurchasesLoaded(int resultCode, List<Purchase> purchases);
        public void onPurchaseAcknowledged(BillingResult billingResult, Purchase purchase);
    }
    /**
     * Receives every outcome; AdLoader supplies it when it creates this class.
     */
    private final BillingListener listener;

    // Cache to store purchases, queried whether you have SKUs owned
    private final List<Purchase> purchases = new ArrayList<>();
    // The result code from the last Billing setup operation
    private int lastResponseCode = -1;


    /**
     * Setup starts at once; on success the listener hears onBillingReady before the first purchase
     * query is issued.
     */
    public BillingManager2(Context context, BillingListener listener) {
        AppLogger.info("BillingManager", "Creating Billing client.");
        this.listener = listener;
        this.client = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        AppLogger.info("BillingManager", "Starting setup.");
        startSetup(new Runnable() {
            @Override
            public void run() {
                listener.onBillingReady();
                AppLogger.info("BillingManager", "Setup successful. Querying inventory.");
                queryPurchases2();
            }
        });
    }

    /**
     * Entered both by the library after a purchase flow and by processQueryResult. Here the
     * parameter shadows the cached field, which is reached as this.purchases. Only a query clears
     * the cache first, so after a flow the cache holds the last query's purchases plus the new
     * ones.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // To be safe, you should make sure the SKUs you consumed / subscribed/purchased are the ones you expect.
        // Confirm the sku you are getting in the purchases List is one of your SKUs!

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Process each of the purchases
            if (purchases == null) {
                purchases = new ArrayList<>();
            }
            // handlePurchase drops purchases whose signature fails and caches only PURCHASED ones,
            // so pending purchases are neither acknowledged nor reported.
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }

            // Acknowledge all unacknowledged purchases
            List<Purchase> unacknowledged = new ArrayList<>();
            for (Purchase purchase : this.purchases) {
                if (BillingProducts.isKnownProduct(purchase.getSku()) && !purchase.isAcknowledged()) {
                    unacknowledged.add(purchase);
                }
            }
            // Example: a cache of A, acknowledged, and B, not, sends only B for acknowledgement
            // and reports nothing now. Once the listener queries again and both come back
            // acknowledged, the list A, B is reported. Products unknown to BillingProducts are
            // never reported.
            if (unacknowledged.size() > 0) {
                acknowledgePurchases(unacknowledged);
            } else {
                // All purchases are acknowledged, report them to the listener
                List<Purchase> acknowledged = new ArrayList<>();
                for (Purchase purchase : this.purchases) {
                    if (BillingProducts.isKnownProduct(purchase.getSku()) && purchase.isAcknowledged()) {
                        acknowledged.add(purchase);
                    }
                }
                this.listener.onPurchasesLoaded(billingResult.getResponseCode(), acknowledged);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            AppLogger.warning("BillingManager", "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
            // A cancel or any other error reaches the listener with a null list, which AdLoader
            // treats as an error result.
            this.listener.onPurchasesLoaded(billingResult.getResponseCode(), null);
        }
        else {
            this.listener.onPurchasesLoaded(billingResult.getResponseCode(), null);
            AppLogger.error("BillingManager", "onPurchasesUpdated() got unknown resultCode: " + billingResult.getResponseCode() +
                    ",message=" + billingResult.getDebugMessage());
        }
    }

    /**
     * One acknowledgement request per purchase, each through its own connection check; every
     * response produces a separate onPurchaseAcknowledged call carrying that purchase.
     */
    private void acknowledgePurchases(final List<Purchase> purchases) {
        for (final Purchase purchase : purchases) {
            executeWhenConnected(new Runnable() {
                @Override
                public void run() {
                    AcknowledgePurchaseParams acknowledgeParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    client.acknowledgePurchase(acknowledgeParams,
                            new AcknowledgePurchaseResponseListener() {
                                @Override
                                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                    listener.onPurchaseAcknowledged(billingResult, purchase);
                                }
                            });
                }
            });
        }
    }

    /**
     * The purchase result does not come back here but through onPurchasesUpdated.
     */
    public void launchPurchaseFlow(final Activity activity, final SkuDetails skuDetails) {

        // Retrieve a value for "skuDetails" by calling querySkuDetailsAsync().

        executeWhenConnected(new Runnable() {
            @Override
            public void run() {
                AppLogger.info("BillingManager", "Launching in-app purchase flow. Replace old SKU? ");
                BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build();
                client.launchBillingFlow(activity, purchaseParams);
            }
        });

    }

    /**
     * Inside the callback, listener refers to the parameter, not the BillingListener field; the
     * response is logged with its size and passed through unchanged.
     */
    public void querySkuDetails(final String skuType, final List<String> skuList, final SkuDetailsResponseListener listener) {
        executeWhenConnected(new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(skuType);
                client.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult,
                                                             List<SkuDetails> skuDetailsList) {
                                int countSkuDetailsList = skuDetailsList == null ? 0 : skuDetailsList.size();
                                String strDetailsList = skuDetailsList == null ? "" : skuDetailsList.toString();
                                AppLogger.info("BillingManager", "querySkuDetailsAsync.billingResult= " + billingResult.getResponseCode() +
                                        ",skuDetailsList.size=" + countSkuDetailsList + "," + strDetailsList);
                                listener.onSkuDetailsResponse(billingResult, skuDetailsList);
                            }
                        });
            }
        });
    }

    /**
     * Verify a single purchase and cache it if it has been purchased
     */
    private void handlePurchase(Purchase purchase) {
        // Verify signature
        if (!isSignatureValid(purchase.getOriginalJson(), purchase.getSignature())) {
            AppLogger.warning("BillingManager",
                    "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
            return;
        }

        AppLogger.info("BillingManager", "Got a verified purchase: " + purchase);
        // Pending purchases are only logged; they enter the cache when a later update or query
        // returns them as PURCHASED.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // cache the purchase
            purchases.add(purchase);
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            AppLogger.info("BillingManager", "Received a pending purchase of SKU: "
                    + purchase.getSku());
        }
    }

    // Handle a result from querying of purchases and report an updated list to the listener.
    private void processQueryResult(Purchase.PurchasesResult result) {
        // On a bad result the cache is left unchanged and the listener is not called.
        if (client == null || result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            AppLogger.error("BillingManager", "Billing client was null or result code ("
                    + result.getResponseCode() + ") was bad - quitting");
            return;
        }

        AppLogger.info("BillingManager", "Query inventory was successful.");

        // Update the UI and purchases inventory with new list of purchases
        purchases.clear();
        // Clearing first makes the cache reflect this query alone before onPurchasesUpdated
        // refills it.
        onPurchasesUpdated(result.getBillingResult(), result.getPurchasesList());
    }

    // Checks if subscriptions are supported for current client
    public boolean areSubscriptionsSupported2() {
        // Asks the client about subscription support each time it is called.
        int responseCode = client.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            AppLogger.error("BillingManager", "areSubscriptionsSupported() got an error response: " + responseCode);
        }
        return responseCode == BillingClient.BillingResponseCode.OK;
    }

    /**
     * These client calls return results directly rather than through a callback, and the time they
     * take is logged. Subscription purchases are appended to the in-app list so one combined
     * result goes to processQueryResult, whose OK check uses the in-app result code only.
     */
    public void queryPurchases2() {
        executeWhenConnected(new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                Purchase.PurchasesResult result = client.queryPurchases(BillingClient.SkuType.INAPP);

                AppLogger.warning("BillingManager", "Querying purchases elapsed time: " + (System.currentTimeMillis() - time)
                        + "ms");
                if (areSubscriptionsSupported2()) {
                    // Check for subscription purchases.
                    final Purchase.PurchasesResult queryPurchasesResult = client.queryPurchases(BillingClient.SkuType.SUBS);

                    AppLogger.warning("BillingManager", "Querying purchases and subscriptions elapsed time: " + (System.currentTimeMillis() - time) + "ms");
                    AppLogger.warning("BillingManager", "Querying subscriptions result code: "
                            + queryPurchasesResult.getResponseCode()
                            + " res: " + (queryPurchasesResult.getPurchasesList() == null ? 0 : queryPurchasesResult.getPurchasesList().size()));

                    if (queryPurchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        final List<Purchase> purchasesList = result.getPurchasesList();
                        // If the in-app list is null, the subscription purchases are not added.
                        if (purchasesList != null && queryPurchasesResult.getPurchasesList() != null) {
                            purchasesList.addAll(queryPurchasesResult.getPurchasesList());
                        }
                    } else {
                        AppLogger.exception("BillingManager", "Got an error response trying to query subscription purchases");
                    }
                } else if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    AppLogger.warning("BillingManager", "Skipped subscription purchases query since they are not supported");
                } else {
                    AppLogger.error("BillingManager", "queryPurchases() got an error response code: " + result.getResponseCode());
                }

                // Runs in every branch, so a failed subscription query still reports the in-app
                // purchases.
                processQueryResult(result);
            }
        });
    }

    /**
     * Start a setup and call the provided callback when it is finished.
     * After a successful setup, the callback will be called.
     */
    public void startSetup(final Runnable onSuccess) {
        // On success the flag is set before the callback, so work the callback starts goes
        // straight through executeWhenConnected; on failure the callback is dropped and the
        // listener hears onSetupFailed.
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                AppLogger.info("BillingManager", "Setup finished. Response code: " + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    connected = true;
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } else if (listener != null) {
                    listener.onSetupFailed(billingResult.getResponseCode());
                }
                lastResponseCode = billingResult.getResponseCode();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The next executeWhenConnected call starts a new setup instead of using the lost
                // connection.
                connected = false;
            }
        });
    }

    /**
     * Execute the specified runnable if a connection is established.
     * If not, it will start a connection first.
     */
    private void executeWhenConnected(Runnable runnable) {
        // Each deferred call starts its own setup, and a failed setup reports onSetupFailed for
        // whichever operation asked for it.
        if (connected) {
            runnable.run();
        } else {
            startSetup(runnable);
        }
    }


    /**
     * Verifies that the purchase was signed correctly for this developer's public key.
     * <p>Note: It's strongly recommended to perform such check on your backend since hackers can
     * replace this method with "constant true" if they decompile/rebuild your app.
     * </p>
     */
    private boolean isSignatureValid(String signedData, String signature) {
        if (BASE_64_ENCODED_PUBLIC_KEY.contains("CONSTRUCT_YOUR")) {
            throw new RuntimeException("Please update your app's public key at: "
                    + "BASE_64_ENCODED_PUBLIC_KEY");
        }
        try {
            // An IOException during verification counts as an invalid signature, so that purchase
            // is skipped.
            return SignatureVerifier.verify(BASE_64_ENCODED_PUBLIC_KEY, signedData, signature);
        } catch (IOException e) {
            AppLogger.exception("BillingManager", "Got an exception trying to validate a purchase: " + e);
            return false;
        }
    }

}
