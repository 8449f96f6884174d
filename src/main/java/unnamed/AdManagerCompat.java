/*
 * Routes every ad request of the app through one singleton to EyuAdManager. init builds an
 * AdConfig holding an AdMob and a Facebook key for each AdType place and registers eyuListener.
 * Later show, load and query calls look up the place's cache group by the AdType id. Each request
 * first checks BillingManager for a purchase, and each show also asks every listener through
 * canShow. Banner holders are kept per activity until destroyCurrentAd or destroyAll removes them.
 * eyuListener maps incoming place ids back to AdType values and passes each event to the
 * listeners.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lansaren.common.ad.BannerAdViewContainer;
import com.lansaren.common.ad.EyuAdManager;
import com.lansaren.common.ad.EyuAdsListener;
import com.lansaren.common.ad.adapter.BannerAdAdapter;
import com.lansaren.common.ad.adapter.BaseAdAdapter;
import com.lansaren.common.ad.adapter.InterstitialAdAdapter;
import com.lansaren.common.ad.adapter.RewardAdAdapter;
import com.lansaren.common.ad.group.BannerAdCacheGroup;
import com.lansaren.common.ad.group.BaseAdCacheGroup;
import com.lansaren.common.ad.group.InterstitialAdCacheGroup;
import com.lansaren.common.ad.group.NativeAdCacheGroup;
import com.lansaren.common.ad.group.RewardAdCacheGroup;
import com.lansaren.common.ad.adapter.NativeAdAdapter;
import com.lansaren.common.ad.model.AdCache;
import com.lansaren.common.ad.model.AdConfig;
import com.lansaren.common.ad.model.AdKey;
import com.lansaren.common.ad.model.TestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's ad front: every screen asks here for its ad place, which is served by the place's
 * cache group in EyuAdManager. A user who bought premium or the ad removal gets no ads. Each
 * activity has at most one banner.
 */
public class AdManagerCompat {
    private static AdManagerCompat instance;
    /**
     * The id is static so it can be set before init. It is read only when createConfig builds the
     * TestParams, so a change after init reaches the keys only through updateAdSettings2.
     */
    private static String testDeviceId;

    /**
     * The single listener set by setListener. It is asked and told before any listener added with
     * addListener.
     */
    private AdListenerAdapter listener;
    /**
     * A copy-on-write list, so the copy that allListeners takes is a consistent snapshot even if a
     * listener is added or removed at the same time.
     */
    private final List<AdListenerAdapter> listeners = new CopyOnWriteArrayList<>();
    /**
     * The map is keyed by the activity instance. resume and pause look up a Context, so they find
     * an entry only when given that same activity object.
     */
    private final Map<Activity, BannerAdViewContainer> banners = new HashMap<>();
    /**
     * Saved by init and read by createConfig: true turns on test ads and turns off event
     * reporting.
     */
    private boolean debug;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized AdManagerCompat getInstance() {
        if (instance == null) {
            instance = new AdManagerCompat();
        }
        return instance;
    }

    public static void setTestDeviceId(String deviceId) {
        testDeviceId = deviceId;
    }

    /** Builds the ad places once; later calls do nothing until destroyAll. */
    public void init(Activity activity, boolean debug) {
        // debug is stored only on a call that actually initialises, so a second init with another
        // flag changes nothing.
        if (EyuAdManager.getInstance().isInitialized()) {
            return;
        }
        this.debug = debug;
        // Only the application context is passed on, never the activity itself.
        EyuAdManager.getInstance().init(activity.getApplicationContext(), createConfig(), eyuListener);
    }

    /** Hands the ad settings again to the places, which resync their ad keys. */
    public void updateAdSettings2() {
        // Before init this does nothing, since no places exist yet to update.
        if (EyuAdManager.getInstance().isInitialized()) {
            EyuAdManager.getInstance().update(createConfig());
        }
    }

