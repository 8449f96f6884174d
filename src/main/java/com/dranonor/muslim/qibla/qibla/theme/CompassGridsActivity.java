/*
 * Activity that lists qibla backgrounds in a two-column grid and applies the one the user picks.
 * loadData builds the CompassGridAdapter and its click callback. Tapping a usable cell saves the
 * position, logs it, posts QiblaBackgroundChangedEvent and closes the screen. Tapping a locked
 * cell plays a reward video instead. initObservers sets up that video's reward listener, which
 * unlocks and selects the position and refreshes the grid in place, and onDestroy releases the
 * reward helper.
 */
package com.dranonor.muslim.qibla.qibla.theme;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.almelia.base.activity.BusinessActivity;
import com.lansaren.common.firebase.EventHelper;
import com.dranonor.muslim.qibla.R;

import java.util.List;

import unnamed.AdManagerCompat;
import unnamed.AdType;
import unnamed.AppSettings;
import unnamed.EventBusProvider;
import unnamed.EventTracker;
import unnamed.IntCallback;
import unnamed.ModelWrappers;
import unnamed.MuslimLocationStore;
import unnamed.QiblaMath;
import unnamed.RewardVideoHelper;

public class CompassGridsActivity extends BusinessActivity {
    /**
     * Created in initObservers and released in onDestroy. The Integer it carries is the grid
     * position being unlocked.
     */
    private RewardVideoHelper<Integer> rewardAd;


    @Override
    public int getLayoutId() {
        return R.layout.activity_compass_grids;
    }

    @Override
    public void initListeners() {
        getToolbar().setTitle(R.string.qibla_direct_background);
    }

    @Override
    public void loadData() {
        initBackgroundGrid();
    }

    @Override
    public void initObservers() {
        rewardAd = new RewardVideoHelper<>(this);
        rewardAd.setOnAdRewardedListener(new RewardVideoHelper.OnAdRewardedListener<Integer>() {
            @Override
            public void onAdRewarded(Integer integer) {
                // The rewarded position is marked unlocked before it is selected, so the refreshed
                // grid shows it without a lock.
                EventTracker.getInstance().createEvent("e_qibla_reward_success_event").put("position", integer).send();
                AppSettings.getInstance().markQiblaBackgroundUnlocked(integer);

                AppSettings.getInstance().setSelectedQiblaBackgroundPosition(integer);
                logQiblaSetting(integer);
                // Other screens learn of the change through this event. Unlike a direct pick, the
                // screen stays open and only redraws the grid.
                EventBusProvider.getInstance().post(new ModelWrappers.QiblaBackgroundChangedEvent());
                // Uses the adapter field, so a reward must not arrive before loadData has created
                // the adapter.
                adapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Created in initBackgroundGrid; fixOrientation assumes loadData has already run.
     */
    CompassGridAdapter adapter;

    private void initBackgroundGrid() {
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.recycleview_compass_grid);
        // A span count of 2 gives two cells per row, laid out top to bottom.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter keeps this list from QiblaMath.createEmptyItems as its content.
        List<CompassItem> items = QiblaMath.createEmptyItems();
        adapter = new CompassGridAdapter(this, items);

        adapter.setOnItemClickListener(new IntCallback() {
            @Override
            public void onIndexChanged(int index) {
                // A position counts as usable when it is the free index or
                // isQiblaBackgroundAvailable accepts it. This is the same rule the adapter uses
                // for its badges.
                boolean unlocked = AppSettings.getInstance().getFreeQiblaBackgroundIndex() == index
                        || AppSettings.getInstance().isQiblaBackgroundAvailable(index);
                if (unlocked) {
                    EventTracker.getInstance().createEvent("e_qibla_background_click").put("position", index).send();
                    AppSettings.getInstance().setSelectedQiblaBackgroundPosition(index);
                    logQiblaSetting(index);
                    EventBusProvider.getInstance().post(new ModelWrappers.QiblaBackgroundChangedEvent());
                    finish();
                } else {
                    // The locked branch also records whether a reward video is already loaded,
                    // then passes the index to showRewardVideo.
                    EventTracker.getInstance().createEvent("e_qibla_background_click").put("position", index)
                            .put("reward", true).put("loaded", AdManagerCompat.getInstance().isAdLoaded(AdType.REWARD_VIDEO)).send();
                    rewardAd.showRewardVideo(index);
                }
            }
        });


        recyclerView.setAdapter(adapter);


    }

    @Override
    public void fixOrientation() {
        super.fixOrientation();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rewardAd.release();
    }

    private void logQiblaSetting(int qiblaBackgroundPosition) {
        //log to firebase
        String city = AppSettings.getInstance().getCity();
        String latLng = MuslimLocationStore.getInstance().getLatLng();
        // The string is built by concatenation. For position 3 the last field reads
        // "qiblaBackgroundPosition":"3", so the position is sent as a quoted string.
        EventHelper.logEvent("QiblaSetting", "{ \"city\":\"" + city + "\", \"latLng\":\"" + latLng
                + "\", \"qiblaBackgroundPosition\":\"" + qiblaBackgroundPosition + "\"}");
    }


}
