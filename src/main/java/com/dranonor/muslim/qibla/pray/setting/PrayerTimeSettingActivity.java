/*
 * Prayer-time settings screen built from ListItemLayout rows and a radio group. Each row reads its
 * value from AppSettings or MuslimLocationStore when the screen loads and writes it back when the
 * user picks a new one, often through a single-choice dialog. Location has two paths. In the
 * automatic path, the location-services check, PermissionHelper and LocationTracker feed
 * coordinates into updateLocation, which reverse-geocodes them. In the manual path,
 * SearchPositionActivity returns a location that the user must confirm in confirmCityChange.
 * Reverse-geocode subscriptions are collected in a CompositeDisposable that is created in initData
 * and disposed in onDestroy, after the current settings are logged.
 */
package com.dranonor.muslim.qibla.pray.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.almelia.base.activity.BusinessActivity;
import com.almelia.business.entity.LocationCompat;
import com.caltezo.widget.ListItemLayout;
import com.lansaren.common.firebase.EventHelper;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.pray.adhan.PrayerAdhanActivity;
import com.dranonor.muslim.qibla.pray.calc.PrayerTimeMethodListActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppSettings;
import unnamed.DateFormatUtils;
import unnamed.DialogBuilder;
import unnamed.EventPoster;
import unnamed.EventTracker;
import unnamed.IntCallback;
import unnamed.LocationRepository;
import unnamed.LocationListenerAdapter;
import unnamed.LocationTracker;
import unnamed.ModelWrappers;
import unnamed.MuslimLocationStore;
import unnamed.NetworkHelper;
import unnamed.PermissionHelper;
import unnamed.PrayerAlarmScheduler;
import unnamed.PrayerCalculator;
import unnamed.PrayerLocationDialog;
import unnamed.ToastHelper;

/**
 * Global prayer time settings. Every change that affects computed times posts
 * PrayConditionChangedEvent so other screens recompute.
 */
public class PrayerTimeSettingActivity extends BusinessActivity {

    private RecyclerView positionRecycler;

    /**
     * Three-column grid of saved locations. It is refreshed from MuslimLocationStore after every
     * change to the current location, and also when the user declines one.
     */
    private SettingLocationAdapter locationAdapter;

    /**
     * Created in initObservers. startLocating uses it, so it must exist before any location
     * request.
     */
    PermissionHelper locationHelper;

    @BindView(R.id.radio_12)
    RadioButton radio12;
    @BindView(R.id.radio_24)
    RadioButton radio24;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;


    @BindView(R.id.li_position)
    ListItemLayout liPosition;
    @BindView(R.id.li_convention)
    ListItemLayout liConvention;
    @BindView(R.id.li_asr_calculation)
    ListItemLayout liAsrCalculation;
    @BindView(R.id.li_high_latitude)
    ListItemLayout liHighLatitude;
    @BindView(R.id.li_daylight_saving_time)
    ListItemLayout liDaylightSavingTime;

    @BindView(R.id.li_ismak_time)
    ListItemLayout liIsmakTime;
    @BindView(R.id.li_ismak_adjust)
    ListItemLayout liIsmakAdjust;
    @BindView(R.id.li_vibration)
    ListItemLayout liVibration;

    @BindView(R.id.li_fajr)
    ListItemLayout liFajr;
    @BindView(R.id.li_sunrise)
    ListItemLayout liSunrise;
    @BindView(R.id.li_dhuhr)
    ListItemLayout liDhuhr;
    @BindView(R.id.li_asr)
    ListItemLayout liAsr;
    @BindView(R.id.li_maghrib)
    ListItemLayout liMaghrib;
    @BindView(R.id.li_isha)
    ListItemLayout liIsha;

    /**
     * Holds reverse-geocode subscriptions only. Permission subscriptions go to the base activity
     * through addDisposable.
     */
    private CompositeDisposable disposables;


