/*
 * Holds the fixed product ids for subscriptions and one-time purchases, and answers which list a
 * product type maps to and whether an id is in either list.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class BillingProducts {


    private static final String[] subscriptionSkus = {"subscriptions_monthly", "subscriptions_yearly"};
    private static final String[] inAppSkus = {"com.dranonor.muslim.qibla.premiumupgrade", "com.dranonor.muslim.qibla.remove_ads"};


    public static final List<String> getProductIds(String productType) {
        // Only "inapp" selects the one-time list; any other type, null included, yields the
        // subscription ids.
        if ("inapp".equals(productType)) {
            return Arrays.asList(inAppSkus);
        } else {
            return Arrays.asList(subscriptionSkus);
        }
    }

    public static boolean isKnownProduct(String productId) {
        List<String> subscriptionSkusList = Arrays.asList(subscriptionSkus);
        List<String> inAppSkusList = Arrays.asList(inAppSkus);
        return subscriptionSkusList.contains(productId) || inAppSkusList.contains(productId);
    }


}
