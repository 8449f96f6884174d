/*
 * Runs the tasbih screen: it binds the bead view, counters and progress ring, restores the saved
 * counts and theme, and updates them on each TasbihCountEvent the bead view posts. The cycle count
 * cycles up to the level (33 or 99, read back from levelText), and the total keeps the running
 * sum. Both TextViews hold the working state: each event parses them, computes new values, writes
 * them back and saves them with the progress to AppSettings. initObservers uses views and the
 * theme list set in loadData, so it must run after it. Locked bead themes are applied only after
 * the reward listener fires.
 */
package com.dranonor.muslim.qibla.tasbilh;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.almelia.base.activity.BusinessActivity;
import com.lansaren.common.firebase.EventHelper;
import com.dranonor.muslim.qibla.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdManagerCompat;
import unnamed.AdType;
import unnamed.AppLogger;
import unnamed.AppSettings;
import unnamed.DialogBuilder;
import unnamed.EventTracker;
import unnamed.IntCallback;
import unnamed.ModelWrappers;
import unnamed.MuslimLocationStore;
import unnamed.RewardVideoHelper;
import org.greenrobot.eventbus.Subscribe;

public class TasbilhActivity extends BusinessActivity implements View.OnClickListener {

    private ImageView level33Button;
    private ImageView level99Button;
    private TextView countText;
    private TextView levelText;
    private TasbihView beadView;
    private CompletedView progressView;
    private ImageView soundButton;
    private ImageView vibrateButton;
    private ImageView muteButton;
    private TextView totalText;
    /**
     * Drawable ids for the bead themes. The list index is the theme position that AppSettings
     * stores and that the picker and reward listener use.
     */
    private ArrayList<Integer> beadThemes;
    /**
     * Created in initObservers and released in onDestroy; the picker uses it for locked themes.
     */
    private RewardVideoHelper<Integer> rewardAd;
    
