/*
 * Wraps an AdMob AdView of standard banner size as a BannerAdAdapter. The constructor sets the
 * unit id from the AdKey and registers a listener. Its callbacks clear the loading flag, record a
 * successful load, and forward failure, load, open and click events to the base class's notify
 * methods. loadAd sends a request only when no load is in progress or already done, and the
 * lifecycle methods pass resume, pause and destroy on to the view.
 */
package com.lansaren.common.ad.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.lansaren.common.ad.model.AdKey;
import com.lansaren.common.ad.model.TestParams;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdmobBannerAdAdapter extends BannerAdAdapter {
    private AdView adView;
    private boolean adLoaded = false;

    public AdmobBannerAdAdapter(Context context, AdKey key) {
        super(context, key);
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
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
                super.onAdLoaded();
                loading = false;
                // Nothing here resets this flag, so once a load succeeds, later loadAd calls on
                // this instance return early.
                adLoaded = true;
                updateState();
                Log.d(TAG, "onContentAdLoaded");
                notifyAdLoaded();
            }

            @Override
            public void onAdOpened() {
                notifyAdImpression();
            }

            @Override
            public void onAdClicked() {
                notifyAdClicked();
            }
        });
    }

    @Override
    public void loadAd() {
        Log.d(TAG, "loadAd mAdLoaded = " + adLoaded);
        // No request is sent while the AdView itself reports loading or after a successful load. A
        // failed load leaves adLoaded false, so calling loadAd again retries.
        if (adView.isLoading() || isAdLoaded()) {
            return;
        }

        onLoadStart();
        loading = false;
        AdRequest.Builder builder = new AdRequest.Builder();
        TestParams testParams = key.getTestParams();
        // The test device is added only when test params exist, are enabled and name an AdMob
        // device.
        if (testParams != null && testParams.isTestEnable() && testParams.getAdmobTestDevice() != null) {
            builder.addTestDevice(testParams.getAdmobTestDevice());
        }
        AdRequest request = builder.build();
        adView.loadAd(request);
    }

    @Override
    protected View getAdView() {
        return adView;
    }

    @Override
    public boolean isAdLoaded() {
        return adLoaded;
    }

    @Override
    protected void destroyAd() {
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }
}
