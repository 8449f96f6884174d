/*
 * Groups the banner adapters of one ad cache and registers the Admob and Facebook banner adapter
 * classes. Its retry limit comes from the config's banner setting, every adapter loads at once,
 * and when none is loaded getAvailableAdapter falls back to an unloaded adapter instead of
 * returning null.
 */
package com.lansaren.common.ad.group;

import android.content.Context;

import com.lansaren.common.ad.EyuAdManager;
import com.lansaren.common.ad.EyuAdsListener;
import com.lansaren.common.ad.adapter.AdmobBannerAdAdapter;
import com.lansaren.common.ad.adapter.BannerAdAdapter;
import com.lansaren.common.ad.adapter.FbBannerAdAdapter;
import com.lansaren.common.ad.model.AdCache;
import com.lansaren.common.ad.model.AdConfig;

public class BannerAdCacheGroup extends BaseAdCacheGroup<BannerAdAdapter> {

    @Override
    public void init(Context context, AdCache adCache, AdConfig config, EyuAdsListener adListener) {
        super.init(context, adCache, config, adListener);
        maxTryLoadCount = config.getMaxTryLoadBannerAd();
    }

    @Override
    protected void registerAdapters() {
        registerAdapter(EyuAdManager.NETWORK_ADMOB, AdmobBannerAdAdapter.class);
        registerAdapter(EyuAdManager.NETWORK_FACEBOOK, FbBannerAdAdapter.class);
    }

    @Override
    public BannerAdAdapter getAvailableAdapter(String adPlaceId) {
        BannerAdAdapter adapter = super.getAvailableAdapter(adPlaceId);
        if (adapter == null) {
            if (adKey != null) {
                // A key was handed out before, so a fresh adapter is built for it. This adapter is
                // returned unloaded and is not added to the list.
                adapter = createAdapter(adKey);
            } else {
                // No key has been handed out yet. The first adapter is returned as it is, and a
                // new instance for the same key takes its slot, loading at once when the cache
                // auto-loads.
                adapter = adapters.get(0);
                BannerAdAdapter t = createAdapter(adapter.getAdKey());
                adapters.remove(adapter);
                adapters.add(0, t);
                if (adCache.isAutoLoad()) {
                    t.loadAd();
                }
            }
        }
        return adapter;
    }

    @Override
    protected void loadAds() {
        // All adapters load in parallel. Banner code never sets curLoadingIndex, so it stays -1
        // and failures start no waterfall retry.
        for (BannerAdAdapter adapter : adapters) {
            adapter.loadAd();
        }
    }
}
