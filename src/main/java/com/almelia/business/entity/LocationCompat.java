/*
 * Holds one saved place: coordinates fixed when the object is built, plus city, country, time-zone
 * id and calculation method filled in later through setters. Identity follows the place's name,
 * not its position. If either side has a non-empty city, equals compares cities only. Two unnamed
 * places fall back to an exact coordinate comparison. hashCode picks the same key, so instances
 * behave consistently in hash sets and maps.
 */
package com.almelia.business.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A saved place: coordinates, city and country, its time zone and the prayer calculation method
 * chosen for it. Stored as JSON with these field names.
 */
public class LocationCompat implements Serializable {
    /**
     * Set only by the constructor and never changed, since there is no setter; a place at new
     * coordinates is a new instance.
     */
    private double lat;
    private double lng;
    private String city;
    private String countryCode;
    private String countryName;
    private String timeZoneId;
    private String method;

    public LocationCompat(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    /**
     * "lat,lng", as map searches take it.
     */
    public String getLatLng() {
        // Uses Java's default double text, so 1.5 and 2.0 give "1.5,2.0"; very small or very large
        // values come out in exponent form, such as 1.0E-4.
        return lat + "," + lng;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean hasAddress() {
        // An empty city counts as no address, the same as null.
        return !TextUtils.isEmpty(city);
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Places are one place when they have the same city, as the settings of a place are kept per
     * city; places without an address when they have the same coordinates.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LocationCompat)) return false;
        LocationCompat other = (LocationCompat) o;
        // With a city on one side only, the comparison fails, so a named place never equals an
        // unnamed one at the same coordinates.
        if (hasAddress() || other.hasAddress()) {
            return TextUtils.equals(city, other.city);
        }
        // Exact double comparison: 21.42 and 21.4200001 count as different places.
        return lat == other.lat && lng == other.lng;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: two places with the same city hash alike whatever their coordinates,
        // which keeps equal objects on equal hashes.
        return hasAddress() ? city.hashCode() : Double.valueOf(lat).hashCode() * 31 + Double.valueOf(lng).hashCode();
    }
}
