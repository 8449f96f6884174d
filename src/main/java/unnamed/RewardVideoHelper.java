/*
 * Shows a rewarded video for one pending item and hands that item to the listener only after the
 * ad has been shown, has granted its reward and has been closed, in that order. Requesting the ad
 * also broadcasts a player-stop action. release removes the ad listener that the constructor
 * registers.
 */
package unnamed;

import android.content.Intent;

import com.almelia.base.activity.BusinessActivity;

public class RewardVideoHelper<T> {
    private BusinessActivity activity;
    private boolean rewardEarned;
    private boolean rewardPending;

    private T pendingItem;
    private OnAdRewardedListener<T> rewardListener;

    public RewardVideoHelper(BusinessActivity activity) {
        this.activity = activity;
        AdManagerCompat.getInstance().addListener(adListener);
    }

    public void showRewardVideo(T item) {
        pendingItem = item;

        AdManagerCompat.getInstance().showAd(activity, AdType.REWARD_VIDEO);
        //通知播放器停止播放
        Intent intent = new Intent("com.dranonor.muslim.qibla.PLAYER_STOP");
        activity.sendBroadcast(intent);
    }

    public void release() {
        AdManagerCompat.getInstance().removeListener(adListener);
        adListener = null;
        activity = null;
        pendingItem = null;
    }

    public void setOnAdRewardedListener(OnAdRewardedListener<T> listener) {
        rewardListener = listener;
    }

    public interface OnAdRewardedListener<T> {
        void onAdRewarded(T item);
    }

    AdListenerAdapter adListener = new AdListenerAdapter() {
        @Override
        public void onRewarded(AdType adType) {
            super.onRewarded(adType);
            if (pendingItem == null) {
                return;
            }
            // The reward counts only if onShowed has already set rewardEarned; this callback does
            // not check the ad type.
            if (rewardEarned) {
                rewardPending = true;
            }
        }

        @Override
        public void onShowed(AdType adType) {
            super.onShowed(adType);

            if (adType != AdType.REWARD_VIDEO || pendingItem == null) {
                return;
            }

            if (!rewardEarned) {
                rewardEarned = true;
            }
        }

        @Override
        public void onClosed(AdType adType) {
            super.onClosed(adType);
            if (adType != AdType.REWARD_VIDEO || pendingItem == null) {
                return;
            }
            // A close without a reward leaves pendingItem and rewardEarned set, and the next
            // showRewardVideo replaces the item.
            if (rewardEarned && rewardPending) {
                rewardPending = false;
                if (rewardListener != null) {
                    rewardListener.onAdRewarded(pendingItem);
                }
                pendingItem = null;
                rewardEarned = false;
            }
        }
    };
}
