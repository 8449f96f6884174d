/*
 * Maps the AdMob and Facebook network names to their rewarded adapter classes for
 * BaseAdCacheGroup. Every load request goes to loadFromFirstAdapter.
 */
package com.lansaren.common.ad.group;

import com.lansaren.common.ad.EyuAdManager;
import com.lansaren.common.ad.adapter.AdmobRewardAdAdapter;
import com.lansaren.common.ad.adapter.FbRewardAdAdapter;
import com.lansaren.common.ad.adapter.RewardAdAdapter;

public class RewardAdCacheGroup extends BaseAdCacheGroup<RewardAdAdapter> {

    @Override
    protected void registerAdapters() {
        // AdMob is registered before Facebook.
        registerAdapter(EyuAdManager.NETWORK_ADMOB, AdmobRewardAdAdapter.class);
        registerAdapter(EyuAdManager.NETWORK_FACEBOOK, FbRewardAdAdapter.class);
    }

    @Override
    protected void loadAds() {
        loadFromFirstAdapter();
    }
}
