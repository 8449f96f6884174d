/*
 * Lists the adhan sounds that can be chosen for one prayer, picked by the index in the intent.
 * initData resolves the index and name, and initObservers loads the saved per-prayer config and
 * the list on an io thread before filling the adapter on the main thread. Tapping an item that is
 * built in or already rewarded saves it as that prayer's sound and starts its download. Any other
 * item opens a dialog that offers a reward video, and the reward callback records the reward and
 * saves the choice the same way. onDestroy releases the adapter and the reward helper.
 */
package com.dranonor.muslim.qibla.pray.adhan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.almelia.base.activity.BusinessListActivity;
import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.pray.model.PrayerTimeSingleConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import unnamed.AdManagerCompat;
import unnamed.AdType;
import unnamed.AdhanManager;
import unnamed.AppSettings;
import unnamed.DimenUtils;
import unnamed.EventTracker;
import unnamed.PrayerAlarmScheduler;
import unnamed.RewardVideoHelper;

public class PrayerAdhanActivity extends BusinessListActivity {

    /**
     * Loaded in initObservers, then changed and written back to AppSettings each time a sound is
     * chosen.
     */
    private PrayerTimeSingleConfig prayerTimeConfig;

    private String prayerName;

    private RewardVideoHelper<AdhanModel> rewardAdHelper;

    /**
     * -1 when the extra is missing, and that value goes unchanged to prayerName and the settings
     * calls.
     */
    private int prayerNameIndex;

    @Override
    public BaseRecycleViewAdapter createAdapter() {
        return initRecyclerView();
    }

    /**
     * Adds the index and config as extras and starts the screen from the given context.
     */
    public static void start(Context context, int prayerNameIndex, PrayerTimeSingleConfig prayerTimeConfig) {
        Intent intent = new Intent(context, PrayerAdhanActivity.class);
        intent.putExtra("prayerNameIndex", prayerNameIndex);
        intent.putExtra("prayerTimeSingleConfig", prayerTimeConfig);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        prayerNameIndex = getIntent().getIntExtra("prayerNameIndex", -1);
        prayerName = PrayerAlarmScheduler.prayerName(prayerNameIndex);
    }

    @Override
    public void initToolbar() {
        // Uses the name resolved in initData, so initData must run before this.
        getToolbar().setTitle(prayerName);
    }

    @Override
    public void initObservers() {
        super.initObservers();
        // The settings read and the list load run on the io thread, and the main thread sets the
        // data and redraws. prayerTimeConfig stays null until this work has run, and the click and reward
        // handlers use it without a check.
        addDisposable(Observable.create(new ObservableOnSubscribe<List<AdhanModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AdhanModel>> emitter) throws Exception {
                prayerTimeConfig = AppSettings.getInstance().getPrayerTimeConfig(prayerNameIndex);
                List<AdhanModel> list = AdhanManager.getInstance().getSelectableAdhans(fragmentActivity, prayerNameIndex);
                emitter.onNext(list);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<AdhanModel>>() {
            @Override
            public void accept(List<AdhanModel> adhanModels) throws Exception {
                updateList(adhanModels);
            }

            // refreshState runs after setData, so selection state is worked out against the new
            // list before the redraw.
            public void updateList(List<AdhanModel> data) throws Exception {
                ((PrayerAdhanAdapter) adapter).setData(data);
                ((PrayerAdhanAdapter) adapter).refreshState();
                ((PrayerAdhanAdapter) adapter).notifyDataSetChanged();
            }
        }));

        // rewardAdHelper is created only here. onDestroy releases it without a null check, so
        // initObservers must have run.
        initRewardAd();
    }

