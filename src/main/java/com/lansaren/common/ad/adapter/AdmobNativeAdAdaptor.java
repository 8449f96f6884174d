/*
 * This adapter loads one AdMob AdView of medium-rectangle size and hands it out through getAdView
 * for a native place. The loaded state comes from its own adLoaded flag, not from the SDK. That
 * flag is set on the first successful load and never cleared here, so after one success loadAd
 * does nothing. The in-flight check uses adView.isLoading rather than the base loading field.
 */
package com.lansaren.common.ad.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lansaren.common.ad.model.AdKey;
import com.lansaren.common.ad.model.TestParams;

/**
 * Native place ad of AdMob: its medium-rectangle ad view.
 */
public class AdmobNativeAdAdaptor extends NativeAdAdapter {
    private AdView adView;
    /**
     * The SDK load callback sets this, and nothing in this class resets it.
     */
    private boolean adLoaded = false;

    public AdmobNativeAdAdaptor(Context context, AdKey key) {
        super(context, key);
        adView = new AdView(context);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(key.getKey());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(TAG, "onAdFailedToLoad errorCode = " + errorCode);
                loading = false;
                updateState();
                onAdFailed(errorCode);
            }

            @Override
            public void onAdLoaded() {
                // loading is cleared and adLoaded is set before updateState, so the logged state
                // and the listener both see the ad as ready.
                loading = false;
                adLoaded = true;
                updateState();
                notifyAdLoaded();
            }

            @Override
            public void onAdClicked() {
                notifyAdClicked();
            }
        });
    }

    @Override
    public void loadAd() {
        // The SDK's own in-flight state is used here, and the base loading flag is only updated
        // for logging and for the listener.
        if (adView.isLoading() || isAdLoaded()) {
            return;
        }
        onLoadStart();
        AdRequest.Builder builder = new AdRequest.Builder();
        TestParams testParams = key.getTestParams();
        if (testParams != null && testParams.isTestEnable() && testParams.getAdmobTestDevice() != null) {
            builder.addTestDevice(testParams.getAdmobTestDevice());
        }
        adView.loadAd(builder.build());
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
