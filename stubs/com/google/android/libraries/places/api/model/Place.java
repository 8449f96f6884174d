package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/* Stand-in for the Places SDK (not served): a chosen place: its name and position. */
public final class Place {
    private final String name;
    private final LatLng latLng;

    public Place(String name, LatLng latLng) {
        this.name = name;
        this.latLng = latLng;
    }

    public String getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    @Override
    public String toString() {
        return "Place{" + name + ", " + latLng + "}";
    }

    public enum Field {
        NAME, LAT_LNG
    }
}