    /**
     * Opens this screen with a plain Intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PrayerTimeSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Creates disposables here, before any location callback can call updateLocation and add to
     * it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getConfig().setShowBack(true);
        disposables = new CompositeDisposable();
    }

    @Override
    public void initObservers() {
        initSwitchListeners();
        initLocationList();
        // When permission is granted, locationListener is registered with LocationTracker.
        // Coordinates then reach updateLocation through that listener.
        locationHelper = new PermissionHelper(this, new PermissionHelper.Callback() {

            @Override
            public void onSubscribe(Disposable d) {
                PrayerTimeSettingActivity.this.addDisposable(d);
            }

            @Override
            public void onGranted(boolean isRequestFromUser) {
                // The analytics event is sent only when the grant came from a request the user
                // answered.
                if (isRequestFromUser) {
                    EventTracker.getInstance().createEvent("e_user_granted_location_permission").send();
                }
                LocationTracker.getInstance().addListener(locationListener, true);
            }

            @Override
            public void onDenied(boolean shouldShowRequestPermissionRationale) {
                // When the rationale flag is true, only a toast is shown. Otherwise a dialog
                // offers the app settings page, opened with request code 101. Returning from that
                // page retries the request in onActivityResult.
                if (shouldShowRequestPermissionRationale) {
                    ToastHelper.show(fragmentActivity, R.string.need_location_tip, Toast.LENGTH_LONG);
                } else {
                    DialogBuilder.create(fragmentActivity)
                            .setMessage(R.string.need_location_tip)
                            .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    NetworkHelper.openAppSettings(PrayerTimeSettingActivity.this, 101);

                                }
                            })
                            .show();
                }
            }

        });
    }

    @Override
    public void initListeners() {
        getToolbar().setTitle(R.string.prayer_time_setting);
    }

    @Override
    public void loadData() {
        positionRecycler = findViewById(R.id.recycleview_position);
        // Titles use indexes 0 to 5 for Fajr, Sunrise, Dhuhr, Asr, Maghrib and Isha. The same
        // indexes are passed to openPrayerAdhan, so prayerNames() must return at least six
        // entries.
        String[] prayerNames = PrayerAlarmScheduler.prayerNames();
        liFajr.setTitle(prayerNames[0]);
        liSunrise.setTitle(prayerNames[1]);
        liDhuhr.setTitle(prayerNames[2]);
        liAsr.setTitle(prayerNames[3]);
        liMaghrib.setTitle(prayerNames[4]);
        liIsha.setTitle(prayerNames[5]);

        // The adjust row is enabled or disabled to follow the ismak switch, both here and in
        // saveIsmakTimeEnabled.
        boolean ismakEnabled = AppSettings.getInstance().isIsmakEnable();
        boolean vibrationEnabled = AppSettings.getInstance().isVibrationEnabled();
        setIsmakAdjustEnabled(ismakEnabled);
        liIsmakTime.setSwitchOn(ismakEnabled);
        liVibration.setSwitchOn(vibrationEnabled);

        liIsmakAdjust.setValue(AppSettings.getInstance().getIsmakAdjust() + getResources().getString(R.string.minute_str));

        // The convention name is shown only when a current location exists. The convention row's
        // click has the same rule.
        if (MuslimLocationStore.getInstance().getCurrentLocation() != null) {
            liConvention.setSubTitle(PrayerCalculator.getCurrentMethod(this).getName());
        }
        // Each stored setting is used directly as an index into its string array, so the stored
        // value must be in range for that resource.
        liAsrCalculation.setSubTitle(getResources().getStringArray(R.array.asr_calculations)[AppSettings.getInstance().getAsrCalculation()]);
        liHighLatitude.setSubTitle(getResources().getStringArray(R.array.high_lat_method_values)[AppSettings.getInstance().getHighLatitudeAdjustment()]);
        radio24.setText(DateFormatUtils.getHourMinute());
        radio12.setText(DateFormatUtils.getTwelveHourTime());

        // Format 0 is 24-hour and 1 is 12-hour. The buttons are checked before the listener is
        // attached, so setting the starting state does not save, track or post anything.
        int prayerTimeFormat = AppSettings.getInstance().getPrayerTimeFormat();
        radio24.setChecked(prayerTimeFormat == 0);
        radio12.setChecked(prayerTimeFormat == 1);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                EventTracker.getInstance().createEvent("e_pray_setting_detail")
                        .put("type", "timeFormat")
                        .put("value", checkedId == R.id.radio_24 ? 0 : 1)
                        .send();
                if (checkedId == R.id.radio_24) {
                    AppSettings.getInstance().setPrayerTimeFormat(0);
                } else {
                    AppSettings.getInstance().setPrayerTimeFormat(1);
                }
                EventPoster.postEvent(new ModelWrappers.PrayConditionChangedEvent());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prayer_time_globe_setting;
    }

    /**
     * The switch listeners both save the setting and send tracking. Neither switch posts
     * PrayConditionChangedEvent.
     */
    private void initSwitchListeners() {
        liIsmakTime.setOnSwitchChangeListener(PrayerTimeSettingActivity.this::saveIsmakTimeEnabled);
        liVibration.setOnSwitchChangeListener((PrayerTimeSettingActivity::saveVibration));
    }

