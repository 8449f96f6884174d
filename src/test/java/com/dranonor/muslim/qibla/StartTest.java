/*
 * A shadow geocoder answers every reverse lookup with one fixed address, and the reset before each
 * test clears three singletons so each test builds them again for its own application. click and
 * waitFor both run queued main-looper work after acting: click runs it once, waitFor repeatedly
 * while it polls. startFromLauncher walks the real launch path from the splash screen to the main
 * screen. The tests then drive the main screen through tabs, dialogs, broadcasts, simulated
 * location fixes and a notification, and check settings and the stored city through the
 * singletons' getInstance.
 */
package com.dranonor.muslim.qibla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.almelia.business.entity.LocationCompat;
import com.dranonor.muslim.qibla.framework.base.AppContext;
import com.dranonor.muslim.qibla.main.MainActivity;
import com.dranonor.muslim.qibla.notify.NotificationReceiver;
import com.dranonor.muslim.qibla.quran.detail.SuraActivity;
import com.dranonor.muslim.qibla.quran.detail.SuraListAdapter;
import com.dranonor.muslim.qibla.widget.ExitDialog;
import com.dranonor.muslim.qibla.widget.PermissionGuideDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppSettings;
import unnamed.LocationTracker;
import unnamed.ModelWrappers;
import unnamed.MuslimLocationStore;
import unnamed.QuranManager;

