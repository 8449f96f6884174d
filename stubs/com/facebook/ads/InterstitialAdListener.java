package com.facebook.ads;

/* Stand-in for Audience Network (audience-network-sdk, served but loads a dex at run time): the events of an interstitial ad. */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
