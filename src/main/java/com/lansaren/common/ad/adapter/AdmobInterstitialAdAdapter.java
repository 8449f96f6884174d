/*
 * This adapter wraps one AdMob InterstitialAd for the key's ad unit. The SDK listener, set once in
 * the constructor, turns load, failure, open, click and close into the base class's notify calls.
 * loadAd skips when a load is in flight or an ad is waiting, and adds the key's test device when
 * test mode is on. showAd does nothing until an ad has loaded.
 */
package com.lansaren.common.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lansaren.common.ad.model.AdKey;
import com.lansaren.common.ad.model.TestParams;

/**
 * Interstitial place ad of AdMob.
 */
public class AdmobInterstitialAdAdapter extends InterstitialAdAdapter {
    private InterstitialAd interstitialAd;

    public AdmobInterstitialAdAdapter(Context context, AdKey key) {
        super(context, key);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(key.getKey());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(TAG, "onAdFailedToLoad errorCode = " + errorCode);
                // loading is cleared before updateState logs it and before listeners hear of the
                // failure, so a listener can start a new load right away.
                loading = false;
                updateState();
                onAdFailed(errorCode);
            }

            @Override
            public void onAdLoaded() {
                loading = false;
                updateState();
                notifyAdLoaded();
            }

            @Override
            public void onAdOpened() {
                // The SDK's open event is reported as the ad being shown.
                notifyAdImpression();
            }

            @Override
            public void onAdClicked() {
                notifyAdClicked();
            }

            @Override
            public void onAdClosed() {
                notifyAdClosed();
            }
        });
    }

    @Override
    public void loadAd() {
        // This guard stops a second request while one is in flight or while a loaded ad has not
        // been shown yet.
        if (loading || isAdLoaded()) {
            return;
        }
        onLoadStart();
        AdRequest.Builder builder = new AdRequest.Builder();
        TestParams testParams = key.getTestParams();
        // The test device is added only when test mode is on and a device id is given.
        if (testParams != null && testParams.isTestEnable() && testParams.getAdmobTestDevice() != null) {
            builder.addTestDevice(testParams.getAdmobTestDevice());
        }
        interstitialAd.loadAd(builder.build());
    }

    @Override
    public boolean isAdLoaded() {
        return interstitialAd.isLoaded();
    }

    @Override
    public void showAd(Activity activity) {
        if (isAdLoaded()) {
            // When no ad is loaded, nothing is shown and no event is reported.
            interstitialAd.show();
        }
    }

    @Override
    protected void destroyAd() {
        // an AdMob interstitial has nothing to destroy
    }
}
