/*
 * Screen that offers the remove-ads purchase. start opens it, loadData shows "-" as the price, and
 * onInventoryLoaded swaps in the RemoveAd price once the base class reports inventory.
 * fixOrientation closes the screen when BillingManager already records any purchase. The three
 * click handlers buy, restore or close, and buying and restoring are handed to inherited methods.
 */
package com.dranonor.muslim.qibla.premium;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranonor.muslim.qibla.R;

import unnamed.AdLoader;
import unnamed.BillingManager;

public class RemoveAdsActivity extends PremiumBaseActivity {


    @BindView(R.id.ivTitleBg)
    ImageView ivTitleBg;
    @BindView(R.id.ivRemoveAds)
    ImageView ivRemoveAds;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_remove_ad)
    TextView tvRemoveAd;
    @BindView(R.id.tv_resume)
    TextView tvResume;

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    public RemoveAdsActivity() {

    }

    /**
     * The feature is stored under the "premiumFunction" extra for the opened screen to read.
     */
    public static void start(Context context, BillingManager.PremiumFeature function) {
        Intent intent = new Intent(context, RemoveAdsActivity.class).putExtra("premiumFunction", function);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an application or service. An Activity context starts it without the
        // flag.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_remove_ads;
    }

    @Override
    public void loadData() {
        // Shows a placeholder until onInventoryLoaded finds a price.
        tvPrice.setText("-");

    }

    @Override
    public void onInventoryLoaded() {
        // The base handling runs first, so the shared inventory work is done before the price is
        // read.
        super.onInventoryLoaded();
        AdLoader adLoader = AdLoader.getInstance(this, this);
        String price = adLoader.getPriceString(BillingManager.ProductType.RemoveAd);
        // A null or empty price leaves the "-" placeholder and the view helper untouched, so the
        // price is shown only when one is returned.
        if (!TextUtils.isEmpty(price)) {
            releaseViewHelper();
            tvPrice.setText(price);
        }

    }

    @Override
    public void fixOrientation() {
        super.fixOrientation();

        BillingManager billingManager = BillingManager.getInstance();
        // Any purchase closes the screen, not only the remove-ads product.
        if (billingManager.hasAnyPurchase()) {
            finish();

        }
    }


    @OnClick(R.id.tv_remove_ad)
    public void onTvRemoveAdClicked() {
        purchasePlan(BillingManager.ProductType.RemoveAd);
    }

    @OnClick(R.id.tv_resume)
    public void onTvResumeClicked() {
        this.restorePurchases(false);
    }

    @OnClick(R.id.iv_close)
    public void onIvCloseClicked() {
        finish();
    }


}