    private void saveIsmakTimeEnabled(boolean enable) {
        setIsmakAdjustEnabled(enable);
        AppSettings.getInstance().setIsmakEnable(enable);
        EventTracker.getInstance().createEvent("e_pray_setting_detail")
                .put("type", "mask")
                .put("value", enable)
                .send();
    }

    /**
     * Static because it touches no views, only AppSettings and tracking.
     */
    private static void saveVibration(boolean enable) {
        AppSettings.getInstance().setVibrationEnabled(enable);
        EventTracker.getInstance().createEvent("e_pray_setting_detail")
                .put("type", "vibration")
                .put("value", enable)
                .send();
    }
    
    private void setIsmakAdjustEnabled(boolean enabled) {
        liIsmakAdjust.setEnabled(enabled);
    }


    /**
     * A tap on a location asks for confirmation before it becomes current. With zero or one saved
     * locations, the tap is ignored.
     */
    private void initLocationList() {
        positionRecycler = findViewById(R.id.recycleview_position);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        positionRecycler.setLayoutManager(gridLayoutManager);
        locationAdapter = new SettingLocationAdapter(this, MuslimLocationStore.getInstance().getCurrentLocationList());
        locationAdapter.setOnItemClickListener(new IntCallback() {
            @Override
            public void onIndexChanged(int selectedIndex) {
                List<LocationCompat> locationList = MuslimLocationStore.getInstance().getCurrentLocationList();
                if (locationList.size() == 0 || locationList.size() == 1) {
                    return;
                } else {
                    // selectedIndex is used on the list re-read from the store, so it must match
                    // the order the adapter was given.
                    LocationCompat model = locationList.get(selectedIndex);
                    confirmCityChange(model);
                }
            }
        });
        positionRecycler.setAdapter(locationAdapter);
    }

