package com.facebook.ads;

import android.content.Context;

/* Stand-in for Audience Network (audience-network-sdk, served but loads a dex at run time): a
 * full-screen ad that no ad fills (FullScreenAd); filled under AdView's test fill switch, show()
 * displays it and the user dismisses it (onInterstitialDisplayed, onInterstitialDismissed). */
public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {
    /**
     * The placement id is kept but never read. No ad is requested for it.
     */
    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    void shown(InterstitialAdListener adListener) {
        // Dismissal follows display at once, with no onLoggingImpression, which the SDK also
        // sends.
        adListener.onInterstitialDisplayed(this);
        adListener.onInterstitialDismissed(this);
    }
}
