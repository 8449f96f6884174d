/*
 * Turns a date, a position and a time zone into prayer times by finding the clock hour at which
 * the sun reaches each required altitude. The constructor fixes the Julian date and the method's
 * angle and minute parameters. getTimes runs computeTimes twice, feeding each pass's hours back as
 * the instants at which the sun is sampled. adjustTimes then shifts the hours to zone time and
 * applies the high-latitude limits. An altitude the sun never reaches comes out as NaN and ends as
 * a disabled item.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Computes one day's six prayer times from the sun's position: declination and equation of time,
 * the hour angle at which the sun reaches a given altitude, the Asr shadow length and the
 * high-latitude rules for Fajr and Isha.
 */
public class PrayerCalculation {

    /**
     * In the order of prayer_convention_values; the ordinal indexes the method parameter table.
     */
    public enum CalculationMethod {
        PrayerMethodKarachi("karachi"),
        PrayerMethodISNA("isna"),
        PrayerMethodMWL("mwl"),
        PrayerMethodTurkey("turkey"),
        PrayerMethodMakkah("makkah"),
        PrayerMethodEgypt("egypt"),
        PrayerMethodTehran("tehran"),
        PrayerMethodFrance("france"),
        PrayerMethodSingapore("singapore"),
        PrayerMethodMalaysia("malaysia"),
        PrayerMethodIndonesia("indonesia"),
        PrayerMethodBrunei("brunei"),
        PrayerMethodGulf("gulf"),
        PrayerMethodQatar("qatar"),
        PrayerMethodCustom("custom"),
        PrayerMethodJafari("jafari"),
        PrayerMethodCanada("canada"),
        PrayerMethodAlgeria("algeria"),
        PrayerMethodTunisia("tunisia"),
        PrayerMethodJordan("jordan");

        private final String key;

        CalculationMethod(String key) {
            this.key = key;
        }

        /**
         * A null or unknown key gives PrayerMethodMWL rather than an error.
         */
        public static CalculationMethod fromKey(String key) {
            for (CalculationMethod method : values()) {
                if (method.key.equalsIgnoreCase(key)) {
                    return method;
                }
            }
            return PrayerMethodMWL;
        }
    }

    /** Sun altitude at sunrise and sunset: refraction plus the sun's half diameter. */
    private static final double SUNRISE_ANGLE = 0.833;

    /**
     * Read by index: 0 is the Fajr angle, 1 is nonzero when Maghrib is minutes after sunset, 2 is
     * the Maghrib angle or minutes, 3 is the same flag for Isha, and 4 is the Isha angle or
     * minutes.
     */
    private final double[] params;
    private final int asrFactor;
    private final int highLatRule;
    private final double lat, lng, timeZone;
    private final int[] tunes;
    private final Calendar date;
    /**
     * Julian day at 0h UT of the date, less the longitude as a day fraction, so adding a local
     * solar hour over 24 gives the UT instant; lng 45 subtracts 0.125.
     */
    private final double julianDate;

    /**
     * @param asrMethod   0 standard shadow (1x), 1 Hanafi (2x)
     * @param highLatRule 0 middle of the night, 1 one seventh of the night, 2 angle based
     * @param tunes       minutes added to Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha
     * @param methods     method index to {fajr angle, maghrib is minutes, maghrib value, isha is
     *                    minutes, isha value}
     */
    public PrayerCalculation(String convention, int asrMethod, int highLatRule, double lat, double lng,
                             double timeZone, int[] tunes, Calendar date, Map<Integer, double[]> methods) {
        // fromKey already maps unknown names to MWL; this covers a methods map without the chosen
        // entry, so the map needs at least the MWL entry.
        double[] p = methods.get(CalculationMethod.fromKey(convention).ordinal());
        if (p == null) {
            p = methods.get(CalculationMethod.PrayerMethodMWL.ordinal());
        }
        this.params = p;
        this.asrFactor = asrMethod == 1 ? 2 : 1;
        this.highLatRule = highLatRule;
        this.lat = lat;
        this.lng = lng;
        this.timeZone = timeZone;
        this.tunes = tunes;
        this.date = date;
        this.julianDate = julianDay(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
                date.get(Calendar.DAY_OF_MONTH)) - lng / (15 * 24.0);
    }

