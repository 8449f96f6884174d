/*
 * Gives native ads a shared show step. The subclass returns its ad view, and showAd moves that
 * view into the caller's container, makes the container visible and reports an impression through
 * BaseAdAdapter's notifyAdImpression.
 */
package com.lansaren.common.ad.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lansaren.common.ad.model.AdKey;

/**
 * Base for the ads of the native places: the subclass supplies the loaded ad's view, which is
 * put into the place's container when shown.
 */
public abstract class NativeAdAdapter extends BaseAdAdapter {

    public NativeAdAdapter(Context context, AdKey adKey) {
        super(context, adKey);
    }

    protected abstract View getAdView();

    public void showAd(ViewGroup container) {
        View adView = getAdView();
        // A missing view or an ad not yet loaded only logs an error; the container is left as it
        // was.
        if (adView == null || !isAdLoaded()) {
            Log.e(TAG, "showAd no loaded ad");
            return;
        }
        // A view can have only one parent, so a view still placed elsewhere is detached first;
        // addView would otherwise throw.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // Old content is cleared so the container holds only this ad.
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
        notifyAdImpression();
    }
}
