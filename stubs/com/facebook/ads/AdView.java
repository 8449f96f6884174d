package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/* Stand-in for Audience Network (audience-network-sdk, served but loads a dex at run time): an ad view that no ad fills: each load ends in
 * onError(NO_FILL), unless a test's own call to setTestFill(true) makes the loads fill, which
 * shows a plain "Ad" label and calls onAdLoaded. Answers arrive on the main thread. */
public class AdView extends FrameLayout implements Ad {
    static boolean testFill;

    private final String placementId;
    private final AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The placement id is kept but never read. Whether a load fills depends only on testFill,
     * whereas the SDK requests an ad for this placement.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    /** Test hook: whether the following loads fill. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        if (destroyed) {
            return;
        }
        final boolean fill = testFill;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || adListener == null) {
                    return;
                }
                if (fill) {
                    removeAllViews();
                    TextView label = new TextView(getContext());
                    label.setText("Ad");
                    label.setGravity(Gravity.CENTER);
                    float density = getResources().getDisplayMetrics().density;
                    addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (adSize.getHeight() * density)));
                    adListener.onAdLoaded(AdView.this);
                } else {
                    adListener.onError(AdView.this, AdError.NO_FILL);
                }
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
