package com.facebook.ads;

import android.content.Context;

/* Stand-in for Audience Network (audience-network-sdk, served but loads a dex at run time): a
 * rewarded video that no ad fills (FullScreenAd); filled under AdView's test fill switch, show()
 * plays it to the end and closes it (onLoggingImpression, onRewardedVideoCompleted,
 * onRewardedVideoClosed). */
public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {
    /**
     * The placement id is kept but never read. No ad is requested for it.
     */
    private final String placementId;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    void shown(RewardedVideoAdListener adListener) {
        adListener.onLoggingImpression(this);
        adListener.onRewardedVideoCompleted();
        adListener.onRewardedVideoClosed();
    }
}
