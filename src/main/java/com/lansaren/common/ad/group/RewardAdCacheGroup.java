package com.lansaren.common.ad.group;

import com.lansaren.common.ad.EyuAdManager;
import com.lansaren.common.ad.adapter.AdmobRewardAdAdapter;
import com.lansaren.common.ad.adapter.FbRewardAdAdapter;
import com.lansaren.common.ad.adapter.RewardAdAdapter;

public class RewardAdCacheGroup extends BaseAdCacheGroup<RewardAdAdapter> {

    @Override
    protected void registerAdapters() {
        registerAdapter(EyuAdManager.NETWORK_ADMOB, AdmobRewardAdAdapter.class);
        registerAdapter(EyuAdManager.NETWORK_FACEBOOK, FbRewardAdAdapter.class);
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
