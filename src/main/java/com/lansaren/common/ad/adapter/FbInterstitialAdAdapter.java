/*
 * This adapter wraps one Audience Network InterstitialAd made with the key's placement. The
 * listener, set once in the constructor, maps error, load, click, display and dismiss to the base
 * class's calls. onLoggingImpression is left empty because onInterstitialDisplayed already reports
 * the ad as shown. loadAd sends no test settings and only guards against a load in flight or an ad
 * already loaded.
 */
package com.lansaren.common.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.lansaren.common.ad.model.AdKey;

/**
 * Interstitial place ad of Audience Network.
 */
public class FbInterstitialAdAdapter extends InterstitialAdAdapter {
    private InterstitialAd interstitialAd;

    public FbInterstitialAdAdapter(Context context, AdKey adKey) {
        super(context, adKey);
        interstitialAd = new InterstitialAd(context, adKey.getKey());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // The SDK error code is logged and then passed to onAdFailed unchanged.
                Log.e(TAG, "onError code = " + error.getErrorCode() + " message = " + error.getErrorMessage());
                // loading is cleared before the listener hears of the failure, so it can load
                // again.
                loading = false;
                updateState();
                onAdFailed(error.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loading = false;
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

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Display is the single shown event for this ad.
                notifyAdImpression();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                notifyAdClosed();
            }
        });
    }

    @Override
    public void loadAd() {
        // A request starts only when no ad is waiting and none is in flight, and isAdLoaded is the
        // SDK's own state.
        if (!isAdLoaded() && !loading) {
            onLoadStart();
            interstitialAd.loadAd();
        }
    }

    @Override
    public boolean isAdLoaded() {
        return interstitialAd.isAdLoaded();
    }

    @Override
    public void showAd(Activity activity) {
        // When no ad is loaded, nothing is shown and no event is reported.
        if (isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    protected void destroyAd() {
        // The SDK object was made in the constructor, so it always exists here.
        interstitialAd.destroy();
    }
}