    /**
     * The places and keys: a banner place, two native places, the main interstitial and the
     * rewarded video, each trying AdMob and Audience Network.
     */
    private AdConfig createConfig() {
        // One TestParams object is shared by all ten keys (five places times two networks).
        TestParams testParams = new TestParams(debug, testDeviceId);
        List<AdKey> keys = new ArrayList<>();
        List<AdCache> caches = new ArrayList<>();
        // Each row is a place id and its EyuAdManager type; the row order sets the order of both
        // the cache list and the key list.
        String[][] places = {{AdType.PAGE_VIEW_BANNER.getId(), EyuAdManager.TYPE_BANNER_AD},
                {AdType.PAGE_VIEW_NATIVE.getId(), EyuAdManager.TYPE_NATIVE_AD},
                {AdType.MAIN_VIEW_NATIVE.getId(), EyuAdManager.TYPE_NATIVE_AD},
                {AdType.MAIN_VIEW_INTER.getId(), EyuAdManager.TYPE_INTERSTITIAL_AD},
                {AdType.REWARD_VIDEO.getId(), EyuAdManager.TYPE_REWARD_AD}};
        for (String[] place : places) {
            // Key ids join the place id and the network name with "_". The same string serves as
            // the AdKey id, the network unit key and the entry in the cache's key list.
            String admob = place[0] + "_" + EyuAdManager.NETWORK_ADMOB;
            String facebook = place[0] + "_" + EyuAdManager.NETWORK_FACEBOOK;
            keys.add(new AdKey(admob, EyuAdManager.NETWORK_ADMOB, admob, testParams));
            keys.add(new AdKey(facebook, EyuAdManager.NETWORK_FACEBOOK, facebook, testParams));
            // AdMob is always the first key of each place, and every place is built with autoLoad
            // true.
            caches.add(new AdCache(place[0], place[1], Arrays.asList(admob, facebook), true));
        }
        // Event reporting is the opposite of debug, and both the banner and the native max-try
        // settings are 7.
        return new AdConfig(caches, keys, !debug, 7, 7);
    }

    /**
     * Any purchase at all counts as ad-free. The check runs anew on every call, so a new purchase
     * takes effect at the next request.
     */
    private boolean isAdFree() {
        return BillingManager.getInstance().hasAnyPurchase();
    }

    /**
     * Places are found by the AdType id, the same id that createConfig gave the AdCache.
     */
    private BaseAdCacheGroup getGroup(AdType type) {
        return EyuAdManager.getInstance().getAdGroup(type.getId());
    }

    public void showBannerAd(Activity activity, AdType type, ViewGroup container) {
        BaseAdCacheGroup group = getGroup(type);
        // A null group also fails the instanceof test, so the call then simply returns.
        if (isAdFree() || !(group instanceof BannerAdCacheGroup)) {
            return;
        }
        BannerAdViewContainer banner = banners.get(activity);
        // A new holder is made when the activity has none or now passes another container; the
        // earlier holder is just replaced in the map.
        if (banner == null || banner.getRootLayout() != container) {
            banner = new BannerAdViewContainer(container);
            banners.put(activity, banner);
        }
        BannerAdAdapter adapter = ((BannerAdCacheGroup) group).getAvailableAdapter(type.getId());
        // The holder may show only when the ad is loaded and no listener vetoes the place. The
        // adapter is handed over either way, so the later banner calls can reach it.
        banner.setCanShow(adapter.isAdLoaded() && canShow(type));
        banner.updateBannerAd(adapter);
    }

    /** True while the activity has no banner with a loaded ad. */
    public boolean isBannerShowFailed(Activity activity) {
        // Also true when the activity was never given a banner or its banner was destroyed.
        BannerAdViewContainer banner = banners.get(activity);
        return banner == null || banner.getBannerAdAdapter() == null || !banner.getBannerAdAdapter().isAdLoaded();
    }

    /**
     * With no container, only interstitial and rewarded places can show, and a native place
     * answers false.
     */
    public boolean showAd(Activity activity, AdType type) {
        return showAd(activity, type, null);
    }

    /**
     * Shows a loaded ad of the place: a native one in the container, an interstitial or rewarded
     * video over the activity; false when none is loaded or allowed.
     */
    public boolean showAd(Activity activity, AdType type, ViewGroup container) {
        BaseAdCacheGroup group = getGroup(type);
        // Full-screen places need no container; a native place needs one. A banner group or a null
        // group always gives false.
        boolean fullScreen = group instanceof InterstitialAdCacheGroup || group instanceof RewardAdCacheGroup;
        // The checks short-circuit: the ad-free check comes first and canShow comes last, so
        // listeners are asked only about a place that could show.
        if (isAdFree() || !(fullScreen || group instanceof NativeAdCacheGroup && container != null) || !canShow(type)) {
            return false;
        }
        // The same id is passed on so the group can pick the adapter for that place.
        BaseAdAdapter adapter = group.getAvailableAdapter(type.getId());
        if (adapter == null) {
            // With nothing available, a load of the place is started so that a later call may
            // succeed; this call still returns false.
            group.loadAd(type.getId());
            return false;
        }
        // The adapter's own type picks the show call. Anything not interstitial or rewarded is
        // treated as native, and the group check above has already required a container for a
        // native group.
        if (adapter instanceof InterstitialAdAdapter) {
            ((InterstitialAdAdapter) adapter).showAd(activity);
        } else if (adapter instanceof RewardAdAdapter) {
            ((RewardAdAdapter) adapter).showAd(activity);
        } else {
            ((NativeAdAdapter) adapter).showAd(container);
        }
        // True only means a show call was made; NativeAdAdapter.showAd still returns without
        // showing if its ad is not loaded.
        return true;
    }

