package com.lansaren.common.ad.group;

import android.content.Context;

import com.lansaren.common.ad.EyuAdManager;
import com.lansaren.common.ad.EyuAdsListener;
import com.lansaren.common.ad.adapter.AdmobNativeAdAdaptor;
import com.lansaren.common.ad.adapter.FbNativeAdAdapter;
import com.lansaren.common.ad.adapter.NativeAdAdapter;
import com.lansaren.common.ad.model.AdCache;
import com.lansaren.common.ad.model.AdConfig;

public class NativeAdCacheGroup extends BaseAdCacheGroup<NativeAdAdapter> {

    @Override
    public void init(Context context, AdCache adCache, AdConfig config, EyuAdsListener adListener) {
        super.init(context, adCache, config, adListener);
        maxTryLoadCount = config.getMaxTryLoadNativeAd();
    }

    @Override
    protected void registerAdapters() {
        registerAdapter(EyuAdManager.NETWORK_FACEBOOK, FbNativeAdAdapter.class);
        registerAdapter(EyuAdManager.NETWORK_ADMOB, AdmobNativeAdAdaptor.class);
    }

    @Override
    protected void loadAds() {
        // Index 0 means a waterfall is already running, so another load request is ignored. Any
        // other index, including a chain paused mid-list, restarts it from the first adapter.
        if(curLoadingIndex == 0){
            return;
        }
        curLoadingIndex = 0;
        // Starts at 1 because this first load counts as an attempt against maxTryLoadCount.
        tryLoadCounter = 1;
        // Throws if the list is empty; doLoadAd only calls this when adapters exist.
        adapters.get(0).loadAd();
    }
}
