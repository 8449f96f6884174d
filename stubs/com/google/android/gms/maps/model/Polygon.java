package com.google.android.gms.maps.model;

/* Stand-in for Google Maps (play-services-maps, not served): a polygon on the map. */
public final class Polygon {
    private final PolygonOptions options;

    public Polygon(PolygonOptions options) {
        this.options = options;
    }
}
