/*
 * Shows a card offering ad removal, with a close button and a call to action. Tapping close passes
 * the bound item's id to the close listener inherited from the base holder. Tapping the offer logs
 * an analytics event and opens RemoveAdsActivity for the RemoveAds feature. Click wiring comes
 * from the matching _ViewBinding class, not from ids on the annotations.
 */
package com.dranonor.muslim.qibla.main.home.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.premium.RemoveAdsActivity;

import unnamed.EventTracker;
import unnamed.OrderedItem;
import unnamed.BillingManager;

public class TodayRemoveAdViewHolder extends TodayBaseViewHolder {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_no_ads)
    ImageView ivNoAds;
    @BindView(R.id.tv_remove_ad)
    TextView tvRemoveAd;

    protected Context context;

    /**
     * The context passed in is kept, because onTvRemoveAdClicked needs it to start the purchase
     * screen.
     */
    public TodayRemoveAdViewHolder(Context context, ViewGroup container) {
        super(LayoutInflater.from(context).inflate(R.layout.item_today_remove_ad, container, false));
        this.context = context;
    }

    @Override
    public void setData(OrderedItem data) {
        super.setData(data);
    }

    @OnClick
    public void onIvCloseClicked() {
        // Uses data from the last setData call, so this click only makes sense after the holder
        // has been bound.
        closeItemListener.onItemClose(data.getId());
    }

    @OnClick
    public void onTvRemoveAdClicked() {
        // The event is sent before the screen is opened, so the tap is recorded even if the
        // purchase screen fails to start.
        EventTracker.getInstance().createEvent("e_billing_remove_ads_click").send();
        RemoveAdsActivity.start(context, BillingManager.PremiumFeature.RemoveAds);
    }
}
