package com.google.android.gms.ads.rewarded;

/* Stand-in for AdMob (play-services-ads, not served): the answer to a rewarded video's load; each does nothing until overridden. */
public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
