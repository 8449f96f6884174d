/*
 * Hosts five tabs in a pager that cannot be swiped: the Today, Qibla, Quran, Prayer and Setting
 * fragments at indices 0 to 4. On start it registers a time-change receiver, runs ad, Quran, alarm
 * and wallpaper setup on an io thread, and starts the location permission flow. A fix from the
 * location tracker is reverse-geocoded, and a place picked on the search screen is used as it is;
 * both go through applyLocation into MuslimLocationStore. Event-bus handlers relay compass
 * readings while the Qibla tab is shown, switch tabs by name, play chapters in the bottom player
 * and reschedule prayer alarms when prayer conditions change.
 */
package com.dranonor.muslim.qibla.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.almelia.base.activity.BusinessTabPagerActivity;
import com.almelia.base.fragment.BusinessFragment;
import com.almelia.business.entity.LocationCompat;
import com.caltezo.widget.ScrollableViewPager;
import com.lansaren.common.firebase.EyuRemoteConfigHelper;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.framework.base.AppContext;
import com.dranonor.muslim.qibla.notify.TimeSetChangeReceiver;
import com.dranonor.muslim.qibla.pray.setting.SearchPositionActivity;
import com.dranonor.muslim.qibla.widget.ExitDialog;
import com.dranonor.muslim.qibla.widget.PermissionGuideDialog;
import com.dranonor.muslim.qibla.widget.RateDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdManagerCompat;
import unnamed.AdType;
import unnamed.AppInfoUtils;
import unnamed.AppLinkNavigator;
import unnamed.AppSettings;
import unnamed.ChapterPlayEvent;
import unnamed.DateFormatUtils;
import unnamed.DateFormatter;
import unnamed.DialogBuilder;
import unnamed.EventBusProvider;
import unnamed.EventPoster;
import unnamed.EventTracker;
import unnamed.LocationListenerAdapter;
import unnamed.LocationRepository;
import unnamed.LocationTracker;
import unnamed.MiscUtils;
import unnamed.ModelWrappers;
import unnamed.ModuleDataStore;
import unnamed.MuslimLocationStore;
import unnamed.NetworkHelper;
import unnamed.PermissionHelper;
import unnamed.PrayerAlarmScheduler;
import unnamed.PrayerCalculator;
import unnamed.PrayerLocationDialog;
import unnamed.PrayerTimeProvider;
import unnamed.QuranManager;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastHelper;
import unnamed.WallpaperManager2;

public class MainActivity extends BusinessTabPagerActivity {

    /**
     * Indexed by tab position in createTabView, so its order must match addFragments and the fixed
     * indices 1, 2 and 3 used in onPageEntered, tabEvent and the compass handler.
     */
    private static final int[] tabTitles = new int[]{R.string.muslim_today, R.string.muslim_qibla,
        R.string.muslim_quran, R.string.muslim_prayers, R.string.muslim_more};

    /**
     * Same order and length as tabTitles; both arrays hold 5 entries, one per fragment.
     */
    private static final int[] tabIcons = new int[]{R.drawable.select_tab_today, R.drawable.select_tab_qibla,
        R.drawable.select_tab_quran, R.drawable.select_tab_prayer, R.drawable.select_tab_more};

    private MainBottomPlayerView bottomPlayerView;

    /**
     * Set only when the tab at position 0 is built; onResume writes the day of the month into it.
     */
    private TextView dateView;
    /**
     * Static, so it is shared by every instance: initData and onNewIntent set it to true and
     * onDestroy sets it to false.
     */
    public static boolean needRefresh = false;
    PermissionHelper permissionHelper;
    /**
     * Built on the first back press and reused afterwards; adLoadedEvent feeds it a native ad once
     * it exists.
     */
    ExitDialog exitDialog;
    private TimeSetChangeReceiver timeChangeReceiver = new TimeSetChangeReceiver();
    /**
     * Starts at 3, the Prayer tab, and is not reassigned in this class, so onDenied chooses
     * need_location_tip.
     */
    int currentTab = 3;
    private SettingsObserver settingsObserver;

    /**
     * Also finishes the calling activity, so that screen leaves the back stack.
     */
    public static void launch(Activity activity) {
        launch(activity, false);
    }

