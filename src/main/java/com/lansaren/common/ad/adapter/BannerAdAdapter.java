/*
 * Base for banner ad adapters. Subclasses supply the ad view. showAd detaches that view from any
 * earlier parent, makes it the only child of the container's root layout, then calls loadAd.
 */
package com.lansaren.common.ad.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lansaren.common.ad.BannerAdViewContainer;
import com.lansaren.common.ad.model.AdKey;

public abstract class BannerAdAdapter extends BaseAdAdapter {

	public BannerAdAdapter(Context context, AdKey adKey) {
		super(context, adKey);
	}

	protected abstract View getAdView();

	public void onPause() {

	}

	public void onResume() {

	}

	public void showAd(BannerAdViewContainer container) {
		try {
			if (getAdView() == null) {
				Log.e(TAG, "showAd mAdView is null");
				return;
			}

			// The view must leave its old parent first, because addView throws if a view already
			// has one.
			if (getAdView() != null && getAdView().getParent() != null) {
				((ViewGroup) getAdView().getParent()).removeView(getAdView());
			}

			View rootLayout = container.getRootLayout();
			// If the root layout is not a ViewGroup, nothing is attached but loadAd still runs.
			if (rootLayout instanceof ViewGroup) {
				((ViewGroup) rootLayout).removeAllViews();
				((ViewGroup) rootLayout).addView(getAdView());
			}
			loadAd();
			Log.d(TAG, "showAd");
		} catch (Exception e) {
			Log.e(TAG, "showAd", e);
		}
	}

}