    public boolean isAdLoaded(AdType type) {
        BaseAdCacheGroup group = getGroup(type);
        // Ad-free users always get false, so hasInterstitialNotLoaded is true for them.
        return !isAdFree() && group != null && group.isAdLoaded();
    }

    public void loadAd(AdType type) {
        BaseAdCacheGroup group = getGroup(type);
        // Nothing is loaded for ad-free users or while the place has no group.
        if (!isAdFree() && group != null) {
            group.loadAd(type.getId());
        }
    }

    public boolean hasInterstitialNotLoaded() {
        return !isAdLoaded(AdType.MAIN_VIEW_INTER);
    }

    public void preloadMainInterstitial() {
        loadAd(AdType.MAIN_VIEW_INTER);
    }

    /**
     * Takes a Context but finds a banner only for the activity object used as the map key; any
     * other context is ignored.
     */
    public void resume(Context activity) {
        BannerAdViewContainer banner = banners.get(activity);
        if (banner != null && banner.getBannerAdAdapter() != null) {
            banner.getBannerAdAdapter().onResume();
        }
    }

    public void pause(Context activity) {
        BannerAdViewContainer banner = banners.get(activity);
        if (banner != null && banner.getBannerAdAdapter() != null) {
            banner.getBannerAdAdapter().onPause();
        }
    }

    /** Destroys the activity's banner. */
    public void destroyCurrentAd(Activity activity) {
        // remove drops the holder and returns it in one step, so a later showBannerAd builds a new
        // one.
        BannerAdViewContainer banner = banners.remove(activity);
        if (banner != null && banner.getBannerAdAdapter() != null) {
            banner.getBannerAdAdapter().destroy();
        }
    }

    /** Destroys every place's ads; the next init builds the places again. */
    public void destroyAll(Activity activity) {
        // Only this activity's banner is destroyed here; holders of other activities stay in the
        // map.
        destroyCurrentAd(activity);
        EyuAdManager.getInstance().destroy(activity);
    }

    /**
     * Replaces the earlier single listener, and null removes it.
     */
    public void setListener(AdListenerAdapter listener) {
        this.listener = listener;
    }

    /**
     * The list allows duplicates, so a listener added twice is called twice.
     */
    public void addListener(AdListenerAdapter listener) {
        listeners.add(listener);
    }

    /**
     * Removes one occurrence of the listener.
     */
    public void removeListener(AdListenerAdapter listener) {
        listeners.remove(listener);
    }

    private List<AdListenerAdapter> allListeners() {
        List<AdListenerAdapter> all = new ArrayList<>(listeners);
        if (listener != null) {
            // Put at index 0, so the single listener goes first in every loop.
            all.add(0, listener);
        }
        return all;
    }

    /**
     * The first false ends the loop, so later listeners are not asked; with no listeners at all
     * the answer is true.
     */
    private boolean canShow(AdType type) {
        for (AdListenerAdapter l : allListeners()) {
            if (!l.canShow(type)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Receives EyuAdManager events as a category and a place id. Only the place id is used, and
     * ids that match no AdType are dropped.
     */
    private final EyuAdsListener eyuListener = new EyuAdsListener() {
        @Override
        public void onAdLoaded(String category, String placeId) {
            AdType type = AdType.fromId(placeId);
            if (type == null) {
                return;
            }
            // When the banner place loads, every holder in every activity whose adapter has a
            // loaded ad is made visible. Ad-free users get no change to visibility, but listeners
            // are still told.
            if (type == AdType.PAGE_VIEW_BANNER && !isAdFree()) {
                for (BannerAdViewContainer banner : banners.values()) {
                    if (banner.getBannerAdAdapter() != null && banner.getBannerAdAdapter().isAdLoaded()) {
                        banner.setVisibility(View.VISIBLE);
                    }
                }
            }
            for (AdListenerAdapter l : allListeners()) {
                l.onLoaded(type);
            }
        }

        @Override
        public void onAdShowed(String category, String placeId) {
            AdType type = AdType.fromId(placeId);
            if (type != null) {
                for (AdListenerAdapter l : allListeners()) {
                    l.onShowed(type);
                }
            }
        }

        @Override
        public void onAdClicked(String category, String placeId) {
        }

        @Override
        public void onAdClosed(String category, String placeId) {
            AdType type = AdType.fromId(placeId);
            if (type != null) {
                for (AdListenerAdapter l : allListeners()) {
                    l.onClosed(type);
                }
            }
        }

        // The reward is only passed on; AdManagerCompat keeps no record of it.
        @Override
        public void onAdReward(String category, String placeId) {
            AdType type = AdType.fromId(placeId);
            if (type != null) {
                for (AdListenerAdapter l : allListeners()) {
                    l.onRewarded(type);
                }
            }
        }
    };
}
