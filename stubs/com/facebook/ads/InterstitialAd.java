package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/* Stand-in for Audience Network (audience-network-sdk, served but loads a dex at run time): a
 * full-screen ad that no ad fills: each load ends in onError(NO_FILL), unless AdView's test fill
 * switch is on; then it loads, and show() displays it and the user dismisses it
 * (onInterstitialDisplayed, onInterstitialDismissed). Answers arrive on the main thread. */
public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;
    private boolean destroyed;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        final boolean fill = AdView.testFill;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = fill;
                if (fill) {
                    adListener.onAdLoaded(InterstitialAd.this);
                } else {
                    adListener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                adListener.onInterstitialDisplayed(InterstitialAd.this);
                adListener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
