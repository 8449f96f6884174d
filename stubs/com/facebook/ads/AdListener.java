package com.facebook.ads;

/* Stand-in for Audience Network (audience-network-sdk, served but loads a dex at run time): the events of an ad. */
public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
