/*
 * Screen of general settings whose list rows, wired through GeneralSettingActivity_ViewBinding,
 * open the app language and prayer name screens or a mile/kilometer choice dialog. It also shows a
 * fixed version line whose taps change AppConstants.isEnabled.
 */
package com.dranonor.muslim.qibla.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almelia.base.activity.BusinessActivity;
import com.caltezo.widget.ListItemLayout;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.pray.setting.PrayerNamesActivity;

import unnamed.AppConstants;
import unnamed.AppSettings;
import unnamed.DialogBuilder;
import unnamed.EventTracker;

public class GeneralSettingActivity extends BusinessActivity {

    @BindView(R.id.li_app_language)
    ListItemLayout liAppLanguage;
    @BindView(R.id.li_prayer_name)
    ListItemLayout liPrayerName;
    @BindView(R.id.li_distance_unit)
    ListItemLayout liDistanceUnit;
    @BindView(R.id.li_theme)
    ListItemLayout liTheme;


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getConfig().setShowToolbar(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_general;
    }

    @Override
    public void initListeners() {
        getToolbar().setTitle(R.string.settings);
    }

    @Override
    public void initObservers() {

    }

    @Override
    public void loadData() {
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        tvVersion.setText("Muslim Prayer Reminder Version:1.8.4");
        // Repeated taps on the version text switch AppConstants.isEnabled.
        tvVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each test that is evaluated also increments the counter, so one tap can add 2.
                // Starting from 0: taps 1 to 3 test the pairs 0,1 then 2,3 then 4,5, and all of
                // these are false. Tap 4 reaches 7 > 5 and sets the flag true, as do taps 5 and 6.
                // Tap 7 tests 12 > 10 and sets it false, as does every later tap.
                if (versionTapCount++ > 10) {
                    AppConstants.isEnabled = false;
                } else if (versionTapCount++ > 5) {
                    AppConstants.isEnabled = true;
                }
            }
        });

    }


    private void showDistanceUnitDialog() {
        String[] distanceUnitList = {getResources().getString(R.string.mile), getResources().getString(R.string.kilometer)};
        // The preselected index mirrors the stored setting, 0 for miles and 1 for kilometers, the
        // same order onDistanceUnitSelected decodes.
        DialogBuilder.create(this)
                .setTitle(R.string.distance_unit)
                .setSingleChoiceItems(distanceUnitList, AppSettings.getInstance().isDistanceUnitMile() ? 0 : 1,
                        (dialogInterface, which) -> onDistanceUnitSelected(dialogInterface, which))
                .setNegativeButton(R.string.cancel)
                .show();
    }

    private static void onDistanceUnitSelected(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // Only index 0 means miles, so any other index stores kilometers; the tracked event
        // records the raw index.
        AppSettings.getInstance().setDistanceUnitMile(which == 0);
        EventTracker.getInstance().createEvent("e_general_setting").put("type", "distanceUnit").put("value", which).send();
    }

    @OnClick
    public void onLiAppLanguageClicked() {
        EventTracker.getInstance().createEvent("e_general_setting").put("type", "language").send();
        startActivity(new Intent(fragmentActivity, AppLanguageSettingActivity.class));
    }

    @OnClick
    public void onLiPrayerNameClicked() {
        startActivity(new Intent(this, PrayerNamesActivity.class));
    }

    @OnClick
    public void onLiDistanceUnitClicked() {
        showDistanceUnitDialog();
    }

    @OnClick
    public void onLiThemeClicked() {
    }

    /**
     * Tap counter for the version listener set in loadData; it starts at 0 for each activity
     * instance.
     */
    private int versionTapCount;
}
