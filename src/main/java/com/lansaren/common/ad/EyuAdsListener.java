/*
 * Receives the ad events of each place, and EyuAdManager.init hands this same listener to every
 * group it builds.
 */
package com.lansaren.common.ad;

/**
 * Events of the ad places, by ad kind (EyuAdManager.TYPE_*) and place id.
 */
public interface EyuAdsListener {
    void onAdLoaded(String type, String placeId);

    void onAdShowed(String type, String placeId);

    void onAdClicked(String type, String placeId);

    void onAdClosed(String type, String placeId);

    void onAdReward(String type, String placeId);
}
