/*
 * This adapter wraps one AdMob RewardedAd created for the key's ad unit. The load callback is
 * passed fresh on each loadAd, and the show callback fresh on each showAd, so each show reports
 * through its own callback. The reward comes from onUserEarnedReward, separately from close, so
 * closing early gives a close event with no reward. isAdLoaded is the SDK's own state.
 */
package com.lansaren.common.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lansaren.common.ad.model.AdKey;
import com.lansaren.common.ad.model.TestParams;

/**
 * Rewarded-video place ad of AdMob.
 */
public class AdmobRewardAdAdapter extends RewardAdAdapter {
    private RewardedAd rewardedAd;

    public AdmobRewardAdAdapter(Context context, AdKey key) {
        super(context, key);
        // The RewardedAd is created once, and every later loadAd and showAd uses this same object.
        rewardedAd = new RewardedAd(context, key.getKey());
    }

    @Override
    public void loadAd() {
        // This guard skips a second request while one is in flight or while a loaded ad has not
        // been shown yet.
        if (loading || isAdLoaded()) {
            return;
        }
        onLoadStart();
        AdRequest.Builder builder = new AdRequest.Builder();
        TestParams testParams = key.getTestParams();
        if (testParams != null && testParams.isTestEnable() && testParams.getAdmobTestDevice() != null) {
            builder.addTestDevice(testParams.getAdmobTestDevice());
        }
        rewardedAd.loadAd(builder.build(), new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // loading is cleared before updateState logs it and before the listener hears of
                // the load.
                loading = false;
                updateState();
                notifyAdLoaded();
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                Log.d(TAG, "onRewardedAdFailedToLoad errorCode = " + errorCode);
                loading = false;
                updateState();
                // The listener gets the failure after loading is cleared, so it can try again.
                onAdFailed(errorCode);
            }
        });
    }

    @Override
    public boolean isAdLoaded() {
        return rewardedAd.isLoaded();
    }

    @Override
    public void showAd(Activity activity) {
        // When no ad is loaded, show returns with no callback, so the caller gets neither a reward
        // nor a close event.
        if (!isAdLoaded()) {
            return;
        }
        rewardedAd.show(activity, new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
                notifyAdImpression();
            }

            @Override
            public void onUserEarnedReward(RewardItem reward) {
                // The reward is reported on its own, apart from onRewardedAdClosed, so a listener
                // must not take closing as payment.
                notifyAdRewarded();
            }

            @Override
            public void onRewardedAdClosed() {
                notifyAdClosed();
            }
        });
    }

    @Override
    protected void destroyAd() {
        // an AdMob rewarded ad has nothing to destroy
    }
}
