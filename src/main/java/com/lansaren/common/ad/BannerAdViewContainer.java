/*
 * Keeps a banner ad's root view, the adapter currently filling it, and two flags. The view starts
 * gone. updateBannerAd destroys the previous adapter, passes this container to the new adapter's
 * showAd, clears needUpdate, and shows the view only if canShow is already true.
 */
package com.lansaren.common.ad;

import android.util.Log;
import android.view.View;

import com.lansaren.common.ad.adapter.BannerAdAdapter;

public class BannerAdViewContainer {
    private View rootLayout;
    private BannerAdAdapter adapter;
    private boolean canShow = false;
    /**
     * Starts true so a new container reports that it needs its first ad.
     */
    private boolean needUpdate = true;

    public BannerAdViewContainer(View layout) {
        rootLayout = layout;
        setVisibility(View.GONE);
    }

    public void setVisibility(int visibility) {
        if (rootLayout != null) {
            rootLayout.setVisibility(visibility);
        }
    }

    public BannerAdAdapter getBannerAdAdapter() {
        return adapter;
    }

    public void updateBannerAd(BannerAdAdapter adapter) {
        try {
            if (this.adapter != null) {
                this.adapter.destroy();
            }
            this.adapter = adapter;
            this.adapter.showAd(this);
            needUpdate = false;

            if (isCanShow()) {
                setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // An exception from destroy or showAd is logged here. needUpdate then keeps its old
            // value, and the view's visibility is left as it was.
            Log.e("BannerAdViewContainer", "updateNativeAd error", e);
        }
    }

    public boolean isCanShow() {
        return canShow;
    }

    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public View getRootLayout() {
        return rootLayout;
    }
}
