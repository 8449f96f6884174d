/*
 * This adapter loads one Audience Network AdView at the 250-high rectangle size and hands it out
 * through getAdView for a native place. As with the AdMob native adapter, the loaded state is its
 * own adLoaded flag. That flag is set on the first successful load and never cleared here, so
 * after one success loadAd does nothing. The impression callback is ignored, so this adapter never
 * reports a shown event.
 */
package com.lansaren.common.ad.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.lansaren.common.ad.model.AdKey;

/**
 * Native place ad of Audience Network: its 250-high rectangle ad view.
 */
public class FbNativeAdAdapter extends NativeAdAdapter {
    private AdView adView;
    /**
     * The load callback sets this, and nothing in this class resets it.
     */
    private boolean adLoaded = false;

    public FbNativeAdAdapter(Context context, AdKey adKey) {
        super(context, adKey);
        adView = new AdView(context, adKey.getKey(), AdSize.RECTANGLE_HEIGHT_250);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Log.e(TAG, "onError code = " + error.getErrorCode() + " message = " + error.getErrorMessage());
                loading = false;
                updateState();
                onAdFailed(error.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loading = false;
                // adLoaded is set before updateState, so the logged state and the listener both
                // see the view as ready.
                adLoaded = true;
                updateState();
                notifyAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                notifyAdClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    @Override
    public void loadAd() {
        // The load runs only if there is a view, no ad has loaded yet and no request is in flight.
        if (adView != null && !isAdLoaded() && !loading) {
            onLoadStart();
            adView.loadAd();
        }
    }

    @Override
    public boolean isAdLoaded() {
        return adLoaded;
    }

    @Override
    protected void destroyAd() {
        // The view is destroyed through the SDK, and destroy in the base class then clears
        // loading.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected View getAdView() {
        return adView;
    }
}
