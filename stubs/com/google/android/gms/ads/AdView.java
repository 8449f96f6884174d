package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/* Stand-in for AdMob (play-services-ads, not served): an ad view that no ad fills: each load ends in
 * onAdFailedToLoad(ERROR_CODE_NO_FILL), unless a test's own call to setTestFill(true) makes the
 * loads fill, which shows a plain "Ad" label and calls onAdLoaded. Answers arrive on the main
 * thread. */
public class AdView extends FrameLayout {
    private static boolean testFill;

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean destroyed;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdView(Context context) {
        super(context);
    }

    /** Test hook: whether the following loads fill. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    /** The test fill switch, which the interstitial and rewarded ads follow too. */
    public static boolean isTestFill() {
        return testFill;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * AdMob throws IllegalStateException when the ad size or unit ID is unset. This stub checks
     * neither, and it never reads the unit ID or the request.
     */
    public void loadAd(AdRequest request) {
        if (destroyed) {
            return;
        }
        loading = true;
        final boolean fill = testFill;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (destroyed || adListener == null) {
                    return;
                }
                if (fill) {
                    removeAllViews();
                    TextView label = new TextView(getContext());
                    label.setText("Ad");
                    label.setGravity(Gravity.CENTER);
                    float density = getResources().getDisplayMetrics().density;
                    addView(label, new LayoutParams((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density), Gravity.CENTER));
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
