package com.facebook.ads;

/* Stand-in for Audience Network (audience-network-sdk, served but loads a dex at run time): the events of a rewarded video ad. */
public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
