/*
 * Declares the full-screen interstitial kind of ad adapter. The constructor passes the context and
 * key to BaseAdAdapter, and showAd takes the activity to show the ad over.
 */
package com.lansaren.common.ad.adapter;

import android.app.Activity;
import android.content.Context;

import com.lansaren.common.ad.model.AdKey;

/**
 * Base for interstitial adapters: the subclass shows its loaded full-screen ad over the activity.
 */
public abstract class InterstitialAdAdapter extends BaseAdAdapter {

    public InterstitialAdAdapter(Context context, AdKey adKey) {
        super(context, adKey);
    }

    public abstract void showAd(Activity activity);
}