/**
 * The start as a new user meets it: the application and the launcher (splash) lead to the main
 * screen with its five tabs, the first run asks for location consent, a fix of the device's
 * location manager becomes the city, a clock or zone change refreshes the prayer times, and Back
 * offers the exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartTest.CityGeocoder.class)
public class StartTest {

    /** The platform geocoder, answering one place for any coordinates. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Robolectric runs this in place of Geocoder.getFromLocation; max is ignored and the list
         * always holds exactly one address.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address address = new Address(Locale.ENGLISH);
            address.setLatitude(lat);
            address.setLongitude(lng);
            // The sign of the latitude picks the city: 51.5074 gives "Testville", -33.9 gives
            // "Southtown", and a latitude of exactly 0 also gives "Southtown".
            address.setLocality(lat > 0 ? "Testville" : "Southtown");
            // The code is given in lower case, while the fix test expects "GB" from the stored
            // city.
            address.setCountryCode("gb");
            address.setCountryName("United Kingdom");
            List<Address> list = new ArrayList<>();
            list.add(address);
            return list;
        }
    }

    /**
     * JUnit runs this before every test, so the three singletons start empty in each one.
     */
    @Before
    public void fresh() throws Exception {
        // these singletons keep the application of an earlier test
        for (Class<?> c : new Class<?>[]{AppSettings.class, MuslimLocationStore.class, LocationTracker.class}) {
            // getDeclaredField throws NoSuchFieldException if a class has no field named instance,
            // and that fails every test.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            // The target is null because the field is static; the second null clears it.
            f.set(null, null);
        }
    }

    /** A tap as a user makes it, some time after the last one (ButterKnife drops taps in quick succession). */
    public static void click(View view) throws Exception {
        // The static flag is set back to true before each tap, so a tap made just before this one
        // cannot make this one be dropped.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        view.performClick();
        // Runs the main-looper work the click posted, such as a dialog dismissal, before the
        // caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks the condition before each round, so a condition that is already true returns at once.
     * There are at most 500 rounds of 10 ms, about 5 seconds. A timeout does not fail here; the
     * caller's next assertion does.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static MainActivity startFromLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppContext);
        // The launch intent comes from the manifest's launcher entry, so the assertion that
        // follows checks that the splash screen is what the launcher opens.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Moves the looper clock on by 2 s, which runs the splash screen's delayed tasks; the
        // start of the main screen has to be posted within that time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The main screen is built from the very intent the splash screen started, so any extras
        // it put in are kept.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void launcherLeadsToFiveTabsAndFirstRunAsksForLocationConsent() throws Exception {
        // The first-run flag set here is what makes the consent dialog show during setup.
        AppSettings.getInstance().setFirstOpen(true);
        MainActivity main = startFromLauncher();

        TabLayout tabs = main.findViewById(R.id.bottom_bar);
        assertEquals(5, tabs.getTabCount());
        int[] titles = {R.string.muslim_today, R.string.muslim_qibla, R.string.muslim_quran,
                R.string.muslim_prayers, R.string.muslim_more};
        // The tab order has to match the titles array: index 3 is the prayers tab and 4 the More
        // tab, which later tests rely on.
        for (int i = 0; i < 5; i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_title);
            assertEquals(main.getString(titles[i]), title.getText().toString());
        }
        assertEquals(5, main.getViewPager().getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            // A view for each index means every fragment built its view during setup, not only the
            // selected one.
            assertNotNull("tab " + i, main.getFragment(i).getView());
        }

        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof PermissionGuideDialog);
        assertTrue(consent.isShowing());
        click(consent.findViewById(R.id.tv_skip));
        assertFalse(consent.isShowing());
        assertFalse(AppSettings.getInstance().isFirstOpen());
        // skipping asks for no location: no permission request, no location settings prompt
        assertNull(shadowOf(main).getLastRequestedPermission());
        // The consent dialog is still the latest dialog, so the skip opened no other dialog after
        // it.
        assertSame(consent, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFixOfTheLocationManagerBecomesTheCityAndANewCityIsOffered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the permission granted and GPS enabled, locating can go ahead without a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AppSettings.getInstance().setFirstOpen(false);
        AppSettings.getInstance().markRateDialogOpened();
        // The store is empty to begin with because the reset before the test cleared it.
        assertEquals(null, MuslimLocationStore.getInstance().getCurrentLocation());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5074);
        fix.setLongitude(-0.1278);
        fix.setTime(System.currentTimeMillis());
        // The fix goes to the location listeners that are registered when it is sent; the store is
        // then polled, not read after a single idle.
        shadowOf(manager).simulateLocation(fix);
        waitFor(() -> MuslimLocationStore.getInstance().getCurrentLocation() != null);

        LocationCompat city = MuslimLocationStore.getInstance().getCurrentLocation();
        assertNotNull(city);
        // "Testville" comes from the shadow geocoder, because 51.5074 is above 0.
        assertEquals("Testville", city.getCity());
        assertEquals(51.5074, city.getLat(), 1e-6);
        // Expects upper case, although the shadow geocoder supplies "gb".
        assertEquals("GB", city.getCountryCode());
        // the Today header shows it
        waitFor(() -> "Testville".equals(((TextView) controller.get().findViewById(R.id.tv_location_name)).getText().toString()));
        assertEquals("Testville", ((TextView) controller.get().findViewById(R.id.tv_location_name)).getText().toString());

        // the device has moved to another city and is located again: the Today tab asks before the
        // city is replaced
        Location south = new Location(LocationManager.GPS_PROVIDER);
        south.setLatitude(-33.9);
        south.setLongitude(18.4);
        south.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(south);
        // Asks the activity to locate again; the last simulated fix, at -33.9, maps to
        // "Southtown".
        controller.get().checkGpsAndLocate(true);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is the formatted string with the new city name filled in.
        assertEquals(controller.get().getString(R.string.city_change_tip_1, "Southtown"),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Until the dialog is confirmed, the stored city is still the old one.
        assertEquals("Testville", MuslimLocationStore.getInstance().getCurrentLocation().getCity());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Southtown", MuslimLocationStore.getInstance().getCurrentLocation().getCity());
        // Takes the activity through pause, stop and destroy before the test ends.
        controller.pause().stop().destroy();
    }

    /**
     * Counts every PrayTimeUpdatedEvent on the default bus. Delivery is in ThreadMode.MAIN, so the
     * count grows only while the main looper runs, which waitFor does.
     */
    public static class TimesListener {
        int updates;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onUpdated(ModelWrappers.PrayTimeUpdatedEvent event) {
            updates++;
        }
    }

    @Test
    public void aClockOrZoneChangeRefreshesThePrayerTimes() throws Exception {
        AppSettings.getInstance().setFirstOpen(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TimesListener listener = new TimesListener();
        EventBus.getDefault().register(listener);
        try {
            // A system time-zone broadcast is the trigger; the test expects at least one refresh
            // event to follow it.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            waitFor(() -> listener.updates > 0);
            assertTrue(listener.updates > 0);
        } finally {
            // Unregisters in finally, so the shared default bus drops this listener even when the
            // assertion fails.
            EventBus.getDefault().unregister(listener);
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void backOffersTheExitDialogAndExitCloses() throws Exception {
        AppSettings.getInstance().setFirstOpen(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first Back only shows the dialog; the activity keeps running.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog);
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());

        click(dialog.findViewById(R.id.tv_cancel));
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // The second Back is expected to show the same dialog object, because the exit tap is made
        // on the reference taken earlier.
        main.onBackPressed();
        click(dialog.findViewById(R.id.tv_exit));
        assertTrue(main.isFinishing());
    }

    @Test
    public void prayerTabAsksOnceToEnableNotifications() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Notifications are turned off for the app, which is the state the prayer tab is expected
        // to ask about.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        AppSettings.getInstance().setFirstOpen(false);
        AppSettings.getInstance().markRateDialogOpened();
        MuslimLocationStore.getInstance().setCurrentLocation(new LocationCompat(51.5074, -0.1278));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.bottom_bar);
        // Index 3 is the prayers tab, going by the title order checked in the first test.
        tabs.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(main.getString(R.string.NotificationWarningPopupMessage),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This action string is the system's per-app notification settings screen.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());

        tabs.getTabAt(4).select();
        tabs.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        // After leaving the tab and coming back, the latest dialog is still the first one and is
        // not showing, so the question is asked only once.
        assertTrue(ShadowDialog.getLatestDialog() == ask && !ask.isShowing());
    }

    @Test
    public void theDailyVerseNotificationOpensItsAyaOnAColdStart() throws Exception {
        // a new process: no main screen, and the Quran data it sets up not loaded
        Field quran = QuranManager.class.getDeclaredField("instance");
        quran.setAccessible(true);
        // Clearing the Quran singleton and the refresh flag imitates a process in which the main
        // screen never ran.
        quran.set(null, null);
        MainActivity.needRefresh = false;
        Application app = RuntimeEnvironment.getApplication();
        // An explicit broadcast to the receiver with event type 0, chapter 1 and aya 6, as a
        // scheduled daily verse would carry them.
        app.sendBroadcast(new Intent(app, NotificationReceiver.class).putExtra("eventType", 0)
                .putExtra("title", "Daily verse").putExtra("content", "A verse").putExtra("chapter", 1).putExtra("aya", 6));
        shadowOf(Looper.getMainLooper()).idle();
        // The notification is looked up by id 2000; its content intent is then unwrapped to the
        // intent it would start.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2000);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SuraActivity.class.getName(), open.getComponent().getClassName());

        SuraActivity sura = Robolectric.buildActivity(SuraActivity.class, open).setup().get();
        RecyclerView list = sura.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertFalse(sura.isFinishing());
        // scrolled down to the verse (as far as the short sura lets it)
        SuraListAdapter ayas = (SuraListAdapter) list.getAdapter();
        int verse = 0;
        // Finds the first row of view type 2 whose aya number is 6. The loop has no upper bound,
        // so it relies on such a row existing.
        while (ayas.getItem(verse).getViewType() != 2 || ayas.getItem(verse).getAya().getAya() != 6) {
            verse++;
        }
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        // A first visible position above 2 shows the list was scrolled, and the next check shows
        // the verse's row is on screen.
        assertTrue(rows.findFirstVisibleItemPosition() > 2);
        assertTrue(verse <= rows.findLastVisibleItemPosition());
    }
}
