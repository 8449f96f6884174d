package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/* Stand-in for Google Maps (play-services-maps, not served): the points and look of a new polygon. */
public final class PolygonOptions {
    /**
     * Unlike Google Maps, this stub cannot set a fill or stroke colour, holes or a z-index.
     */
    final List<LatLng> points = new ArrayList<>();
    boolean geodesic;
    float strokeWidth = 10;
    boolean clickable;

    public PolygonOptions add(LatLng... morePoints) {
        points.addAll(Arrays.asList(morePoints));
        return this;
    }

    public PolygonOptions geodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public PolygonOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }
}
