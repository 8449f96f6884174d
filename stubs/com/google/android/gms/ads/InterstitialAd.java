package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/* Stand-in for AdMob (play-services-ads, not served): a full-screen ad that no ad fills: each load
 * ends in onAdFailedToLoad(ERROR_CODE_NO_FILL), unless AdView's test fill switch is on; then it
 * loads, and show() opens it and the user closes it (onAdOpened, onAdClosed). Answers arrive on the
 * main thread. */
public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * AdMob throws IllegalStateException when the ad unit ID is unset. This stub has no such check
     * and never reads the ID.
     */
    public void loadAd(AdRequest request) {
        final boolean fill = AdView.isTestFill();
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (fill) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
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
                adListener.onAdOpened();
                adListener.onAdClosed();
            }
        });
    }
}
