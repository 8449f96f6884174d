/*
 * Holds the whole ad setup that EyuAdManager receives at init and at update. AdManagerCompat fills
 * it with five places and ten keys.
 */
package com.lansaren.common.ad.model;

import java.util.List;

/**
 * The ad settings: the places and keys, whether ad events are reported, and how many load
 * attempts a banner or native place makes.
 */
public class AdConfig {
    private List<AdCache> adCaches;
    private List<AdKey> adKeys;
    private boolean reportEvent;
    private int maxTryLoadBannerAd;
    private int maxTryLoadNativeAd;

    public AdConfig(List<AdCache> adCaches, List<AdKey> adKeys, boolean reportEvent,
                    int maxTryLoadBannerAd, int maxTryLoadNativeAd) {
        // Both lists are held as given, not copied, so later changes to them show through here.
        this.adCaches = adCaches;
        this.adKeys = adKeys;
        // AdManagerCompat sets this to the opposite of its debug flag, so events are reported only
        // outside debug.
        this.reportEvent = reportEvent;
        // AdManagerCompat sets both maximums to 7.
        this.maxTryLoadBannerAd = maxTryLoadBannerAd;
        this.maxTryLoadNativeAd = maxTryLoadNativeAd;
    }

    public List<AdCache> getAdCaches() {
        return adCaches;
    }

    public List<AdKey> getAdKeys() {
        return adKeys;
    }

    public boolean getReportEvent() {
        return reportEvent;
    }

    public int getMaxTryLoadBannerAd() {
        return maxTryLoadBannerAd;
    }

    public int getMaxTryLoadNativeAd() {
        return maxTryLoadNativeAd;
    }
}
