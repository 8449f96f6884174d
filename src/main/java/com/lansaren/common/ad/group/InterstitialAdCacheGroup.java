/*
 * Maps the AdMob and Facebook network names to their interstitial adapter classes for
 * BaseAdCacheGroup. When the group is asked to load, it delegates to loadFromFirstAdapter.
 */
package com.lansaren.common.ad.group;

import com.lansaren.common.ad.EyuAdManager;
import com.lansaren.common.ad.adapter.AdmobInterstitialAdAdapter;
import com.lansaren.common.ad.adapter.FbInterstitialAdAdapter;
import com.lansaren.common.ad.adapter.InterstitialAdAdapter;

public class InterstitialAdCacheGroup extends BaseAdCacheGroup<InterstitialAdAdapter> {

    @Override
    protected void registerAdapters() {
        // AdMob is registered before Facebook.
        registerAdapter(EyuAdManager.NETWORK_ADMOB, AdmobInterstitialAdAdapter.class);
        registerAdapter(EyuAdManager.NETWORK_FACEBOOK, FbInterstitialAdAdapter.class);
    }

    @Override
    protected void loadAds() {
        loadFromFirstAdapter();
    }
}