    /**
     * Bound to the looper of the thread that constructs the activity, so the delayed
     * round-complete vibration runs there. onDestroy removes any pending run.
     */
    private Handler handler3 = new Handler();
    private Runnable vibrateTask = new Runnable() {
        @Override
        public void run() {
            if(beadView != null){
                beadView.vibrateLong();
            }
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getConfig().setShowToolbar(true).setAdEnabled(false);

    }

    @Override
    public void initListeners() {
        // The toolbar's right button asks for confirmation before resetting the counts.
        getToolbar().
                setTitle(R.string.tasbilh).
                addRightButton(R.drawable.select_tasbih_reset_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showResetDialog();
                    }
                });
    }

    @Override
    public void loadData() {
        // beadThemes must be filled before initThemePicker hands it to the adapter.
        initBeadThemes();
        //bind
        level33Button = (ImageView) findViewById(R.id.img_level_33);
        level99Button = (ImageView) findViewById(R.id.img_level_99);
        level33Button.setOnClickListener(this);
        level99Button.setOnClickListener(this);
        countText = (TextView) findViewById(R.id.tv_subnum);
        countText.setText("0");
        levelText = (TextView) findViewById(R.id.tv_levelnum);
        beadView = (TasbihView) findViewById(R.id.tasbih);
        totalText = (TextView) findViewById(R.id.tv_tasbilh_total);
        totalText.setText("0");
        // Gives the bead view its size and a default bitmap before it first draws; initObservers
        // then swaps in the saved theme.
        beadView.setBeadBitmap(0);
        progressView = (CompletedView)findViewById(R.id.progress);
        initThemePicker();
    }

    @Override
    public void initObservers() {
        // Restores the saved cycle count, total and progress; levelText keeps its layout value.
        countText.setText("" + AppSettings.getInstance().getTasbihSubNum());
        totalText.setText("" + AppSettings.getInstance().getTasbihTotalNum());
        progressView.setProgress(AppSettings.getInstance().getTasbihProgress());
        // The saved position indexes beadThemes, so it has to lie in 0 to 8.
        beadView.setBeadBitmap(beadThemes.get(AppSettings.getInstance().getTasbihThemePosition()));
        rewardAd = new RewardVideoHelper<>(this);
        rewardAd.setOnAdRewardedListener(new RewardVideoHelper.OnAdRewardedListener<Integer>() {
            @Override
            public void onAdRewarded(Integer param) {
                // The Integer is treated as a theme position: it is marked unlocked, saved as
                // current, applied to the beads, and the picker is redrawn.
                AppSettings.getInstance().markTasbihThemeUnlocked(param);
                AppSettings.getInstance().setTasbihThemePosition(param);
                beadView.setBeadBitmap(beadThemes.get(param));
                logThemeSetting(param);
                EventTracker
                        .getInstance()
                        .createEvent("e_tasbilh_theme_reward")
                        .put("position", param)
                        .send();
                // adapter is assigned in initThemePicker.
                adapter.notifyDataSetChanged();

            }
        });
    }

    private void initBeadThemes(){
        beadThemes = new ArrayList<>();
        beadThemes.add(R.drawable.tasbihbead_red);
        beadThemes.add(R.drawable.tasbihbead_orange);
        beadThemes.add(R.drawable.tasbihbead_yellow);
        beadThemes.add(R.drawable.tasbihbead_green);
        beadThemes.add(R.drawable.tasbihbead_teal);
        beadThemes.add(R.drawable.tasbihbead_blue);
        beadThemes.add(R.drawable.tasbihbead_purple);
        beadThemes.add(R.drawable.tasbihbead_brown);
        beadThemes.add(R.drawable.tasbihbead_black);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tasbilh;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_level_99:
                level33Button.setImageResource(R.drawable.tf_tubiao_zhuzi02);
                level99Button.setImageResource(R.drawable.tf_tubiao_zhuzi03);
                // While the total is below 99, the cycle count becomes the total (total 40 shows
                // 40). At 99 or more, the count is left as it is.
                levelText.setText("99");
                int tempTotal = Integer.parseInt(totalText.getText().toString());
                if(tempTotal < 99){
                    countText.setText("" + tempTotal);
                }
                break;
            case R.id.img_level_33:
                level33Button.setImageResource(R.drawable.tf_tubiao_zhuzi01);
                level99Button.setImageResource(R.drawable.tf_tubiao_zhuzi04);
                levelText.setText("33");
                // A count above 33 is folded into the cycle: 50 becomes 17, and 66 gives 0.
                int tempSub = Integer.parseInt(countText.getText().toString());
                if(tempSub > 33){
                    countText.setText("" + tempSub%33);
                }
                break;
            case R.id.img_sound:
                // Each mode button saves the mode through the bead view and highlights its own
                // icon, using the same icon sets as updateModeIcons.
                beadView.setSoundMode(0);
                soundButton.setImageResource(R.drawable.tf_tubiao_shengyin02);
                vibrateButton.setImageResource(R.drawable.tf_tubiao_zhendong02);
                muteButton.setImageResource(R.drawable.tf_tubiao_lingsheng);
                break;
            case R.id.img_vibrate:
                beadView.setSoundMode(1);
                soundButton.setImageResource(R.drawable.tf_tubiao_shengyin03);
                vibrateButton.setImageResource(R.drawable.tf_tubiao_zhendong);
                muteButton.setImageResource(R.drawable.tf_tubiao_lingsheng);
                break;
            case R.id.img_mute:
                beadView.setSoundMode(2);
                soundButton.setImageResource(R.drawable.tf_tubiao_shengyin03);
                vibrateButton.setImageResource(R.drawable.tf_tubiao_zhendong02);
                muteButton.setImageResource(R.drawable.tf_tubiao_lingsheng03);
                break;
            case R.id.img_close:
                finish();
                break;
        }
    }

    /**
     * Builds the horizontal theme picker and binds the close and mode buttons. It assigns adapter,
     * which the reward listener and fixOrientation rely on, and it must run after initBeadThemes.
     */
    private void initThemePicker(){

        RecyclerView ballrecyclerView = (RecyclerView)findViewById(R.id.recyclerview_ball);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        ballrecyclerView.setLayoutManager(layoutManager);
        adapter = new TasbilhAdapter(this,beadThemes);
        adapter.setOnItemClickListener(new IntCallback() {
            @Override
            public void onIndexChanged(int position) {
                // A theme is usable when it is the free one or already unlocked. Any other tap
                // logs the click and asks rewardAd to show a video for that position; the theme is
                // applied only in the reward listener.
                if (AppSettings.getInstance().getFreeTasbihThemeIndex() == position || AppSettings.getInstance().isTasbihThemeAvailable(position)) {
                    beadView.setBeadBitmap(beadThemes.get(position));
                    AppSettings.getInstance().setTasbihThemePosition(position);
                    logThemeSetting(position);
                    EventTracker
                            .getInstance()
                            .createEvent("e_tasbilh_theme_click")
                            .put("id", position)
                            .put("reward", true)
                            .send();
                    adapter.notifyDataSetChanged();
                } else {
                    EventTracker
                            .getInstance()
                            .createEvent("e_tasbilh_theme_click")
                            .put("position", position)
                            .put("reward", false)
                            .put("loaded",  AdManagerCompat.getInstance().isAdLoaded(AdType.REWARD_VIDEO))
                            .send();
                    rewardAd.showRewardVideo(position);

                }
            }
        });
        ballrecyclerView.setAdapter(adapter);
        (findViewById(R.id.img_close)).setOnClickListener(this);
        soundButton = (ImageView)findViewById(R.id.img_sound);
        soundButton.setOnClickListener(this);
        vibrateButton = (ImageView)findViewById(R.id.img_vibrate);
        vibrateButton.setOnClickListener(this);
        muteButton = (ImageView)findViewById(R.id.img_mute);
        muteButton.setOnClickListener(this);
        // Sets the icons from the saved mode, so the highlighted button matches the bead view's
        // feedback.
        updateModeIcons();
    }

    /**
     * Shared by the picker's click handler, the reward listener and fixOrientation; null until
     * initThemePicker runs.
     */
    TasbilhAdapter adapter;
    @Override
    public void fixOrientation() {
        super.fixOrientation();
        // Redraws the picker after the orientation is fixed; adapter must already exist.
        adapter.notifyDataSetChanged();
    }

    private void logThemeSetting(int id){
        // Builds a JSON-shaped string by concatenation, holding the city, the lat/lng and the
        // theme position.
        EventHelper.logEvent("TasbihSetting", "{ \"city\":\"" + AppSettings.getInstance().getCity() +"\", " +
                "\"latLng\":\"" + MuslimLocationStore.getInstance().getLatLng() + "\", " +
                "\"tasbilhPosition\":\"" + id +"\"}");
    }

    private void updateModeIcons(){
        switch(AppSettings.getInstance().getTasbihSoundMode()){
            case 0:
                soundButton.setImageResource(R.drawable.tf_tubiao_shengyin02);
                vibrateButton.setImageResource(R.drawable.tf_tubiao_zhendong02);
                muteButton.setImageResource(R.drawable.tf_tubiao_lingsheng);
                break;
            case 1:
                soundButton.setImageResource(R.drawable.tf_tubiao_shengyin03);
                vibrateButton.setImageResource(R.drawable.tf_tubiao_zhendong);
                muteButton.setImageResource(R.drawable.tf_tubiao_lingsheng);
                break;
            case 2:
                soundButton.setImageResource(R.drawable.tf_tubiao_shengyin03);
                vibrateButton.setImageResource(R.drawable.tf_tubiao_zhendong02);
                muteButton.setImageResource(R.drawable.tf_tubiao_lingsheng03);
                break;
        }
    }

    /**
     * The positive button resets the counts; cancel only closes the dialog.
     */
    private void showResetDialog(){
        DialogBuilder.with(this)
                .setMessage(R.string.ResetTasbihCountConfirmPrompt)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.reset, (dialog, i) -> resetCounts(dialog, i))
                .show();
    }

    /**
     * Zeros the cycle count, total and progress both on screen and in AppSettings; the level and
     * theme stay as they are.
     */
    private void resetCounts(DialogInterface dialog, int i) {
        dialog.dismiss();
        countText.setText("0");
        totalText.setText("0");
        progressView.setProgress(0);
        saveCounts(0, 0, 0);
    }

    /**
     * Runs on the main thread for the bead view's count events. It parses the three TextViews and
     * adds or removes one from the cycle count and the total. It then normalises: a total below 1
     * resets both to 0, a total below the level makes the cycle count equal the total, and
     * otherwise the cycle count wraps from level+1 to 1 or from 0 to the level.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(final ModelWrappers.TasbihCountEvent event){
        int subNum = Integer.parseInt(countText.getText().toString());
        int levelNum = Integer.parseInt(levelText.getText().toString());
        int totalNum = Integer.parseInt(totalText.getText().toString());
        if(event.isEnabled()){
            subNum = subNum + 1;
            totalNum += 1;
        } else {
            subNum = subNum - 1;
            totalNum -= 1;
        }
        if(totalNum < 1){
            subNum = 0;
            totalNum = 0;
        } else if(totalNum >= 1 && totalNum < levelNum){
            subNum = totalNum;
        } else if( totalNum % levelNum == 0){
            // When the total lands on a multiple of the level, counting up or down, a long
            // vibration is scheduled 500 ms later. At level 33: from count 32 and total 32, one up
            // gives 33/33 and schedules it. One more gives total 34 and wraps the count to 1.
            // Counting down from count 1, total 34 gives total 33 and count 33 again.
            handler3.postDelayed(vibrateTask, 500);

            if(subNum < 1){
                subNum = levelNum;
            } else if(subNum > levelNum){
                subNum = 1;
            }
        } else {
            if(subNum < 1){
                subNum = levelNum;
            } else if(subNum > levelNum){
                subNum = 1;
            }
        }
        countText.setText("" + subNum);
        totalText.setText("" + totalNum);
        // Integer percent of the cycle: 1 of 33 gives 3, and 33 of 33 gives 100.
        int temProgress = (subNum * 100 / levelNum);
        progressView.setProgress(temProgress);
        saveCounts(subNum, totalNum, temProgress);
    }

    /**
     * Writes the three values to AppSettings and logs how many milliseconds the writes took.
     */
    private void saveCounts(int subNum, int totalNum, int progress){
        long start = System.currentTimeMillis();
        AppSettings.getInstance().setTasbihSubNum(subNum);
        AppSettings.getInstance().setTasbihTotalNum(totalNum);
        AppSettings.getInstance().setTasbihProgress(progress);
        long end = System.currentTimeMillis();
        AppLogger.debug(end - start + "-----------");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending round-complete vibration so it cannot fire after the screen is gone,
        // then frees the reward ad helper.
        handler3.removeCallbacks(vibrateTask);
        rewardAd.release();
    }
}