    public static void launch(Activity activity, boolean formGuide) {
        Intent intent = new Intent(activity, MainActivity.class);
        // The extra is stored under the key formGuide, so any reader must use that exact spelling.
        intent.putExtra("formGuide", formGuide);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Unlike launch, this only builds the intent; it starts nothing and finishes no caller.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        return intent;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Turns on the event bus for this activity, which the @Subscribe handlers below rely on,
        // and hides the toolbar and back button.
        getConfig().setEventBusEnabled(true)
                .setShowToolbar(false)
                .setTranslucentStatus(true)
                .setShowBack(false);
        // Created here but registered only from onResume to onPause.
        settingsObserver = new SettingsObserver(this, new Handler());
        needRefresh = true;
        // Registered once per creation and unregistered in onDestroy, so the two calls must stay
        // paired.
        registerTimeReceiver();
    }

    @Override
    public void loadData() {
        super.loadData();

        // The cast needs the layout to use ScrollableViewPager.
        ScrollableViewPager viewPager = (ScrollableViewPager) getViewPager();
        // With swiping off, tabs change only through the tab bar or setCurrentItem calls such as
        // those in tabEvent.
        viewPager.setScrollable(false);
        // Keeps every page alive: with 5 pages the limit is 4, so no fragment is torn down when
        // tabs switch.
        getViewPager().setOffscreenPageLimit(getPageCount() - 1);
        // onResume, onPause, onDestroy, isBottomPlayerShowing and mainPlayEvent all use this view
        // without a null check.
        bottomPlayerView = new MainBottomPlayerView(this);
    }

    @Override
    public void addFragments(List<BusinessFragment> allFragment) {
        // This order defines the pager indices 0 to 4 that the tab arrays and the hard-coded index
        // checks depend on.
        allFragment.add(new TodayFragment());
        allFragment.add(new QiblaFragment());
        allFragment.add(new QuranFragmentV2());
        allFragment.add(new PrayerFragment());
        allFragment.add(new SettingFragment());
    }

