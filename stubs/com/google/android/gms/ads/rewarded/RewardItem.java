package com.google.android.gms.ads.rewarded;

/* Stand-in for AdMob (play-services-ads, not served): the reward a watched video earns; the app reads nothing of it. */
public interface RewardItem {
}
