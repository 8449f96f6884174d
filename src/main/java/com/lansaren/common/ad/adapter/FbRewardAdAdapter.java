/*
 * This adapter wraps one Audience Network RewardedVideoAd for the key's placement. Its listener is
 * set once in the constructor, so every load and show reports through it. A load is guarded
 * against a request in flight or an ad already loaded, and isAdLoaded is the SDK's own state.
 * Closing is reported on its own, apart from the reward, so a video closed before the end gives a
 * close event with no reward.
 */
package com.lansaren.common.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.lansaren.common.ad.model.AdKey;

/**
 * Rewarded-video place ad of Audience Network: its impression counts as shown, its completion as
 * the reward.
 */
public class FbRewardAdAdapter extends RewardAdAdapter {
    private RewardedVideoAd rewardedVideoAd;

    public FbRewardAdAdapter(Context context, AdKey adKey) {
        super(context, adKey);
        rewardedVideoAd = new RewardedVideoAd(context, adKey.getKey());
        rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Log.e(TAG, "onError code = " + error.getErrorCode() + " message = " + error.getErrorMessage());
                // loading is cleared before the listener hears of the failure, so it can load
                // again.
                loading = false;
                updateState();
                onAdFailed(error.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loading = false;
                updateState();
                notifyAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                notifyAdClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                notifyAdImpression();
            }

            @Override
            public void onRewardedVideoCompleted() {
                // The reward fires on video completion, separately from onRewardedVideoClosed.
                notifyAdRewarded();
            }

            @Override
            public void onRewardedVideoClosed() {
                notifyAdClosed();
            }
        });
    }

    @Override
    public void loadAd() {
        // A request starts only when no ad is waiting and none is in flight.
        if (!isAdLoaded() && !loading) {
            onLoadStart();
            rewardedVideoAd.loadAd();
        }
    }

    @Override
    public boolean isAdLoaded() {
        return rewardedVideoAd.isAdLoaded();
    }

    @Override
    public void showAd(Activity activity) {
        // When no ad is loaded, nothing is shown and no event is reported.
        if (isAdLoaded()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    protected void destroyAd() {
        // The SDK object was made in the constructor, and destroy in the base class clears loading
        // after this call.
        rewardedVideoAd.destroy();
    }
}
