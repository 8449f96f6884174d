package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for Google Maps (play-services-maps, not served): the points and look of a new line. */
public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    boolean geodesic;
    /**
     * Starts at 0, a fully transparent color, where the Maps SDK's PolylineOptions defaults to
     * opaque black.
     */
    int color;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }
}