    @Override
    public void initObservers() {
        // initDataInBackground runs on an io thread; its single emitted item brings control back
        // to the main thread, where ad settings are updated and a second wallpaper load, flagged
        // true, is scheduled 15 * 1000 = 15000 ms later.
        addDisposable(Observable.create(MainActivity.this::initDataInBackground)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                AdManagerCompat.getInstance().updateAdSettings2();
                postDelayedOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // 15s 后加载壁纸背景数据
                        WallpaperManager2.getInstance().loadWallpaperConfig(fragmentActivity, true);
                    }
                }, 15 *1000L);
            }
        }));

        // Runs straight after the subscription is set up, without waiting for the background setup
        // to finish.
        checkLocationPermission();

        // Connectivity is only reported with a long toast; loading continues either way.
        if (!NetworkHelper.isNetworkAvailable(this)) {
            ToastHelper.show(this, getResources().getString(R.string.net_error), Toast.LENGTH_LONG);
        }

    }

    /**
     * Emits one item and completes only after every step returns; an exception in any step ends
     * the stream before onNext, so the main-thread consumer in initObservers does not run.
     */
    private void initDataInBackground(ObservableEmitter<Object> emitter) throws Exception {
        AdManagerCompat.getInstance().init(fragmentActivity, false);
        QuranManager.getInstance(fragmentActivity).initialize(fragmentActivity);
        // The daily dua is ready once the Quran data is set up; the Today tab adds its card on this,
        // also when its page is built later (sticky).
        EventBusProvider.getInstance().postSticky(new ModelWrappers.QuranInitedEvent());
        EventPoster.postEvent(new ModelWrappers.AppStartedEvent());
        AppLinkNavigator.getInstance().refreshProducts(fragmentActivity);
        // Uses the application-wide context from AppContext rather than this activity.
        PrayerAlarmScheduler.scheduleDayAlarms(AppContext.instance);
        showAd(AdType.REWARD_VIDEO);
        // 加载壁纸背景数据
        WallpaperManager2.getInstance().loadWallpaperConfig(fragmentActivity, false);
        emitter.onNext(new Object());
        emitter.onComplete();
    }

    public void showLocationPrompt(boolean showSearch) {
        // With showSearch true the dialog gets both an automatic-location and a search listener;
        // with false the first listener is null and only search is wired. Both search paths start
        // SearchPositionActivity with request code 102, which onActivityResult handles.
        if (showSearch) {
            PrayerLocationDialog.show(fragmentActivity, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventTracker.getInstance().createEvent("e_home_location_propmt").put("type", "autoLocation").send();
                    // The choice counts as a user action, so a new location is requested even when
                    // one is already stored.
                    checkGpsAndLocate(true);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventTracker.getInstance().createEvent("e_home_location_propmt").put("type", "addLocation").send();
                    startActivityForResult(new Intent(fragmentActivity, SearchPositionActivity.class),
                            102);
                }
            });
        } else {
            PrayerLocationDialog.show(fragmentActivity, null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventTracker.getInstance().createEvent("e_home_location_propmt").put("type", "addLocation").send();
                    startActivityForResult(new Intent(fragmentActivity, SearchPositionActivity.class),
                            102);
                }
            });
        }
    }

    /**
     * Always offers both the automatic-location and the search option.
     */
    public void promptForLocation() {
        showLocationPrompt(true);
    }

    private void checkLocationPermission() {
        // The callbacks tie the request's disposable to this activity; on a grant,
        // locationListener is registered with LocationTracker, and its fix then flows through
        // handleLocation and applyLocation.
        permissionHelper = new PermissionHelper(this, new PermissionHelper.Callback() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onGranted(boolean grantFromUser) {
                EventTracker.getInstance().createEvent("e_home_guide_granted_location_permission")
                        .put("userGrantAction", grantFromUser)
                        .send();
                LocationTracker.getInstance().addListener(locationListener, true);
            }

            @Override
            public void onDenied(boolean showRequestPermissionRationale) {
                // Any exception from building or showing the toast is swallowed, so the denial is
                // still tracked.
                try {
                    ToastHelper.show(fragmentActivity,
                            getResources().getString(currentTab == 3 ? R.string.need_location_tip : R.string.QiblaNeedLocationMessage),
                            Toast.LENGTH_LONG);
                } catch (Exception e) {

                }
                EventTracker.getInstance().createEvent("e_home_guide_reject_location_permision")
                        .put("showRequestPermissionRationale", showRequestPermissionRationale)
                        .send();
            }
        });

        // On first open, a dialog that cannot be cancelled is shown instead of checking location
        // services. Otherwise the check runs with userAction false, so a location is requested
        // only when none is stored yet.
        if (AppSettings.getInstance().isFirstOpen()) {
            PermissionGuideDialog locationGuideDialog = new PermissionGuideDialog(fragmentActivity);
            locationGuideDialog.setCancelable(false);
            locationGuideDialog.setCanceledOnTouchOutside(false);
            locationGuideDialog.show();
        } else {
            checkGpsAndLocate(false);
        }
    }

    /**
     * userAction true forces a new request even when a location is stored. When location services
     * are on, requestLocation asks for the permission through permissionHelper. When they are off,
     * a dialog can send the user to the system settings with request code 100.
     */
    public void checkGpsAndLocate(boolean userAction) {
        boolean isEnabled = PermissionHelper.isLocationEnabled(fragmentActivity);
        if (isEnabled) {
            EventTracker.getInstance().createEvent("e_home_guide_gps_enable").send();
            if (MuslimLocationStore.getInstance().getCurrentLocation() == null || userAction) {
                requestLocation();
            }
        } else {
            if (MuslimLocationStore.getInstance().getCurrentLocation() == null || userAction) {
                EventTracker.getInstance().createEvent("e_home_guide_gps_disabled").send();
                DialogBuilder.create(this).setTitle(R.string.location_spinner_propmt)
                        .setMessage(getString(R.string.location_disabled_warning_message))
                        .setPositiveButton(R.string.EnableLocationTitle, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                EventTracker.getInstance().createEvent("e_home_guide_go_gps_setting").send();
                                NetworkHelper.openLocationSettings(MainActivity.this, 100);
                            }
                        })
                        .show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (PermissionHelper.isLocationEnabled(fragmentActivity)) {
                EventTracker.getInstance().createEvent("e_home_guide_go_gps_setting_success").send();
                requestLocation();
            }
        } else if (requestCode == 101) {
            EventTracker.getInstance().createEvent("e_home_guide_go_location_setting_back").send();
            requestLocation();
        } else if (requestCode == 102) {
            // A cancelled search comes back with no data or no location; it is only tracked and
            // nothing is applied.
            if (data == null) {
                EventTracker.getInstance().createEvent("e_home_location_propmt_fail").send();
                return;
            }
            LocationCompat location = (LocationCompat) data.getSerializableExtra("location");
            if (location == null) {
                EventTracker.getInstance().createEvent("e_home_location_propmt_fail").send();
                return;
            }
            EventTracker.getInstance().createEvent("e_home_location_propmt_address").put("location", location.getCity()).send();
            applyLocation(location);
        }
    }

    @Override
    public void onTabChanged() {
        super.onTabChanged();
    }

    @Override
    public void onPageEntered(int index) {
        // Every page entry may show an interstitial and tops up the native ads before the location
        // and notification checks.
        super.onPageEntered(index);
        showInterstitialIfNeeded();
        preloadNativeAds();
        if (index == 3 || index == 1) {  // 打开 Prayer 或 Qibla 标签，若没有位置直接请求定位
            // Entering Prayer or Qibla with no stored location counts as a user action and starts
            // locating; the notification check runs only on Prayer once a location exists.
            if (MuslimLocationStore.getInstance().getCurrentLocation() == null) {
                checkGpsAndLocate(true);
            } else if (index == 3) { // 显示在 Prayer 标签时，检查通知授权
                if (!MiscUtils.areNotificationsEnabled2(fragmentActivity)) {
                    EventTracker.getInstance().createEvent("e_pray_notification_disabled").send();
                    // The flag is marked before the dialog is shown, so the reminder appears at
                    // most once even if it is dismissed.
                    if (!AppSettings.getInstance().isNotificationTipsShow()) {
                        AppSettings.getInstance().markNotificationTipsShown();
                        DialogBuilder.create(fragmentActivity)
                                .setCancelable(false)
                                .setMessage(R.string.NotificationWarningPopupMessage)
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        EventTracker.getInstance().createEvent("e_pray_notification_go_cancel").send();
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton(R.string.enable_notification, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        EventTracker.getInstance().createEvent("e_pray_notification_go_setting").send();
                                        MiscUtils.openNotificationSettings(fragmentActivity);
                                    }
                                })
                                .show();
                    }
                }
            }
        }
    }

    public void preloadNativeAds() {
        // Each of the two native ad types is loaded only when it is not already loaded, so
        // repeated page entries do not fetch it again.
        if (!AdManagerCompat.getInstance().isAdLoaded(AdType.PAGE_VIEW_NATIVE)) {
            AdManagerCompat.getInstance().loadAd(AdType.PAGE_VIEW_NATIVE);
        }
        if (!AdManagerCompat.getInstance().isAdLoaded(AdType.MAIN_VIEW_NATIVE)) {
            AdManagerCompat.getInstance().loadAd(AdType.MAIN_VIEW_NATIVE);
        }
    }

    /**
     * Relies on permissionHelper, which checkLocationPermission creates from initObservers; every
     * location path ends here.
     */
    private void requestLocation() {
        permissionHelper.requestPermission(this);
    }

    public void handleLocation(Location location) {
        // The reverse-geocoded address is tracked and passed to applyLocation; the subscription is
        // disposed with the activity.
        addDisposable(LocationRepository.reverseGeocode(location.getLatitude(), location.getLongitude())
                .subscribe(new Consumer<LocationCompat>() {
                    @Override
                    public void accept(LocationCompat locationCompat) throws Exception {
                        EventTracker.getInstance().createEvent("e_home_guide_get_address_success").send();
                        applyLocation(locationCompat);
                    }
                }));
    }

    /**
     * A null location is ignored.
     */
    private void applyLocation(LocationCompat locationCompat) {
        if (locationCompat == null) {
            return;
        }
        // 计算推荐定位的预祷公用方式
        if (TextUtils.isEmpty(locationCompat.getMethod())) {
            locationCompat.setMethod(PrayerCalculator.getDefaultConvention(locationCompat.getCountryCode()));
        }
        LocationCompat currentLocation = MuslimLocationStore.getInstance().getCurrentLocation();
        // With no stored location, or one without an address, the new one is stored and
        // PrayConditionChangedEvent makes prayConditionChangedEvent reschedule alarms. When both
        // have addresses but the cities differ, only a sticky CityChangedEvent carrying the new
        // and the current location is posted, and the stored one is kept. A matching city, or a
        // new location with no address, changes nothing.
        if (currentLocation == null || !currentLocation.hasAddress()) {
            MuslimLocationStore.getInstance().setCurrentLocation(locationCompat);
            EventBusProvider.getInstance().post(new ModelWrappers.PrayConditionChangedEvent());
        } else if (locationCompat.hasAddress() && !currentLocation.getCity().equals(locationCompat.getCity())) {
            EventBusProvider.getInstance().postSticky(new ModelWrappers.CityChangedEvent(locationCompat, currentLocation));
        }
    }

    @Override
    public View createTabView(LayoutInflater layoutInflater, int position) {
        // Inflated without a parent; only position 0 shows the date text, and that view becomes
        // dateView.
        View view = layoutInflater.inflate(R.layout.bottom_tab_item_layout, null);
        ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        AppCompatTextView tv_title = (AppCompatTextView) view.findViewById(R.id.tv_title);
        if (position == 0) {
            dateView = (TextView) view.findViewById(R.id.tv_date);
            dateView.setVisibility(View.VISIBLE);
        }
        tv_title.setText(tabTitles[position]);
        iv_icon.setImageResource(tabIcons[position]);
        return view;
    }

    private void registerTimeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(timeChangeReceiver, intentFilter);
    }

    private void syncLocationData() {
        // Saves the current location list on a new thread on every resume; the emitted empty
        // string only completes the stream, and the bare subscribe ignores it.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                ModuleDataStore.getInstance().saveLocations(MuslimLocationStore.getInstance().getCurrentLocationList());
                emitter.onNext("");
                emitter.onComplete();
            }
        });
        addDisposable(observable.subscribeOn(Schedulers.newThread()).subscribe());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        needRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // dateView comes from createTabView for position 0; the day is refreshed on every resume,
        // so returning on a later day shows the new date.
        dateView.setText("" + DateFormatUtils.getDayOfMonth());
        syncLocationData();
        // true also reports changes under descendant URIs of Settings.System; the observer posts
        // VolumeEvent and is unregistered in onPause.
        getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);
        // Tracks how long it has been since the main interstitial last showed, for example 300000
        // ms when the last show was five minutes ago.
        long lastShowTime = AppSettings.getInstance().getLastInterestAdTime(AdType.MAIN_VIEW_INTER.getId());
        long currentTime = System.currentTimeMillis();
        EventTracker.getInstance().createEvent("e_back_to_main")
                .put("lastShowTime", "" + lastShowTime)
                .put("currentTime", "" + currentTime)
                .put("gapTime", "" + (currentTime - lastShowTime))
                .put("installedTime", "" + AppInfoUtils.getMinutesSinceInstall(fragmentActivity))
                .send();
        bottomPlayerView.onResume();
    }

    @Override
    public boolean isInterstitialEnabled() {
        int installTime = AppInfoUtils.getMinutesSinceInstall(fragmentActivity);
        int popupRateTime = EyuRemoteConfigHelper.getInt("rateAlertDialogTime");
        if (AppSettings.getInstance().isFirstOpen()) {
            return false;
        } else if (installTime >= popupRateTime && !AppSettings.getInstance().isRateDialogOpen()) {
            RateDialog.display(fragmentActivity);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so settings changes are not reported while
        // paused.
        getContentResolver().unregisterContentObserver(settingsObserver);
        bottomPlayerView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this activity's listener and then every listener on the shared tracker.
        LocationTracker.getInstance().removeListener(locationListener);
        LocationTracker.getInstance().removeAllListeners();
        // Pairs with registerTimeReceiver in initData.
        unregisterReceiver(timeChangeReceiver);
        AdManagerCompat.getInstance().destroyCurrentAd(this);
        AdManagerCompat.getInstance().destroyAll(this);
        bottomPlayerView.stop();
        // Resets the shared static flag, also for other code that reads it.
        needRefresh = false;
    }

    LocationListenerAdapter locationListener = new LocationListenerAdapter() {
        @Override
        public void onLocationResult(Location location) {
            // Only a non-null fix is handled; the listener then unregisters itself so later
            // updates are not applied again, while a null result leaves it registered.
            if (location != null) {
                EventTracker.getInstance().createEvent("e_home_guide_location_success")
                        .put("location", location)
                        .send();
                handleLocation(location);
                // 取消监听
                LocationTracker.getInstance().removeListener(this);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Keeps the adapter's own handling before tracking the event and warning the user.
            super.onProviderDisabled(provider);
            EventTracker.getInstance().createEvent("e_home_guide_gps_disabled").send();
            ToastHelper.show(fragmentActivity, getResources().getString(R.string.location_disabled_warning_message),
                    Toast.LENGTH_LONG);
        }
    };

    /**
     * Delegates to the bottom player and is true only when it is playing the given chapter.
     */
    public boolean isBottomPlayerShowing(int chapter) {
        return bottomPlayerView.isPlayingChapter(chapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void qiblaDegreeChangeMsgEvent(ModelWrappers.CompassReadingEvent compassReadingEvent) {
        // Compass readings are forwarded only while the Qibla tab, index 1, is shown.
        if (1 != getViewPager().getCurrentItem()) {
            return;
        }
        // Rewraps the reading's item as a QiblaDirectionEvent for the Qibla tab.
        EventBusProvider.getInstance().post(new ModelWrappers.QiblaDirectionEvent(compassReadingEvent.getItem()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainPlayEvent(ChapterPlayEvent chapterPlayEvent) {
        bottomPlayerView.playChapter(chapterPlayEvent.getChapter());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tabEvent(ModelWrappers.TabSwitchEvent tabHolder) {
        // Switches to the tab without animation; names other than these three, and a null event,
        // are ignored.
        if (tabHolder == null) {
            return;
        }
        switch (tabHolder.getName()) {
            case "Qibla":
                getViewPager().setCurrentItem(1, false);
                break;
            case "Quran":
                getViewPager().setCurrentItem(2, false);
                break;
            case "Prayer Times":
                getViewPager().setCurrentItem(3, false);
                break;
        }
    }

    /**
     * 预祷相关的条件发生变化，需要更新当前地址下的预祷数据信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void prayConditionChangedEvent(ModelWrappers.PrayConditionChangedEvent locationHolder) {
        // Reschedules the day's alarms on an io thread, then on the main thread recomputes prayer
        // times for the tracking event. PrayTimeUpdatedEvent is posted only after the rescheduling
        // has finished.
        addDisposable(Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                PrayerAlarmScheduler.scheduleDayAlarms(AppContext.instance);
                emitter.onNext(new Object());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        LocationCompat location = MuslimLocationStore.getInstance().getCurrentLocation();
                        // A missing location is tracked as empty strings instead of failing.
                        EventTracker.getInstance().createEvent("e_pray_condition_changed")
                                .put("city", location == null ? "" : location.getCity())
                                .put("latLng", location == null ? "" : location.getLatLng())
                                .put("prayerTimes", PrayerTimeProvider.refresh().getResults())
                                .put("localTime", DateFormatter.getLocalTime())
                                .send();
                        EventPoster.postEvent(new ModelWrappers.PrayTimeUpdatedEvent());
                    }
                })
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void permissonGrantedEvent(ModelWrappers.PermissionGrantedEvent event) {
        requestLocation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adLoadedEvent(ModelWrappers.NativeAdLoadedEvent wrapper) {
        // Only the MAIN_VIEW_NATIVE type matters here, and only once the exit dialog exists.
        if (wrapper.getContent() == AdType.MAIN_VIEW_NATIVE && exitDialog != null) {
            exitDialog.loadNativeAd();
        }
    }

    @Override
    public void onBackPressed() {
        if (exitDialog == null) {
            exitDialog = new ExitDialog(this);
        }
        exitDialog.show();
    }

    @Override
    public ViewPager getViewPager() {
        // Looked up again on every call instead of being cached.
        return (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    public TabLayout getTabLayout() {
        return (TabLayout) findViewById(R.id.bottom_bar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Posts a VolumeEvent on every change it is told about; onResume registers it on
     * Settings.System.
     */
    public static class SettingsObserver extends ContentObserver {
        private Context context;

        public SettingsObserver(Context context, Handler handler) {
            super(handler);
            this.context = context;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            EventBusProvider.getInstance().post(new ModelWrappers.VolumeEvent());
        }
    }
}