    /**
     * Fajr, Sunrise, Dhuhr, Asr, Maghrib, Isha, each with its local hour and minute, the day of
     * month and the instant in millis.
     */
    public List<PrayerTime> getTimes() {
        // first guesses as day fractions, refined twice with the sun's position at each time
        double[] t = {5, 6, 12, 13, 18, 18, 18};
        for (int i = 0; i < 2; i++) {
            t = computeTimes(t);
        }
        adjustTimes(t);

        // Slot 4, sunset, is left out, so the item index i runs 0 to 5 while t and tunes keep
        // seven slots.
        int[] order = {0, 1, 2, 3, 5, 6};
        List<PrayerTime> items = new ArrayList<>();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // Midnight UTC of the calendar date; with the zone offset taken off below, each item's
        // millis become an absolute instant.
        long dayStart = utc.getTimeInMillis();
        for (int i = 0; i < order.length; i++) {
            double time = t[order[i]];
            if (Double.isNaN(time)) {
                // A NaN time that no night limit replaced becomes a disabled item, with timeMillis
                // left at 0.
                PrayerTime item = new PrayerTime(i, 0, 0);
                item.setDay(date.get(Calendar.DAY_OF_MONTH));
                item.setEnabled(false);
                items.add(item);
                continue;
            }
            if (tunes != null && order[i] < tunes.length) {
                time += tunes[order[i]] / 60.0;
            }
            long minutes = Math.round(time * 60);
            // Java's % keeps the sign, so adding 1440 and taking % again wraps negatives: -30
            // gives 1410 (23:30), and 1470 gives 30 (00:30).
            int dayMinutes = (int) (((minutes % 1440) + 1440) % 1440);
            PrayerTime item = new PrayerTime(i, dayMinutes / 60, dayMinutes % 60);
            item.setDay(date.get(Calendar.DAY_OF_MONTH));
            // Uses the unwrapped minutes less the zone offset: 330 minutes in zone 3 is 150
            // minutes after UTC midnight, 02:30 UTC, and a time past 24 h lands on the next day.
            item.setTimeMillis(dayStart + Math.round((minutes - timeZone * 60) * 60000));
            items.add(item);
        }
        return items;
    }

    /** Times (hours of local solar day) of fajr, sunrise, dhuhr, asr, sunset, maghrib, isha. */
    private double[] computeTimes(double[] t) {
        double fajr = sunAngleTime(params[0], t[0] / 24, true);
        double sunrise = sunAngleTime(SUNRISE_ANGLE, t[1] / 24, true);
        double dhuhr = midDay(t[2] / 24);
        double asr = asrTime(asrFactor, t[3] / 24);
        double sunset = sunAngleTime(SUNRISE_ANGLE, t[4] / 24, false);
        // When Maghrib is given in minutes, sunset stands in here and adjustTimes adds the
        // minutes; Isha works the same way.
        double maghrib = params[1] == 0 ? sunAngleTime(params[2], t[5] / 24, false) : sunset;
        double isha = params[3] == 0 ? sunAngleTime(params[4], t[6] / 24, false) : sunset;
        return new double[]{fajr, sunrise, dhuhr, asr, sunset, maghrib, isha};
    }

    private void adjustTimes(double[] t) {
        for (int i = 0; i < t.length; i++) {
            // Converts local solar time to the zone's clock: lng 30 in zone 3 adds one hour.
            t[i] += timeZone - lng / 15;
        }
        // Hours from sunset to the next sunrise, so 18 to 6 gives 12; NaN when either end is NaN.
        double night = timeDiff(t[4], t[1]);
        // Fajr and Isha (and Maghrib by angle) never later than their share of the night
        t[0] = adjustHighLat(t[0], t[1], params[0], night, true);
        if (params[3] == 0) {
            t[6] = adjustHighLat(t[6], t[4], params[4], night, false);
        }
        if (params[1] == 0) {
            t[5] = adjustHighLat(t[5], t[4], params[2], night, false);
        } else {
            // Minute-based Maghrib and Isha are set after the angle limits, and Isha after Maghrib
            // because it counts from Maghrib's final time.
            t[5] = t[4] + params[2] / 60;
        }
        if (params[3] != 0) {
            t[6] = t[5] + params[4] / 60;
        }
    }

