/*
 * Drives PrayerCalculation directly with a small method table built here. Its six times for a
 * place and day are checked against reference clock times within two minutes, and against the rule
 * each setting applies. The times helper passes a method key, an Asr choice, a high-latitude
 * choice, coordinates, a zone offset in hours, an all-zero int[7] and the date. Results are
 * compared as minutes after midnight taken from the hour and minute fields, so every time must
 * fall on the same calendar day.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The solar calculation against times printed by Debian's itools (ipraytime) for the same method,
 * and the rules it offers: Asr shadow, Isha in minutes, Maghrib by angle, high-latitude shares.
 */
public class PrayerCalculationTest {

    // the method rows as PrayerCalculator builds them: {fajr, maghrib in minutes, maghrib value,
    // isha in minutes, isha value}
    private static Map<Integer, double[]> methods() {
        Map<Integer, double[]> m = new HashMap<>();
        // Maghrib is 0 minutes after sunset and Isha is at 17 degrees. The 18 and 17 here are the
        // shares the angle-based high-latitude check uses.
        m.put(2, new double[]{18, 1, 0, 0, 17});      // mwl
        // An Isha flag of 1 with value 90 puts Isha at Maghrib plus 90 minutes, which the makkah
        // check below relies on.
        m.put(4, new double[]{18.5, 1, 0, 1, 90});    // makkah
        // A Maghrib flag of 0 with value 4.5 puts Maghrib where the sun is 4.5 degrees below the
        // horizon, instead of at a minute offset.
        m.put(6, new double[]{17.7, 0, 4.5, 0, 15});  // tehran
        m.put(10, new double[]{20, 1, 0, 0, 18});     // indonesia
        return m;
    }

    private static List<PrayerTime> times(String method, int asr, int highLat, double lat, double lng, double zone,
                                         int y, int mo, int d) {
        Calendar date = Calendar.getInstance();
        // clear() wipes the time of day that getInstance filled in, so the date is midnight. The
        // month is given minus one because Calendar months start at zero.
        date.clear();
        date.set(y, mo - 1, d);
        return new PrayerCalculation(method, asr, highLat, lat, lng, zone, new int[7], date, methods()).getTimes();
    }

    private static int minutes(PrayerTime item) {
        return item.getHour() * 60 + item.getMinute();
    }

    /**
     * Each expected "h:mm" becomes minutes after midnight and must match within 2 minutes. The
     * second loop also requires the six instants to rise strictly in order.
     */
    private static void assertNear(String[] expected, List<PrayerTime> actual) {
        assertEquals(6, actual.size());
        for (int i = 0; i < 6; i++) {
            String[] hm = expected[i].split(":");
            int want = Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
            assertTrue(i + ": " + actual.get(i).formatTime() + " vs " + expected[i],
                    Math.abs(minutes(actual.get(i)) - want) <= 2);
        }
        for (int i = 1; i < 6; i++) {
            assertTrue(actual.get(i).getTimeMillis() > actual.get(i - 1).getTimeMillis());
        }
    }

    @Test
    public void northernSummerAndEquatorAgreeWithIpraytime() {
        // ipraytime -d 20260621 -lat 51.5074 -lon -0.1278 -u 1 -a 5 -x 7 (seventh of the night)
        assertNear(new String[]{"3:38", "4:41", "13:01", "17:23", "21:20", "22:23"},
                times("mwl", 0, 1, 51.5074, -0.1278, 1, 2026, 6, 21));
        // ipraytime -d 20260315 -lat -6.2 -lon 106.8166 -u 7 -a 1 (20/18)
        assertNear(new String[]{"4:38", "5:55", "12:00", "15:07", "18:04", "19:14"},
                times("indonesia", 0, 0, -6.2, 106.8166, 7, 2026, 3, 15));
    }

