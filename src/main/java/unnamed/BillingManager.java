/*
 * Holds the app-wide premium and remove-ads state, persisted as SKU strings in the default
 * SharedPreferences and mirrored in two in-memory flags. AdLoader writes purchases here through
 * savePurchase and clearPurchases and then calls refresh, which reloads the flags and notifies
 * every registered PremiumListener. init must run first, since refresh and startPurchase use the
 * context it stores. Screens can also read the state from a PremiumViewModel LiveData that
 * updateLiveData fills from isPremium.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.almelia.business.billing.PremiumViewModel;
import com.dranonor.muslim.qibla.premium.PremiumActivity;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModelProviders;

import java.util.concurrent.CopyOnWriteArrayList;

public class BillingManager {
    private static BillingManager instance = null;
    private static final String SHARED_PREF_PREMIUM_SKU = "premium_sku";
    private static final String SHARED_PREF_REMOVE_AD_SKU = "remove_ad_sku";
    private static final String SHARED_PREF_REMOVE_AD_TOKEN = "remove_ad_sku_token";

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public enum PurchaseAction {
        RetrieveInventory,
        RestorePremium,
        SubscribeMonthly,
        SubscribeYearly,
        PurchaseLifetime,
        PurchaseRemoveAd,
        QueryPurchases,
    }

    /**
     * Declaration order differs from the numeric values, so getValue, not ordinal, gives the
     * number: Lifetime is declared second but has value 3.
     */
    public enum ProductType {
        None(0),
        Lifetime(3),
        Monthly(1),
        Yearly(2),
        RemoveAd(4);

        private int value = 0;
        private ProductType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum PremiumFeature {
        None,
        QuranAudio,
        RemoveAds,
        AdditionalAdhans,
        TasbihBeads,
        QiblaBackgrounds,
        QuranBackgrounds,
        Wallpaper
    }

    private CopyOnWriteArrayList<PremiumListener> listeners;
    private Context context;
    /**
     * Null until init or refresh; the getters turn null into false.
     */
    private Boolean premium;
    private Boolean removeAds;


    private BillingManager() {
        listeners = new CopyOnWriteArrayList<>();
    }

    public void init(Context applicationContext) {
        this.context = applicationContext;
        this.premium = !TextUtils.isEmpty(getSavedPremiumSku(applicationContext));
        this.removeAds = !TextUtils.isEmpty(getSavedRemoveAdSku(applicationContext));
    }

    /**
     * Before init this stores and returns false; the flag changes again only through init, refresh
     * or setPremium.
     */
    public boolean isPremium() {
        if (premium == null) {
            premium = false;
        }
        return premium;
    }

    public Boolean isRemoveAdPurchased() {
        if (removeAds == null) {
            removeAds = false;
        }
        return removeAds;
    }

    public boolean hasAnyPurchase() {
        return isPremium() || isRemoveAdPurchased();
    }

    private PremiumViewModel getViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(PremiumViewModel.class);
    }
    private PremiumViewModel getViewModel(Fragment fragment) {
        return ViewModelProviders.of(fragment).get(PremiumViewModel.class);
    }

    public MutableLiveData<Boolean> getPurchaseLiveData(FragmentActivity activity) {
        return getViewModel(activity).getPremiumLiveData();
    }

    public MutableLiveData<Boolean> getPurchaseLiveData(Fragment fragment) {
        return getViewModel(fragment).getPremiumLiveData();
    }

    /**
     * Reads preferences through the context from init and sets each flag from whether its SKU
     * string is non-empty; listeners are notified even if nothing changed.
     */
    public void refresh() {
        premium = !TextUtils.isEmpty(getSavedPremiumSku(context));
        removeAds = !TextUtils.isEmpty(getSavedRemoveAdSku(context));
        final int count = listeners.size();
        for (int i=0; i<count; i++) {
            listeners.get(i).onPremiumChanged();
        }
    }

    /** Opens the premium screen over the app, from the context given to init. */
    public void startPurchase() {
        // The new-task flag is needed because the stored context may not be an activity.
        context.startActivity(new Intent(context, PremiumActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Changes only the in-memory flag; nothing is saved, so the next init or refresh recomputes it
     * from preferences.
     */
    public void setPremium() {
        premium = true;
        final int count = listeners.size();
        for (int i=0; i<count; i++) {
            listeners.get(i).onPremiumChanged();
        }
    }

    /**
     * Pushes the current flag into the view model scoped to the fragment or activity;
     * LiveData.setValue must be called on the main thread.
     */
    public void updateLiveData(Fragment fragment) {
        getViewModel(fragment).getPremiumLiveData().setValue(isPremium());
    }
    public void updateLiveData(FragmentActivity activity) {
        getViewModel(activity).getPremiumLiveData().setValue(isPremium());
    }

    /**
     * Unknown SKUs are ignored. The remove-ads SKU is stored with its token, while monthly, yearly
     * and lifetime share the premium key, so the last one saved wins.
     */
    public void savePurchase(Context context, String sku, String token) {
        ProductType type = skuToProduct(sku);
        if (type == null) return;

        if (type == ProductType.RemoveAd) {
            saveRemoveAdSku(context, sku, token);
            return;
        } else {
            savePremiumSku(context, sku);
            return;
        }
    }

    public void clearPurchases(Context context) {
        // commit writes synchronously, so a refresh right after sees the cleared values.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.remove(SHARED_PREF_PREMIUM_SKU);
        editor.remove(SHARED_PREF_REMOVE_AD_SKU);
        editor.remove(SHARED_PREF_REMOVE_AD_TOKEN);
        editor.commit();
    }

    /**
     * A null SKU removes the key instead of storing null.
     */
    public void savePremiumSku(Context context, String sku) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (sku != null) {
            editor.putString(SHARED_PREF_PREMIUM_SKU, sku);
        } else {
            editor.remove(SHARED_PREF_PREMIUM_SKU);
        }
        editor.commit();
    }

    public void saveRemoveAdSku(Context context, String sku, String purchaseToken) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (sku != null) {
            editor.putString(SHARED_PREF_REMOVE_AD_SKU, sku);
            editor.putString(SHARED_PREF_REMOVE_AD_TOKEN, purchaseToken);
        } else {
            editor.remove(SHARED_PREF_REMOVE_AD_SKU);
            editor.remove(SHARED_PREF_REMOVE_AD_TOKEN);
        }
        editor.commit();
    }

    public String getSavedPremiumSku(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SHARED_PREF_PREMIUM_SKU, null);
    }

    public String getSavedRemoveAdSku(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SHARED_PREF_REMOVE_AD_SKU, null);
    }

    /**
     * Duplicates are allowed, and a listener added twice is notified twice per change.
     */
    public void register(PremiumListener listener) {
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    public void unregister(PremiumListener listener) {
        if (listeners != null) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    public interface PremiumListener {
        void onPremiumChanged();
    }

    /**
     * Inverse of AdLoader.skuFor; keep both in step when a product id changes.
     */
    public ProductType skuToProduct(String sku) {
        switch (sku) {
            case "subscriptions_monthly": return ProductType.Monthly;
            case "subscriptions_yearly": return ProductType.Yearly;
            case "com.dranonor.muslim.qibla.premiumupgrade": return ProductType.Lifetime;
            case "com.dranonor.muslim.qibla.remove_ads": return ProductType.RemoveAd;
            default: return null;
        }
    }
}
