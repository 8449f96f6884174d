/*
 * Banner adapter for the Facebook Audience Network. It builds a 50-high AdView for the key and
 * attaches a listener that turns SDK callbacks into base-class state updates and notifications.
 * loadAd sends a request only when no ad is loaded and none is in flight. The listener clears
 * loading on either error or success.
 */
package com.lansaren.common.ad.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.lansaren.common.ad.model.AdKey;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class FbBannerAdAdapter extends BannerAdAdapter {

	private AdView adView;
	/**
	 * This is set on the first successful load and nothing here resets it, so after that loadAd
	 * sends no more requests.
	 */
	private boolean adLoaded = false;

	public FbBannerAdAdapter(Context context, AdKey adKey) {
		super(context, adKey);
		adView = new AdView(context, adKey.getKey(), AdSize.BANNER_HEIGHT_50);
		adView.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError error) {
				Log.e(TAG, "mAdListener onError, code = " + error.getErrorCode() + " message = " + error.getErrorMessage());
				// Clearing loading lets a later loadAd call retry after a failure.
				loading = false;
				updateState();
				onAdFailed(error.getErrorCode());
			}


			@Override
			public void onAdLoaded(Ad ad) {
				Log.d(TAG, "mAdListener onAdLoaded");
				loading = false;
				adLoaded = true;
				updateState();
				notifyAdLoaded();
			}

			@Override
			public void onAdClicked(Ad ad) {
				Log.d(TAG, "mAdListener onAdClicked");
				notifyAdClicked();
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				Log.d(TAG, "mAdListener onLoggingImpression");
				notifyAdImpression();
			}
		});
	}

	@Override
	public void loadAd() {
		Log.d(TAG, "loadAd mAdLoaded = " + adLoaded);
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
		if(adView != null) {
			adView.destroy();
		}
	}

	@Override
	protected View getAdView() {
		return adView;
	}
}
