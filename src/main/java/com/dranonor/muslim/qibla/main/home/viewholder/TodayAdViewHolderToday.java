/*
 * The native ad card of the today feed. setData asks the ad manager to show an ad into flAdver
 * unless the user is premium, and limits requests to cases where the item is selected, the
 * previous attempt failed, or enough time has passed.
 */
package com.dranonor.muslim.qibla.main.home.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.dranonor.muslim.qibla.R;

import unnamed.AdManagerCompat;
import unnamed.AdType;
import unnamed.BillingManager;
import unnamed.OrderedItem;

public class TodayAdViewHolderToday extends TodayBaseViewHolder {
    @BindView(R.id.fl_adver)
    FrameLayout flAdver;
    private Context context;
    private long lastAdTime;
    /**
     * Milliseconds: 10 seconds between ad requests for an ad that has loaded.
     */
    private int refreshInterval = 10 * 1000;
    private boolean adLoaded;

    public TodayAdViewHolderToday(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_today_ad, parent, false));
        this.context = context;
    }

    @Override
    public void setData(OrderedItem module) {
        if (!BillingManager.getInstance().isPremium()) {
            // A first bind always requests, because adLoaded starts false; after a successful
            // load, a rebind within 10 s does nothing unless the item is selected.
            if (module.getSelected() || !adLoaded || (lastAdTime > 0 && (System.currentTimeMillis() - lastAdTime) > refreshInterval)) {
                lastAdTime = System.currentTimeMillis();
                // The cast requires the holder to be created with an Activity context.
                adLoaded = AdManagerCompat.getInstance().showAd((Activity) context, AdType.PAGE_VIEW_NATIVE, flAdver);
            }
        }
    }
}
