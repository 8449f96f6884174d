package com.google.android.gms.maps;

import com.google.android.gms.maps.model.VisibleRegion;

/* Stand-in for Google Maps (play-services-maps, not served): turns the camera into the part of the world shown. */
public final class Projection {
    private final VisibleRegion visibleRegion;

    Projection(VisibleRegion visibleRegion) {
        this.visibleRegion = visibleRegion;
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }
}
