package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/* Stand-in for AdMob (play-services-ads, not served): a rewarded video that no ad fills: each load
 * ends in onRewardedAdFailedToLoad(ERROR_CODE_NO_FILL), unless AdView's test fill switch is on;
 * then it loads, and show() plays it to the end: onRewardedAdOpened, onUserEarnedReward,
 * onRewardedAdClosed. Answers arrive on the main thread. */
public class RewardedAd {
    private final String adUnitId;
    private boolean loaded;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        final boolean fill = AdView.isTestFill();
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (fill) {
                    callback.onRewardedAdLoaded();
                } else {
                    callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdOpened();
                // AdMob's reward carries a type and an amount; this empty RewardItem carries
                // neither.
                callback.onUserEarnedReward(new RewardItem() {
                });
                callback.onRewardedAdClosed();
            }
        });
    }
}
