/*
 * A single process-wide instance keeps two maps. One holds the ad keys by id, and every init or
 * update replaces it completely. The other holds one cache group per place id, and only init
 * builds these groups. update passes new settings to groups that already exist and never adds a
 * group for a place that first appears later. Callers call init once, then use getAdGroup and
 * getAdKey. destroy empties the groups, after which isInitialized is false again.
 */
package com.lansaren.common.ad;

import android.content.Context;

import com.lansaren.common.ad.group.BannerAdCacheGroup;
import com.lansaren.common.ad.group.BaseAdCacheGroup;
import com.lansaren.common.ad.group.InterstitialAdCacheGroup;
import com.lansaren.common.ad.group.NativeAdCacheGroup;
import com.lansaren.common.ad.group.RewardAdCacheGroup;
import com.lansaren.common.ad.model.AdCache;
import com.lansaren.common.ad.model.AdConfig;
import com.lansaren.common.ad.model.AdKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the ad settings and one cache group per ad place: banner places get a banner group,
 * native places a native group, interstitial and rewarded-video places theirs. Places of other
 * kinds have no group here and so never load.
 */
public class EyuAdManager {
    public static final String EVENT_LOADING = "_loading";
    public static final String EVENT_LOAD_SUCCESS = "_load_success";
    public static final String EVENT_LOAD_FAILED = "_load_failed";
    public static final String EVENT_SHOW = "_show";
    public static final String EVENT_CLICKED = "_clicked";
    public static final String EVENT_REWARDED = "_rewarded";

    /**
     * In init, these are compared with AdCache.getType to pick the group class, and they are also
     * passed to the group as its category type.
     */
    public static final String TYPE_BANNER_AD = "bannerAd";
    public static final String TYPE_NATIVE_AD = "nativeAd";
    public static final String TYPE_INTERSTITIAL_AD = "interstitialAd";
    public static final String TYPE_REWARD_AD = "rewardAd";

    public static final String NETWORK_ADMOB = "admob";
    public static final String NETWORK_FACEBOOK = "facebook";

    private static EyuAdManager instance;

    /**
     * putKeys clears this and refills it. If two keys share an id, the later one in the config
     * wins.
     */
    private final Map<String, AdKey> adKeys = new HashMap<>();
    /**
     * The key is the place id. If two places share an id, the later group replaces the earlier one
     * in this map.
     */
    private final Map<String, BaseAdCacheGroup> groups = new HashMap<>();

    /**
     * Lazy creation is synchronized, so concurrent first calls still get a single instance.
     */
    public static synchronized EyuAdManager getInstance() {
        if (instance == null) {
            instance = new EyuAdManager();
        }
        return instance;
    }

    /** Takes the settings and builds a group for each place of a known kind. */
    public void init(Context context, AdConfig config, EyuAdsListener listener) {
        // The keys are filled in before any group is built, so they are already available while
        // group.init runs.
        putKeys(config);
        for (AdCache adCache : config.getAdCaches()) {
            BaseAdCacheGroup group;
            if (TYPE_BANNER_AD.equals(adCache.getType())) {
                group = new BannerAdCacheGroup();
            } else if (TYPE_NATIVE_AD.equals(adCache.getType())) {
                group = new NativeAdCacheGroup();
            } else if (TYPE_INTERSTITIAL_AD.equals(adCache.getType())) {
                group = new InterstitialAdCacheGroup();
            } else if (TYPE_REWARD_AD.equals(adCache.getType())) {
                group = new RewardAdCacheGroup();
            } else {
                // A place of an unknown type gets no group, so getAdGroup returns null for it.
                continue;
            }
            // The type is set before init, so the group already has it during its own setup.
            group.setAdCategoryType(adCache.getType());
            group.init(context, adCache, config, listener);
            groups.put(adCache.getId(), group);
        }
    }

    /** Takes new settings: each existing group resyncs its adapters with its place's keys. */
    public void update(AdConfig config) {
        putKeys(config);
        for (AdCache adCache : config.getAdCaches()) {
            // Places with no group, either of an unknown type or added after init, are skipped.
            BaseAdCacheGroup group = groups.get(adCache.getId());
            if (group != null) {
                group.update(adCache);
            }
        }
    }

    private void putKeys(AdConfig config) {
        // Clearing first means ids that were dropped from the new config stop resolving in
        // getAdKey.
        adKeys.clear();
        for (AdKey adKey : config.getAdKeys()) {
            adKeys.put(adKey.getId(), adKey);
        }
    }

    public AdKey getAdKey(String id) {
        return adKeys.get(id);
    }

    /** The group of the place, or null when the place has none. */
    public BaseAdCacheGroup getAdGroup(String placeId) {
        return groups.get(placeId);
    }

    public boolean isInitialized() {
        // This becomes true once any group has been built. A config with no place of a known type
        // leaves it false.
        return !groups.isEmpty();
    }

    /** Destroys every group's ads and forgets the groups, so the next init starts afresh. */
    public void destroy(Context context) {
        for (BaseAdCacheGroup group : groups.values()) {
            group.destroy(context);
        }
        // Only the groups are forgotten, and the ad keys remain until the next putKeys.
        groups.clear();
    }
}
