/*
 * Groups the native adapters of one ad cache, registers the Facebook and Admob native adapter
 * classes and takes its retry limit from the config's native setting. Loading runs as a waterfall
 * that starts at the first adapter and moves down the list after each failure.
 */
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
        loadFromFirstAdapter();
    }
}