    @Test
    public void instantIsTheLocalTimeInItsZone() {
        List<PrayerTime> jakarta = times("indonesia", 0, 0, -6.2, 106.8166, 7, 2026, 3, 15);
        Calendar utc = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(jakarta.get(2).getTimeMillis());
        // Index 2 is Dhuhr, at 12:00 in Jakarta at +7. Read in UTC that is (12 - 7) * 60 + 0 = 300
        // minutes, so the stored instant is built from the offset passed in.
        assertEquals((jakarta.get(2).getHour() - 7) * 60 + jakarta.get(2).getMinute(),
                utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE));
        // getDay reports the day of the month of the input date, 15.
        assertEquals(15, jakarta.get(2).getDay());
    }

    @Test
    public void asrShadowFactorAndMinuteAndAngleRules() {
        // The same place and day are run with Asr choice 0 and choice 1.
        List<PrayerTime> standard = times("mwl", 0, 0, 24.86, 67.01, 5, 2026, 3, 15);
        List<PrayerTime> hanafi = times("mwl", 1, 0, 24.86, 67.01, 5, 2026, 3, 15);
        // the sun's altitude for a shadow of 1x and 2x plus the noon shadow, from NOAA's
        // declination and equation-of-time series: 16:06 and 17:00
        assertTrue(Math.abs(minutes(standard.get(3)) - (16 * 60 + 6)) <= 1);
        assertTrue(Math.abs(minutes(hanafi.get(3)) - (17 * 60)) <= 1);
        // Dhuhr does not depend on the shadow rule, so both runs must agree to the minute.
        assertEquals(minutes(standard.get(2)), minutes(hanafi.get(2)));

        List<PrayerTime> makkah = times("makkah", 0, 0, 21.4225, 39.8262, 3, 2026, 3, 15);
        // Isha minus Maghrib is exactly 90 minutes, from the makkah row's minute rule.
        assertEquals(90, minutes(makkah.get(5)) - minutes(makkah.get(4)));

        // mwl's Maghrib is 0 minutes after sunset, so the gap between the two runs is the time the
        // sun takes to sink a further 4.5 degrees.
        List<PrayerTime> tehran = times("tehran", 0, 0, 35.69, 51.39, 3.5, 2026, 3, 15);
        List<PrayerTime> mwl = times("mwl", 0, 0, 35.69, 51.39, 3.5, 2026, 3, 15);
        // Maghrib at 4.5 degrees below the horizon comes well after sunset
        assertTrue(minutes(tehran.get(4)) - minutes(mwl.get(4)) >= 15);
        // an unknown key falls back to the MWL row
        assertEquals(minutes(mwl.get(0)), minutes(times("nope", 0, 0, 35.69, 51.39, 3.5, 2026, 3, 15).get(0)));
    }

    @Test
    public void highLatitudeRulesShareTheNight() {
        // At 51.5 degrees north in late June the sun sinks only about 15 degrees below the
        // horizon. An 18-degree Fajr and a 17-degree Isha therefore never occur, and each
        // high-latitude rule must supply them.
        List<PrayerTime> middle = times("mwl", 0, 0, 51.5074, -0.1278, 1, 2026, 6, 21);
        List<PrayerTime> seventh = times("mwl", 0, 1, 51.5074, -0.1278, 1, 2026, 6, 21);
        List<PrayerTime> angle = times("mwl", 0, 2, 51.5074, -0.1278, 1, 2026, 6, 21);
        // The night runs from sunset to sunrise: sunrise (index 1) plus a day, minus Maghrib
        // (index 4), which equals sunset under mwl. With the reference 04:41 and 21:20 that is 281
        // + 1440 - 1280 = 441 minutes.
        int night = minutes(seventh.get(1)) + 24 * 60 - minutes(seventh.get(4));
        // middle of the night: Fajr and Isha meet at midnight
        assertEquals(minutes(middle.get(0)), minutes(middle.get(5)));
        // Under the seventh-of-the-night rule, Fajr falls night / 7 before sunrise: 441 / 7 = 63
        // minutes, giving 03:38 as in the reference.
        assertTrue(Math.abs(minutes(seventh.get(1)) - minutes(seventh.get(0)) - night / 7) <= 1);
        // Under the angle rule, the share is angle / 60 of the night: 18 / 60 before sunrise for
        // Fajr and 17 / 60 after Maghrib for Isha. In integer maths, 441 * 18 / 60 = 132.
        assertTrue(Math.abs(minutes(angle.get(1)) - minutes(angle.get(0)) - night * 18 / 60) <= 1);
        assertTrue(Math.abs(minutes(angle.get(5)) - minutes(angle.get(4)) - night * 17 / 60) <= 1);
    }
}