    private void initRewardAd() {
        // The listener gets back the same AdhanModel that was passed to showRewardVideo.
        rewardAdHelper = new RewardVideoHelper<>(this);
        rewardAdHelper.setOnAdRewardedListener(new RewardVideoHelper.OnAdRewardedListener<AdhanModel>() {
            @Override
            public void onAdRewarded(AdhanModel object) {
                // Records whether a reward video was loaded at the moment the reward arrived.
                EventTracker.getInstance().createEvent("e_pray_detail_audio_reward")
                        .put("id", object.getId())
                        .put("loaded", AdManagerCompat.getInstance().isAdLoaded(AdType.REWARD_VIDEO))
                        .send();
                ((PrayerAdhanAdapter) adapter).downloadAdhan(object, false);
                // Once marked, later taps on this sound pass the check in onItemClick and select
                // it directly without another video.
                AppSettings.getInstance().markPrayerNotifyAdRewarded(object.getId());
                // These four steps match the free-selection path in onItemClick, so a change to
                // how a choice is saved belongs in both places.
                prayerTimeConfig.setPrayerNameIndex(prayerNameIndex);
                prayerTimeConfig.setAdhanRingtonType(object.getId());
                AppSettings.getInstance().setPrayerTimeConfig(prayerNameIndex, prayerTimeConfig);
                AppSettings.getInstance().setPrayerSelectId(prayerNameIndex, object.getId());
                ((PrayerAdhanAdapter) adapter).refreshState();
                ((PrayerAdhanAdapter) adapter).notifyDataSetChanged();
            }
        });
    }

    protected PrayerAdhanAdapter initRecyclerView() {
        return new PrayerAdhanAdapter(fragmentActivity, null, prayerNameIndex, new BaseRecycleViewAdapter.OnItemClickListener<AdhanModel>() {
            @Override
            public void onItemClick(View v, int position, final AdhanModel data) {
                // Taps on rows with no model do nothing.
                if (data != null) {
                    boolean isBuildIn = AdhanManager.getInstance().isBuiltIn(data.getId());
                    boolean isVideoPlayed = AppSettings.getInstance().isPrayerNotifyAdRewarded(data.getId());
                    // Either condition is enough. For example, a sound that is not built in and
                    // has no recorded reward opens the dialog instead.
                    if (isBuildIn || isVideoPlayed) {
                        EventTracker.getInstance().createEvent("e_pray_detail_audio_click").put("id", data.getId()).put("reward", true).send();
                        prayerTimeConfig.setPrayerNameIndex(prayerNameIndex);
                        prayerTimeConfig.setAdhanRingtonType(data.getId());
                        AppSettings.getInstance().setPrayerTimeConfig(prayerNameIndex, prayerTimeConfig);
                        AppSettings.getInstance().setPrayerSelectId(prayerNameIndex, data.getId());
                        ((PrayerAdhanAdapter) adapter).refreshState();
                        ((PrayerAdhanAdapter) adapter).notifyDataSetChanged();
                        ((PrayerAdhanAdapter) adapter).downloadAdhan(data, false);
                    } else {
                        //弹窗
                        showFreeDialog(data);
                    }
                }
            }
        });
    }

    /**
     * Reassigned on each showFreeDialog call. The listeners read it when clicked, so they always
     * dismiss the dialog shown most recently.
     */
    AlertDialog freeDialog = null;
    private void showFreeDialog(final AdhanModel data) {
        View dialogView = LayoutInflater.from(fragmentActivity).inflate(R.layout.layout_adhan_free_dlg, null);

        TextView mTitleView = (TextView) dialogView.findViewById(R.id.tv_name);
        View freeView = dialogView.findViewById(R.id.ll_free);
        dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freeDialog.dismiss();
            }
        });
        mTitleView.setText(data.getName());
        freeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the video is requested so it does not stay behind the
                // ad.
                freeDialog.dismiss();
                EventTracker.getInstance().createEvent("e_pray_detail_audio_click").put("id", data.getId()).put("reward", false).put("loaded", AdManagerCompat.getInstance().isAdLoaded(AdType.REWARD_VIDEO)).send();
                rewardAdHelper.showRewardVideo(data);
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(fragmentActivity, R.style.loadDialog)
                .setView(dialogView);
        // show() creates the dialog's window, and the sizing below is applied after that.
        freeDialog = builder.show();

        WindowManager.LayoutParams attributes = freeDialog.getWindow().getAttributes();
        // The dialog is 80% of the screen width, so a 1080-pixel-wide screen gives 864 pixels. The
        // height wraps its content.
        attributes.width = (int) (0.8 * DimenUtils.getScreenWidth(fragmentActivity));
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Zero decor padding lets the custom view fill the set width.
        freeDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        freeDialog.getWindow().setAttributes(attributes);
    }

    /**
     * Redraws the rows with the current data and does not reload the list.
     */
    public void refreshList() {
        ((PrayerAdhanAdapter) adapter).notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            ((PrayerAdhanAdapter) adapter).release();
        }
        rewardAdHelper.release();
    }

}