    private double adjustHighLat(double time, double base, double angle, double night, boolean beforeBase) {
        // Without a night length no limit applies, and a NaN time stays NaN.
        if (Double.isNaN(night)) {
            return time;
        }
        double portion = nightPortion(angle) * night;
        double diff = beforeBase ? timeDiff(time, base) : timeDiff(base, time);
        if (Double.isNaN(time) || diff > portion) {
            // Rule 2 with angle 18 and a 12-hour night gives a 3.6-hour portion, so with sunrise
            // at 6 Fajr is no earlier than 2.4 (02:24). NaN fails the > test, hence the separate
            // NaN check.
            return beforeBase ? base - portion : base + portion;
        }
        return time;
    }

    private double nightPortion(double angle) {
        if (highLatRule == 2) {
            // Angle over 60: 18 degrees gives 0.3 of the night.
            return angle / 60.0;
        } else if (highLatRule == 1) {
            return 1 / 7.0;
        }
        return 1 / 2.0;
    }

    private double midDay(double dayFraction) {
        // Solar noon is 12 minus the equation of time, wrapped into 0 to 24.
        return fixHour(12 - sunPosition(julianDate + dayFraction)[1]);
    }

    /** Time at which the sun is the given angle below the horizon, before or after noon. */
    private double sunAngleTime(double angle, double dayFraction, boolean beforeNoon) {
        double decl = sunPosition(julianDate + dayFraction)[0];
        double noon = midDay(dayFraction);
        // Hour-angle cosine for a sun angle below the horizon; a negative angle means above it.
        double cosH = (-Math.sin(Math.toRadians(angle)) - Math.sin(Math.toRadians(decl)) * Math.sin(Math.toRadians(lat)))
                / (Math.cos(Math.toRadians(decl)) * Math.cos(Math.toRadians(lat)));
        // acos gives NaN when |cosH| exceeds 1, that is when the sun never sinks that far that
        // day; dividing degrees by 15 gives hours.
        double hours = Math.toDegrees(Math.acos(cosH)) / 15;
        return noon + (beforeNoon ? -hours : hours);
    }

    /** Asr: when an object's shadow is its noon shadow plus factor times its height. */
    private double asrTime(int factor, double dayFraction) {
        double decl = sunPosition(julianDate + dayFraction)[0];
        // The shadow is the noon shadow plus factor heights at this altitude: with lat equal to
        // decl it is 45 degrees for factor 1 and about 26.6 for factor 2. It is negated because
        // sunAngleTime takes depth below the horizon.
        double altitude = Math.toDegrees(Math.atan(1 / (factor + Math.tan(Math.toRadians(Math.abs(lat - decl))))));
        return sunAngleTime(-altitude, dayFraction, false);
    }

    /** {declination in degrees, equation of time in hours} for a julian day. */
    private static double[] sunPosition(double jd) {
        // Days since the J2000 epoch, JD 2451545.0.
        double d = jd - 2451545.0;
        // Mean anomaly g, mean longitude q and ecliptic longitude l in degrees, then the obliquity
        // e.
        double g = fixAngle(357.529 + 0.98560028 * d);
        double q = fixAngle(280.459 + 0.98564736 * d);
        double l = fixAngle(q + 1.915 * Math.sin(Math.toRadians(g)) + 0.020 * Math.sin(Math.toRadians(2 * g)));
        double e = 23.439 - 0.00000036 * d;
        double ra = Math.toDegrees(Math.atan2(Math.cos(Math.toRadians(e)) * Math.sin(Math.toRadians(l)),
                Math.cos(Math.toRadians(l)))) / 15;
        // Equation of time in hours: mean longitude in hours minus right ascension wrapped into 0
        // to 24.
        double eqt = q / 15 - fixHour(ra);
        double decl = Math.toDegrees(Math.asin(Math.sin(Math.toRadians(e)) * Math.sin(Math.toRadians(l))));
        return new double[]{decl, eqt};
    }

    private static double julianDay(int year, int month, int day) {
        // January and February count as months 13 and 14 of the year before; 2000-01-01 gives
        // 2451544.5, the midnight before J2000 noon.
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        double a = Math.floor(year / 100.0);
        double b = 2 - a + Math.floor(a / 4);
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
    }

    private static double timeDiff(double from, double to) {
        // Forward distance wrapped into 0 to 24: from 18 to 6 is 12.
        return fixHour(to - from);
    }

    private static double fixAngle(double a) {
        // 370 gives 10, and -30 gives 330.
        a = a - 360 * Math.floor(a / 360);
        return a < 0 ? a + 360 : a;
    }

    private static double fixHour(double h) {
        h = h - 24 * Math.floor(h / 24);
        return h < 0 ? h + 24 : h;
    }
}
