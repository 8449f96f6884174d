package com.google.android.gms.maps;

/* Stand-in for Google Maps (play-services-maps, not served): which controls and gestures the map allows. */
public final class UiSettings {
    /**
     * These flags are only stored; the plain view has no controls or gestures they switch.
     */
    boolean myLocationButton = true;
    boolean zoomControls;
    boolean compass = true;
    boolean rotateGestures = true;
    boolean zoomGestures = true;
    boolean scrollGestures = true;
    boolean tiltGestures = true;
    boolean mapToolbar = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }
}
