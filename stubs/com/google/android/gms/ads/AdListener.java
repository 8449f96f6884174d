package com.google.android.gms.ads;

/* Stand-in for AdMob (play-services-ads, not served): the events of an ad view; each does nothing until overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
