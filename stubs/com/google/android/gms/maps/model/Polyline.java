package com.google.android.gms.maps.model;

/* Stand-in for Google Maps (play-services-maps, not served): a line on the map. */
public final class Polyline {
    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
