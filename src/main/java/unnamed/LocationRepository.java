/*
 * Turns coordinates into a LocationCompat with city, country and time zone, and computes zone
 * offsets, daylight saving hours and distances. reverseGeocode runs the Geocoder on an IO thread
 * and delivers the result on the main thread. It always picks a zone through findTimeZoneId, using
 * whatever country code the address gave. The offset helpers use the device's default zone when
 * the zone id is empty. getZoneOffset follows the daylight saving choice stored in AppSettings.
 */
package unnamed;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.text.TextUtils;

import com.almelia.business.entity.LocationCompat;
import com.dranonor.muslim.qibla.framework.base.AppContext;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Address, time zone and distance of a location.
 */
public class LocationRepository {

    /**
     * The place at the coordinates (city, country, its time zone), looked up off the main thread.
     * Without an address the location carries only the coordinates and a zone guessed from them.
     */
    public static Observable<LocationCompat> reverseGeocode(final double lat, final double lng) {
        return Observable.fromCallable(() -> {
            LocationCompat location = new LocationCompat(lat, lng);
            // Locale.ENGLISH keeps city and country names in English, whatever the device
            // language.
            Geocoder geocoder = new Geocoder(AppContext.instance, Locale.ENGLISH);
            List<Address> addresses = null;
            try {
                // Asks for at most one address; only that first address is read.
                addresses = geocoder.getFromLocation(lat, lng, 1);
            } catch (IOException e) {
                // no geocoding service reachable: the coordinates alone come back
                AppLogger.logException(e);
            }
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                String city = address.getLocality();
                // The city falls back from locality to sub-admin area to admin area, so a point
                // outside a town still gets a district or province name.
                if (TextUtils.isEmpty(city)) {
                    city = address.getSubAdminArea();
                }
                if (TextUtils.isEmpty(city)) {
                    city = address.getAdminArea();
                }
                location.setCity(city);
                // Upper-casing gives the zone lookup a code such as "IN". The code stays null when
                // the address has none.
                location.setCountryCode(address.getCountryCode() == null ? null : address.getCountryCode().toUpperCase());
                location.setCountryName(address.getCountryName());
            }
            // Runs with or without an address. Without one, the country code is null and every
            // zone is searched.
            location.setTimeZoneId(findTimeZoneId(location.getCountryCode(), lng));
            return location;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Of the zones of the country (all zones without one), the one whose standard offset is nearest
     * to the sun's time at that longitude.
     */
    static String findTimeZoneId(String countryCode, double lng) {
        // Per-country zone lists come from ICU, which exists only from Android N on. Older
        // devices, and an empty country code, search every zone instead.
        String[] ids = TextUtils.isEmpty(countryCode) || Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                ? null : android.icu.util.TimeZone.getAvailableIDs(countryCode);
        if (ids == null || ids.length == 0) {
            ids = TimeZone.getAvailableIDs();
        }
        // The sun crosses 15 degrees of longitude per hour, so longitude 77.2 gives a solar offset
        // of about 5.15 hours.
        double solarOffset = lng / 15;
        // This value is kept only if no zone gets compared, since every compared zone beats
        // Double.MAX_VALUE.
        String best = TimeZone.getDefault().getID();
        double bestDiff = Double.MAX_VALUE;
        for (String id : ids) {
            // Raw offsets ignore daylight saving. At longitude 77.2, a zone at 5.5 hours differs
            // by about 0.35. Because the test is strict, a tie keeps the zone that came first in
            // the list.
            double diff = Math.abs(TimeZone.getTimeZone(id).getRawOffset() / 3600000.0 - solarOffset);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = id;
            }
        }
        return best;
    }

    private static TimeZone zone(String timeZoneId) {
        // A null or empty id means the device's default zone. TimeZone.getTimeZone returns GMT for
        // an id it does not know.
        return TextUtils.isEmpty(timeZoneId) ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId);
    }

    /**
     * Standard (winter) offset from UTC in hours, e.g. 5.5 for Asia/Kolkata.
     */
    public static double getTimeZone(String timeZoneId) {
        return zone(timeZoneId).getRawOffset() / 3600000.0;
    }

    /**
     * Offset from UTC in hours right now, daylight saving included.
     */
    public static double getZone(String timeZoneId) {
        // Unlike getTimeZone, this follows the season: for Europe/Berlin it is 1.0 in winter and
        // 2.0 in summer.
        return zone(timeZoneId).getOffset(System.currentTimeMillis()) / 3600000.0;
    }

    /**
     * Hours of daylight saving to add on the date, as the user set it: 0 by the zone's rules, 1
     * always one hour, 2 never.
     */
    public static int getZoneOffset(String timeZoneId, Calendar date) {
        // Any value other than 1 or 2 follows the zone's own rules.
        int setting = AppSettings.getInstance().getDaylightSavingTime();
        if (setting == 1) {
            return 1;
        } else if (setting == 2) {
            return 0;
        }
        TimeZone zone = zone(timeZoneId);
        // Builds the date in the target zone, so the answer is for that calendar day there,
        // whatever zone the passed Calendar uses.
        Calendar noon = Calendar.getInstance(zone);
        // clear() drops the current time fields, down to milliseconds, before the date is set.
        noon.clear();
        noon.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), 12, 0);
        Date day = noon.getTime();
        // Integer division gives whole hours, so a 30-minute saving (1800000 ms) yields 0.
        return zone.inDaylightTime(day) ? zone.getDSTSavings() / 3600000 : 0;
    }

    /**
     * Great-circle distance, in km for unit 0 and in miles for unit 1.
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2, int unit) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        // Haversine formula: from (0,0) to (0,1), a is about 7.6e-5 and the distance comes out at
        // about 111.19 km.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // 6371 km is the mean radius of the Earth. Any unit other than 1 returns kilometres.
        double km = 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        // There are 1.609344 km in a mile, so 111.19 km gives about 69.09 miles.
        return unit == 1 ? km / 1.609344 : km;
    }
}
