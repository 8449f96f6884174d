package com.lansaren.common.ad.group;

import com.lansaren.common.ad.EyuAdManager;
import com.lansaren.common.ad.adapter.AdmobInterstitialAdAdapter;
import com.lansaren.common.ad.adapter.FbInterstitialAdAdapter;
import com.lansaren.common.ad.adapter.InterstitialAdAdapter;

public class InterstitialAdCacheGroup extends BaseAdCacheGroup<InterstitialAdAdapter> {

    @Override
    protected void registerAdapters() {
        registerAdapter(EyuAdManager.NETWORK_ADMOB, AdmobInterstitialAdAdapter.class);
        registerAdapter(EyuAdManager.NETWORK_FACEBOOK, FbInterstitialAdAdapter.class);
    }

    @Override
    protected void loadAds() {
        // The waterfall of NativeAdCacheGroup: a running chain is left alone, otherwise it starts
        // again from the first adapter.
        if (curLoadingIndex == 0) {
            return;
        }
        curLoadingIndex = 0;
        tryLoadCounter = 1;
        adapters.get(0).loadAd();
    }
}
