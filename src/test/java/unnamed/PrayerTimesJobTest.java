/*
 * Exercises the path the screens take for prayer times, after fixing the location, settings and
 * default time zone. setUp stores London with the mwl method and default per-prayer configs in the
 * shared singletons, and sets the JVM default zone to Europe/London, which tearDown restores. The
 * tests read and recompute times through PrayerTimeProvider as settings change, and resolve a
 * place's zone and country method. They also drive PrayCountdownManager to catch a countdown event
 * on the EventBus. Because AppSettings and MuslimLocationStore outlive each test, setUp must reset
 * every setting a test changes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.almelia.business.entity.LocationCompat;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Prayer times for the location set in the app, as PrayerTimeProvider gives them to the screens,
 * with the settings that change them, and the next-prayer countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class PrayerTimesJobTest {
    /**
     * Holds the default zone found before the test; TimeZone.setDefault changes it for the whole
     * JVM, so tearDown puts it back.
     */
    private TimeZone zone;
    /**
     * Holds the last countdown event delivered to onTick; it stays null until one is posted.
     */
    private ModelWrappers.CountdownTickEvent tick;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        LocationCompat london = new LocationCompat(51.5074, -0.1278);
        london.setCity("London");
        london.setCountryCode("GB");
        london.setTimeZoneId("Europe/London");
        london.setMethod("mwl");
        MuslimLocationStore.getInstance().setCurrentLocation(london);
        // Asr 0 and high-latitude rule 1 match the reference run. These values and the format are
        // reset here because summerDayInLondonFollowsSettings changes them on the shared settings
        // object.
        AppSettings.getInstance().setAsrCalculation(0);
        AppSettings.getInstance().setHighLatitudeAdjustmentFix(1);
        AppSettings.getInstance().setDaylightSavingTime(0);
        AppSettings.getInstance().setPrayerTimeFormat(0);
        // All six prayers get PrayerAlarmScheduler's default config, so nothing left by earlier
        // code carries over.
        for (int i = 0; i < 6; i++) {
            AppSettings.getInstance().setPrayerTimeConfig(i, PrayerAlarmScheduler.defaultConfig(i));
        }
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        // Removes this object from the default bus, where the countdown test registers it, so
        // later tests receive no events.
        EventBus.getDefault().unregister(this);
    }

    private static int minutes(PrayerTime item) {
        return item.getHour() * 60 + item.getMinute();
    }

    @Test
    public void summerDayInLondonFollowsSettings() {
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.JUNE, 21);
        // getResults gives the six times in the same order as the reference list below.
        List<PrayerTime> times = PrayerTimeProvider.getPrayersFor(day).getResults();
        Calendar winter = Calendar.getInstance();
        winter.set(2026, Calendar.DECEMBER, 21);
        // The winter Fajr under mwl is kept for comparison after the method changes. In late
        // December the sun sinks far below both 18 and 15 degrees there.
        int fajrMwl = minutes(PrayerTimeProvider.calculateTimes(winter).get(0));
        // ipraytime -d 20260621 -lat 51.5074 -lon -0.1278 -u 0 -s 1 -a 5 -x 7 (summer time added)
        int[] ipraytime = {3 * 60 + 38, 4 * 60 + 41, 13 * 60 + 1, 17 * 60 + 23, 21 * 60 + 20, 22 * 60 + 23};
        // The reference used offset 0 plus summer time, while the daylight-saving setting here is
        // 0. The app must therefore take the summer hour from the Europe/London zone, and each
        // time must still be within 2 minutes.
        for (int i = 0; i < 6; i++) {
            assertTrue(times.get(i).formatTime(), Math.abs(minutes(times.get(i)) - ipraytime[i]) <= 2);
        }

        AppSettings.getInstance().setAsrCalculation(1);
        AppSettings.getInstance().setLocationMethod("isna");
        AppSettings.getInstance().setPrayerTimeFormat(1);
        // Asr rule, method and format are changed together, and each change is checked on its own:
        // a later Asr, a later winter Fajr and a pm suffix.
        List<PrayerTime> changed = PrayerTimeProvider.calculateTimes(day);
        assertTrue(minutes(changed.get(3)) - minutes(times.get(3)) > 60);
        // Fajr at 15 degrees instead of 18 comes later
        assertTrue(minutes(PrayerTimeProvider.calculateTimes(winter).get(0)) - fajrMwl > 10);
        // Dhuhr, near 13:00, reads with a pm suffix under format 1.
        assertTrue(changed.get(2).formatTime(), changed.get(2).formatTime().endsWith("pm"));
    }

    @Test
    public void foundPlaceGetsItsZoneAndCountryMethod() throws Exception {
        final LocationCompat[] result = new LocationCompat[1];
        // reverseGeocode delivers its result asynchronously. The loop sleeps and idles the main
        // looper up to 100 times of 20 ms until the subscriber has filled result[0].
        LocationRepository.reverseGeocode(-6.2, 106.8166).subscribe(location -> result[0] = location);
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Robolectric's geocoder knows no address, so only the coordinates and a zone come back
        assertEquals(-6.2, result[0].getLat(), 0);
        // getTimeZone turns a zone id into an offset in hours; Jakarta is UTC+7 with no summer
        // time.
        assertEquals(7.0, LocationRepository.getTimeZone(result[0].getTimeZoneId()), 0);
        // Indonesia spans several zones, so the longitude decides which one is chosen, and 106.8
        // east gives Asia/Jakarta.
        assertEquals("Asia/Jakarta", LocationRepository.findTimeZoneId("ID", 106.8166));
        // settings.json lists Indonesia as an array whose is_default entry wins
        assertEquals("indonesia", PrayerCalculator.getDefaultConvention("ID"));
        // A country code with no entry falls back to mwl.
        assertEquals("mwl", PrayerCalculator.getDefaultConvention("ZZ"));
    }

    @Subscribe
    public void onTick(ModelWrappers.CountdownTickEvent holder) {
        tick = holder;
    }

    @Test
    public void countdownTicksToTheNextPrayer() {
        // Registration comes before start so the first event is caught. One idle of the main
        // looper runs what start scheduled there, and release follows before the checks.
        EventBus.getDefault().register(this);
        PrayCountdownManager countdown = new PrayCountdownManager();
        countdown.start();
        shadowOf(Looper.getMainLooper()).idle();
        countdown.release();

        assertNotNull(tick);
        // refresh gives the prayer being counted down to, and its index must match the event's
        // position.
        PrayerSchedule next = PrayerTimeProvider.refresh();
        assertEquals(next.getIndex(), tick.getPosition());
        // The title must be exactly "(hh:mm:ss)". The seconds it shows, such as (01:02:03) = 3723
        // s, must be within 2 of the time now left until that prayer.
        Matcher m = Pattern.compile("\\((\\d\\d):(\\d\\d):(\\d\\d)\\)").matcher(tick.getTitle());
        assertTrue(tick.getTitle(), m.matches());
        long shown = Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60 + Long.parseLong(m.group(3));
        long left = (next.getCurrent().getTimeMillis() - System.currentTimeMillis()) / 1000;
        assertTrue(shown + " vs " + left, Math.abs(shown - left) <= 2);
    }
}
