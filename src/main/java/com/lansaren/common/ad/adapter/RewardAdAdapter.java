/*
 * Declares the rewarded-video kind of ad adapter. The constructor passes the context and key to
 * BaseAdAdapter, and showAd takes the activity that the video is shown over.
 */
package com.lansaren.common.ad.adapter;

import android.app.Activity;
import android.content.Context;

import com.lansaren.common.ad.model.AdKey;

/**
 * Base for rewarded-video adapters: the subclass shows its loaded video over the activity and
 * reports its reward before its close.
 */
public abstract class RewardAdAdapter extends BaseAdAdapter {

    public RewardAdAdapter(Context context, AdKey adKey) {
        super(context, adKey);
    }

    public abstract void showAd(Activity activity);
}
