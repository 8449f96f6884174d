package com.google.android.gms.ads.rewarded;

/* Stand-in for AdMob (play-services-ads, not served): the events of a shown rewarded video; the reward must be handled. */
public abstract class RewardedAdCallback {
    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public abstract void onUserEarnedReward(RewardItem reward);
}