    /**
     * Opens a dialog with two actions: automatic location through requestLocation, or a manual
     * search whose result returns with request code 1000.
     */
    @OnClick(R.id.li_position)
    public void onLiPositionClicked() {
        PrayerLocationDialog.show(fragmentActivity,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.getInstance().createEvent("e_pray_setting_detail")
                                .put("type", "autoLocation")
                                .send();
                        requestLocation();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.getInstance().createEvent("e_pray_setting_detail")
                                .put("type", "addLocation")
                                .send();
                        startActivityForResult(new Intent(fragmentActivity, SearchPositionActivity.class), 1000);
                    }
                });
    }

    @OnClick(R.id.li_convention)
    public void onLiConventionClicked() {
        if (MuslimLocationStore.getInstance().getCurrentLocation() != null) {
            PrayerTimeMethodListActivity.start(PrayerTimeSettingActivity.this);
        }
    }

    @OnClick(R.id.li_asr_calculation)
    public void onLiAsrCalculationClicked() {
        showAsrCalculationDialog();
    }

    /**
     * The dialog opens with the stored adjustment checked. The choice is handled in
     * onHighLatitudeSelected.
     */
    @OnClick(R.id.li_high_latitude)
    public void onLiHighLatitudeClicked() {
        DialogBuilder.create(this)
                .setTitle(R.string.high_latitude_adjustment)
                .setCancelText(R.string.cancel)
                .setSingleChoiceItems(R.array.high_lat_method_values, AppSettings.getInstance().getHighLatitudeAdjustment(),
                        PrayerTimeSettingActivity.this::onHighLatitudeSelected)
                .show();
    }

    /**
     * The choice is saved with setHighLatitudeAdjustmentFix, and the subtitle is then read back
     * through getHighLatitudeAdjustment, so it shows whatever was actually stored.
     */
    private void onHighLatitudeSelected(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppSettings.getInstance().setHighLatitudeAdjustmentFix(which);
        EventPoster.postEvent(new ModelWrappers.PrayConditionChangedEvent());
        liHighLatitude.setSubTitle(getResources().getStringArray(R.array.high_lat_method_values)[AppSettings.getInstance().getHighLatitudeAdjustment()]);
    }

    @OnClick(R.id.li_daylight_saving_time)
    public void onLiDaylightSavingTimeClicked() {
        DialogBuilder.create(this)
                .setTitle(R.string.daylight_saving_time)
                .setCancelText(R.string.cancel)
                .setSingleChoiceItems(R.array.daylight_saving_times, AppSettings.getInstance().getDaylightSavingTime(),
                        PrayerTimeSettingActivity::onDaylightSavingSelected)
                .show();
    }

    /**
     * Saves the chosen index and posts the event. No subtitle on this screen shows the value, so
     * nothing here is refreshed.
     */
    private static void onDaylightSavingSelected(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppSettings.getInstance().setDaylightSavingTime(which);
        EventPoster.postEvent(new ModelWrappers.PrayConditionChangedEvent());
    }

    /**
     * A tap on the row is passed to the item's resetSwitch. Saving happens in the switch listener
     * set in initSwitchListeners.
     */
    @OnClick(R.id.li_ismak_time)
    public void onLiIsmakTimeClicked() {
        liIsmakTime.resetSwitch();
    }

    @OnClick(R.id.li_ismak_adjust)
    public void onLiIsmakAdjustClicked() {
        // Builds 31 entries for 0 to 30 minutes, so the item index equals the minute count. For
        // example, choosing the entry "15 minutes" gives which = 15.
        String[] items = new String[31];
        for (int i = 0; i < items.length; i++) {
            items[i] = i + " " + getResources().getString(R.string.minute_str);
        }

        DialogBuilder.create(this)
                .setTitle(R.string.before_fajr)
                .setCancelText(R.string.cancel)
                .setSingleChoiceItems(items, AppSettings.getInstance().getIsmakAdjust(),
                        PrayerTimeSettingActivity.this::onIsmakAdjustSelected)
                .show();
    }

    /**
     * Stores which as minutes, shows it on the row, posts the event so times are recalculated, and
     * tracks the value.
     */
    private void onIsmakAdjustSelected(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppSettings.getInstance().setIsmakAdjust(which);
        liIsmakAdjust.setValue(AppSettings.getInstance().getIsmakAdjust() + getResources().getString(R.string.minute_str));
        EventPoster.postEvent(new ModelWrappers.PrayConditionChangedEvent());
        EventTracker.getInstance().createEvent("e_pray_setting_detail")
                .put("type", "maskBefore")
                .put("value", which)
                .send();
    }

    @OnClick(R.id.li_vibration)
    public void onLiVibrationClicked() {
        liVibration.resetSwitch();
    }

    /**
     * Sends the prayer index 0 to 5 to PrayerAdhanActivity under the "prayerNameIndex" extra.
     */
    private void openPrayerAdhan(int prayerNameIndex) {
        EventTracker.getInstance().createEvent("e_pray_setting_detail")
                .put("type", "singlePrayer")
                .put("value", prayerNameIndex)
                .send();
        Intent intent = new Intent(PrayerTimeSettingActivity.this, PrayerAdhanActivity.class);
        intent.putExtra("prayerNameIndex", prayerNameIndex);
        startActivity(intent);
    }

    @OnClick(R.id.li_fajr)
    public void onLiFajrClicked() {
        openPrayerAdhan(0);
    }

    @OnClick(R.id.li_sunrise)
    public void onLiSunriseClicked() {
        openPrayerAdhan(1);
    }

    @OnClick(R.id.li_dhuhr)
    public void onLiDhuhrClicked() {
        openPrayerAdhan(2);

    }

    @OnClick(R.id.li_asr)
    public void onLiAsrClicked() {
        openPrayerAdhan(3);
    }

    @OnClick(R.id.li_maghrib)
    public void onLiMaghribClicked() {
        openPrayerAdhan(4);
    }


    @OnClick(R.id.li_isha)
    public void onLiIshaClicked() {
        openPrayerAdhan(5);
    }

    /**
     * Results run asynchronously. The subscription is added to disposables, so it is cancelled
     * when the screen is destroyed.
     */
    public void updateLocation(double latitude, double longitude) {
        Disposable disposable = LocationRepository.reverseGeocode(latitude, longitude)
                .subscribe(new Consumer<LocationCompat>() {
                    @Override
                    public void accept(LocationCompat model) throws Exception {
                        handleLocation(model);
                    }

                    public void handleLocation(LocationCompat model) throws Exception {
                        // Results without an address are dropped, and the current location stays
                        // as it was.
                        if (model.hasAddress()) {
                            //有城市名后继续操作
                            model.setMethod(PrayerCalculator.getDefaultConvention(model.getCountryCode()));
                            MuslimLocationStore.getInstance().setCurrentLocation(model);
                            if (model != null) {
                                liConvention.setSubTitle(PrayerCalculator.getCurrentMethod(PrayerTimeSettingActivity.this).getName());
                            }
                            //信息刷新
                            locationAdapter.setLocations(MuslimLocationStore.getInstance().getCurrentLocationList());
                            locationAdapter.notifyDataSetChanged();
                            EventPoster.postEvent(new ModelWrappers.PrayConditionChangedEvent());
                        }
                    }
                });
        disposables.add(disposable);
    }

    /**
     * If location services are off, a dialog opens the system location settings with request code
     * 100. onActivityResult checks the services again before it locates.
     */
    private void requestLocation() {
        if (PermissionHelper.isLocationEnabled(fragmentActivity)) {
            startLocating();
        } else {
            DialogBuilder.create(this).setMessage(R.string.location_disabled_warning_message)
                    .setPositiveButton(R.string.EnableLocationTitle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 100);
                        }
                    }).show();
        }
    }

    /**
     * Only asks for permission. The actual location fix starts from onGranted, which adds
     * locationListener.
     */
    private void startLocating() {
        locationHelper.requestPermission(this);
    }

    /**
     * Both the one-off result and ongoing changes send coordinates to updateLocation. Each call
     * starts a new reverse-geocode request.
     */
    LocationListenerAdapter locationListener = new LocationListenerAdapter() {
        @Override
        public void onLocationResult(Location location) {
            updateLocation(location.getLatitude(), location.getLongitude());
        }

        public void onLocationChanged(Location location) {
            updateLocation(location.getLatitude(), location.getLongitude());
        }

        @Override
        public void onProviderDisabled(String provider) {
            super.onProviderDisabled(provider);
            ToastHelper.show(fragmentActivity, R.string.location_disabled_warning_message, Toast.LENGTH_LONG);
        }
    };

    /**
     * The dialog opens with the stored Asr method checked. The choice is handled in
     * onAsrCalculationSelected.
     */
    private void showAsrCalculationDialog() {
        DialogBuilder.create(this)
                .setTitle(R.string.asr_calculation)
                .setCancelText(R.string.cancel)
                .setSingleChoiceItems(R.array.asr_calculations, AppSettings.getInstance().getAsrCalculation(),
                        PrayerTimeSettingActivity.this::onAsrCalculationSelected)
                .show();
    }

    /**
     * Saves the choice, posts the event, and then sets the subtitle from the value read back out
     * of AppSettings.
     */
    private void onAsrCalculationSelected(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppSettings.getInstance().setAsrCalculation(which);
        EventPoster.postEvent(new ModelWrappers.PrayConditionChangedEvent());

        liAsrCalculation.setSubTitle(getResources().getStringArray(R.array.asr_calculations)[AppSettings.getInstance().getAsrCalculation()]);
        EventTracker.getInstance().createEvent("e_pray_setting_detail")
                .put("type", "asr")
                .put("value", which)
                .send();
    }

    /**
     * Builds a JSON-shaped string by concatenating values. Values are not escaped, so a quote in
     * the city name ends up in the string as it is.
     */
    private void logSettings() {
        String prayerSettingLog = "{ \"city\":\"" + AppSettings.getInstance().getCity() + "\", " +
                "\"latLng\":\"" + MuslimLocationStore.getInstance().getLatLng() + "\", " +
                "\"prayerTimeConvention\":\"" + AppSettings.getInstance().getLocationMethod() + "\", " +
                "\"asrCalculation\":\"" + AppSettings.getInstance().getAsrCalculation() + "\", " +
                "\"highLatitudeAdjustment\":\"" + AppSettings.getInstance().getHighLatitudeAdjustment() + "\", " +
                "\"daylightSavingTime\":\"" + AppSettings.getInstance().getDaylightSavingTime() + "\", " +
                "\"ismakAdjust\":\"" + AppSettings.getInstance().getIsmakAdjust() + "\"}";
        EventHelper.logEvent("PrayerSetting", prayerSettingLog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1000 is the manual search result. The returned location gets its country's default
        // convention and is added to the store before the user confirms, so it stays in the list
        // even if the user says no.
        if (requestCode == 1000
                && data != null) {
            LocationCompat locationModel = (LocationCompat) data.getSerializableExtra("location");
            if (locationModel != null) {
                locationModel.setMethod(PrayerCalculator.getDefaultConvention(locationModel.getCountryCode()));
                MuslimLocationStore.getInstance().addLocationAfterCurrent(locationModel);
                confirmCityChange(locationModel);
            }

        }
        //从定位设置页返回后，若定位已开启则自动尝试定位
        if (requestCode == 100 && PermissionHelper.isLocationEnabled(fragmentActivity)) {
            // Code 100 returns from the system location settings, and locating is retried only if
            // services are now on.
            startLocating();
        } else if (requestCode == 101) {
            // Code 101 returns from the app settings page. The permission request runs again and
            // may show the denial path once more.
            startLocating();
        }
    }

    /**
     * "No" only reloads the adapter from the store, which undoes any selection the adapter showed.
     * "Yes" makes the location current, refreshes the grid and convention name, and posts the
     * event so times are recalculated.
     */
    private void confirmCityChange(LocationCompat locationModel) {
        DialogBuilder.create(this)
                .setMessage(getResources().getString(R.string.change_city_tip, locationModel.getCity()))
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        locationAdapter.setLocations(MuslimLocationStore.getInstance().getCurrentLocationList());
                        locationAdapter.notifyDataSetChanged();
                    }
                })
                .setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MuslimLocationStore.getInstance().setCurrentLocation(locationModel);
                        locationAdapter.setLocations(MuslimLocationStore.getInstance().getCurrentLocationList());
                        locationAdapter.notifyDataSetChanged();

                        liConvention.setSubTitle(PrayerCalculator.getCurrentMethod(PrayerTimeSettingActivity.this).getName());
                        EventPoster.postEvent(new ModelWrappers.PrayConditionChangedEvent());
                    }
                }).show();
    }

    /**
     * Runs on the main thread so it can update the convention subtitle when another screen changes
     * the method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrayerMethodChangeEvent(ModelWrappers.PrayMethodChangedEvent event) {
        liConvention.setSubTitle(PrayerCalculator.getCurrentMethod(PrayerTimeSettingActivity.this).getName());
    }


    /**
     * Logs the settings, stops location updates for this screen, and cancels any reverse geocode
     * still pending, so no callback touches views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        logSettings();
        LocationTracker.getInstance().removeListener(locationListener);
        disposables.dispose();
    }

}
