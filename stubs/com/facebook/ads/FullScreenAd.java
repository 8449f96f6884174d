package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/* Stand-in for Audience Network (audience-network-sdk, served but loads a dex at run time): what its
 * full-screen ads share here: no ad fills them, each load ends in onError(NO_FILL), unless AdView's
 * test fill switch is on; then it loads, and show() hands the ad's own events to the listener.
 * Answers arrive on the main thread. */
abstract class FullScreenAd<L extends AdListener> implements Ad {
    private L adListener;
    private boolean loaded;
    private boolean destroyed;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setAdListener(L adListener) {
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
                    adListener.onAdLoaded(FullScreenAd.this);
                } else {
                    adListener.onError(FullScreenAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Nothing is returned here, and a call before a load or a second call does nothing. The SDK's
     * show() returns false in those cases.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                shown(adListener);
            }
        });
    }

    /** The events of the ad from opening to closing. */
    abstract void shown(L adListener);

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
