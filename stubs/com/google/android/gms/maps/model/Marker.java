package com.google.android.gms.maps.model;

/* Stand-in for Google Maps (play-services-maps, not served): a marker on the map. */
public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setAnchor(float u, float v) {
        options.anchor(u, v);
    }

    public void setDraggable(boolean draggable) {
        options.draggable(draggable);
    }
}
