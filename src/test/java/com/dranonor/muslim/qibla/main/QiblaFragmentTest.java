/*
 * Two local helpers, bearing and haversineKm, give the expected needle angle and Qibla distance
 * for any place; the app's values are compared with them within 1 degree and 1 mile. checkPlace
 * sets a place through the activity result for request code 102 and opens the Qibla tab. It then
 * feeds accelerometer and magnetometer events through the shadow sensor manager and runs
 * main-looper tasks one at a time until the needle and the distance text agree with the expected
 * values. The reset before each test clears four singletons and turns the click debounce back on.
 * Tests that change a stored setting, the compass background or the distance unit, set it back at
 * their end and stop sensing, so later tests in the process start from the defaults.
 */
package com.dranonor.muslim.qibla.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.almelia.business.entity.LocationCompat;
import com.dranonor.muslim.qibla.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.support.v7.widget.RecyclerView;

import com.dranonor.muslim.qibla.qibla.theme.CompassGridsActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppSettings;
import unnamed.CompassSensorManager;
import unnamed.LocaleManager;
import unnamed.MuslimLocationStore;

/**
 * From the program's start: a location set through the location search result, the Qibla tab,
 * accelerometer and magnetometer readings fed through the sensor manager; the needle turns to the
 * great-circle bearing of the Kaaba and the distance is the great-circle distance, for two places.
 */
@RunWith(RobolectricTestRunner.class)
public class QiblaFragmentTest {
    /**
     * The Kaaba position against which the expected bearing and distance are worked out.
     */
    private static final double KAABA_LAT = 21.4224698;
    private static final double KAABA_LNG = 39.8262066;

    @Before
    public void forgetSensorsOfEarlierTests() throws Exception {
        // the sensor manager singleton keeps the first application and its sensor service
        // and these the prefs of an earlier test: a stored city would keep a city-less pick from
        // applying at once (it would wait for the city-change dialog)
        for (Class<?> c : new Class<?>[]{CompassSensorManager.class, MuslimLocationStore.class, AppSettings.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // LocaleManager's field can be set directly, without reflection.
        LocaleManager.instance = null;
        // a bound click of an earlier test may have left ButterKnife's debounce off
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Turns the static debounce flag back on, so the first bound click of this test is not
        // dropped.
        enabled.set(null, true);
    }

    /**
     * The initial great-circle bearing from point 1 to point 2, in degrees clockwise from north.
     * London (51.5074, -0.1278) gives about 119. For Jakarta, atan2 gives about -64.9, which is
     * shifted into 0 to 360 as about 295.2.
     */
    static double bearing(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dl = Math.toRadians(lng2 - lng1);
        double deg = Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(p2),
                Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl)));
        return deg < 0 ? deg + 360 : deg;
    }

    /**
     * Haversine distance on a sphere with a mean radius of 6371 km. London to the Kaaba gives h ≈
     * 0.135, which comes to about 4793 km, or about 2978 miles after the conversion in checkPlace.
     */
    static double haversineKm(double lat1, double lng1, double lat2, double lng2) {
        double dp = Math.toRadians(lat2 - lat1), dl = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dp / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    /**
     * Reads the target angle kept in RotateAnimation's mToDegrees field. A needle animation of
     * another type makes field.get throw.
     */
    private static float rotateTo(Animation animation) throws Exception {
        Field to = RotateAnimation.class.getDeclaredField("mToDegrees");
        to.setAccessible(true);
        return (float) to.get(animation);
    }

    /**
     * Gravity only on +z means the phone lies flat with its screen up; the accelerometer event
     * goes in before the magnetometer one.
     */
    private static void feedNorthFacingFlatPhone(ShadowSensorManager sensors, Sensor accelerometer, Sensor magnetometer) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0f, 0f, 9.81f}).setTimestamp(1).build());
        // the field points north (+y) and down into the earth
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer)
                .setValues(new float[]{0f, 22f, -40f}).setTimestamp(2).build());
    }

    /**
     * Takes the first run of digits as a whole number, so any decimal part is dropped; text with
     * no digits gives -1, which fails the 1.0 tolerance.
     */
    private static double distanceShown(MainActivity main) {
        String text = ((TextView) main.findViewById(R.id.tv_qibla_distance)).getText().toString();
        Matcher m = Pattern.compile("(\\d+)").matcher(text);
        return m.find() ? Double.parseDouble(m.group(1)) : -1;
    }

    /**
     * checkStates also tests the calibration hint and the hold-flat hint. It is done only for the
     * first place, and the sensing is stopped at the end.
     */
    private static void checkPlace(MainActivity main, ShadowSensorManager sensors, Sensor acc, Sensor mag,
                                   double lat, double lng, boolean checkStates) throws Exception {
        LocationCompat location = new LocationCompat(lat, lng);
        location.setCountryCode("GB");
        // Passes the place in as the result for request code 102 with a "location" extra, in the
        // way the location search hands back its pick.
        main.onActivityResult(102, Activity.RESULT_OK, new Intent().putExtra("location", location));
        ViewPager pager = main.getViewPager();
        // no idling of the main looper while readings flow: each rotation animation moves the
        // clock on, which makes the next reading due
        pager.setCurrentItem(1, false);

        double bearing = bearing(lat, lng, KAABA_LAT, KAABA_LNG);
        // default unit: miles
        double miles = haversineKm(lat, lng, KAABA_LAT, KAABA_LNG) * 0.621371;
        ImageView needle = main.findViewById(R.id.img_qibla);
        feedNorthFacingFlatPhone(sensors, acc, mag);
        // the reading goes through the sensor thread, then the main-thread update loop
        for (int i = 0; i < 300; i++) {
            Animation animation = needle.getAnimation();
            if (animation != null && Math.abs(rotateTo(animation) - bearing) <= 1.0
                    && Math.abs(distanceShown(main) - miles) <= 1.0) {
                break;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertNotNull("no compass reading reached the needle", needle.getAnimation());
        // phone facing north: the needle turns clockwise by the qibla bearing
        assertEquals(bearing, rotateTo(needle.getAnimation()), 1.0);
        assertEquals(miles, distanceShown(main), 1.0);

        if (checkStates) {
            // low magnetometer accuracy: the calibration hint; the phone tilted by 40 degrees: hold it flat
            for (android.hardware.SensorEventListener listener : sensors.getListeners()) {
                // The accuracy change is handed straight to every registered listener, not sent as
                // a sensor event.
                listener.onAccuracyChanged(mag, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
            }
            assertEquals(View.VISIBLE, main.findViewById(R.id.rl_calibration).getVisibility());
            View flat = main.findViewById(R.id.ll_phone_flat);
            assertEquals(View.GONE, flat.getVisibility());
            // y = 6.31 and z = 7.51 make a vector of length 9.81 tilted by atan(6.31 / 7.51) ≈ 40
            // degrees from flat.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc)
                    .setValues(new float[]{0f, 6.31f, 7.51f}).setTimestamp(3).build());
            for (int i = 0; i < 300 && flat.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertEquals(View.VISIBLE, flat.getVisibility());
        }

        // Stops the sensors and goes back to tab 0, so the next place opens the Qibla tab again
        // and gets a new reading.
        CompassSensorManager.getInstance(main).stopSensing();
        pager.setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void needleAndDistanceFollowTheLocationSet() throws Exception {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(sensorManager);
        // All three sensors are added before the activity is built.
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor mag = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(acc);
        sensors.addSensor(mag);
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        checkPlace(main, sensors, acc, mag, 51.5074, -0.1278, true);    // London
        // Jakarta lies in the southern hemisphere and east of the Kaaba, so its bearing of about
        // 295 needs the shift from a negative atan2 result.
        checkPlace(main, sensors, acc, mag, -6.2088, 106.8456, false);  // Jakarta
    }

    @Test
    public void lockedBackgroundStaysLockedAndAnUnlockedChoiceShowsOnTheCompass() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        LocationCompat location = new LocationCompat(51.5074, -0.1278);
        location.setCountryCode("GB");
        main.onActivityResult(102, Activity.RESULT_OK, new Intent().putExtra("location", location));
        main.getViewPager().setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        ImageView background = main.findViewById(R.id.img_compass_background);
        // Before any choice is made, the compass shows the black-and-yellow background.
        assertEquals(R.drawable.qibla_background_blackyellow, shadowOf(background.getDrawable()).getCreatedFromResId());

        // a tap on the compass opens the backgrounds
        main.findViewById(R.id.con_compass).performClick();
        // A tap on the compass area should start the background grid screen.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CompassGridsActivity.class.getName(), started.getComponent().getClassName());
        // The main screen is paused while the grid is shown and resumed later, so it has to pick
        // up the new choice when it resumes.
        controller.pause();
        // Position 2 is marked unlocked before the grid is built, so the grid shows it without a
        // lock.
        AppSettings.getInstance().markQiblaBackgroundUnlocked(2);   // as a watched reward video leaves it
        CompassGridsActivity grid = Robolectric.buildActivity(CompassGridsActivity.class, started).setup().get();
        RecyclerView list = grid.findViewById(R.id.recycleview_compass_grid);
        // Measuring and laying out the list at 1000 by 3000 pixels creates the view holders the
        // test reads for positions 1 and 2.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        assertEquals(6, list.getAdapter().getItemCount());

        // locked for an unpaid user without a reward: lock badge, a tap chooses nothing
        View locked = list.findViewHolderForAdapterPosition(1).itemView;
        ImageView badge = locked.findViewById(R.id.img_checked);
        assertEquals(R.drawable.ic_quran_theme_lock, shadowOf(badge.getDrawable()).getCreatedFromResId());
        locked.performClick();
        assertFalse(grid.isFinishing());
        // The selection stays at 4, the position the test also restores at its end.
        assertEquals(4, AppSettings.getInstance().getSelectedQiblaBackgroundPosition());

        // the unlocked one is chosen and shows on the compass
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Choosing an unlocked background closes the grid screen.
        assertTrue(grid.isFinishing());
        controller.resume();
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.qibla_background_red, shadowOf(background.getDrawable()).getCreatedFromResId());
        ImageView needle = main.findViewById(R.id.img_qibla);
        assertEquals(R.drawable.kabaa_handle_red, shadowOf(needle.getDrawable()).getCreatedFromResId());

        CompassSensorManager.getInstance(main).stopSensing();
        // Sets the stored selection back to 4 so that later tests see the default background.
        AppSettings.getInstance().setSelectedQiblaBackgroundPosition(4);
    }

    @Test
    public void kilometreChosenInGeneralSettingsShowsOnTheQiblaTab() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        LocationCompat location = new LocationCompat(51.5074, -0.1278);
        location.setCountryCode("GB");
        main.onActivityResult(102, Activity.RESULT_OK, new Intent().putExtra("location", location));
        main.getViewPager().setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        double km = haversineKm(51.5074, -0.1278, KAABA_LAT, KAABA_LNG);
        // The distance is first expected in miles: about 2978 for London.
        assertEquals(km * 0.621371, distanceShown(main), 1.0);

        // More tab, general settings, distance unit: kilometre
        main.getViewPager().setCurrentItem(4, false);
        controller.pause();
        // The settings screen is built on its own while the main screen is paused, as if opened
        // from the More tab.
        com.dranonor.muslim.qibla.setting.GeneralSettingActivity general =
                Robolectric.buildActivity(com.dranonor.muslim.qibla.setting.GeneralSettingActivity.class).setup().get();
        general.findViewById(R.id.li_distance_unit).performClick();
        ShadowLooper.idleMainLooper();
        android.support.v7.app.AlertDialog units = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Item 1 of the unit list is taken as kilometre; the text and value checks that follow
        // depend on that order.
        units.getListView().performItemClick(null, 1, 1);
        general.finish();
        controller.resume();
        main.getViewPager().setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();

        String text = ((TextView) main.findViewById(R.id.tv_qibla_distance)).getText().toString();
        assertTrue(text, text.endsWith(main.getString(R.string.kilometer)));
        // About 4793 km for London, now with no mile conversion.
        assertEquals(km, distanceShown(main), 1.0);
        CompassSensorManager.getInstance(main).stopSensing();
        // Sets the unit back to miles for later tests.
        AppSettings.getInstance().setDistanceUnitMile(true);
    }

    @Test
    public void mapCardExpandsAndFocusesTheKaabaAndTheUser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocationCompat location = new LocationCompat(-6.2088, 106.8456);
        location.setCountryCode("ID");
        main.onActivityResult(102, Activity.RESULT_OK, new Intent().putExtra("location", location));
        main.getViewPager().setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        MapView mapView = main.findViewById(R.id.map);
        final GoogleMap[] map = new GoogleMap[1];
        // The map arrives in a callback; a one-element array holds it because a lambda can only
        // assign to an element of an effectively final variable.
        mapView.getMapAsync(googleMap -> map[0] = googleMap);
        ShadowLooper.idleMainLooper();

        // a tap on the map card expands it: the compass goes, the two focus buttons come
        mapView.performClick();
        assertEquals(View.GONE, main.findViewById(R.id.con_compass).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_qibla_location).getVisibility());
        // Once expanded, the camera is centred on the place that was set, here Jakarta's latitude.
        assertEquals(-6.2088, map[0].getCameraPosition().target.latitude, 1e-6);

        main.findViewById(R.id.iv_qibla_location).performClick();
        assertEquals(KAABA_LAT, map[0].getCameraPosition().target.latitude, 1e-6);
        assertEquals(KAABA_LNG, map[0].getCameraPosition().target.longitude, 1e-6);
        // Moves the looper clock on by 1.6 s between the two focus taps, so delayed work from the
        // first tap runs before the second.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
        main.findViewById(R.id.iv_my_location).performClick();
        assertEquals(-6.2088, map[0].getCameraPosition().target.latitude, 1e-6);
        assertEquals(106.8456, map[0].getCameraPosition().target.longitude, 1e-6);

        CompassSensorManager.getInstance(main).stopSensing();
        // lets the bound buttons' debounce end, which later tests in this process rely on
        ShadowLooper.idleMainLooper();
    }
}
