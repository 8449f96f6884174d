package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/* Stand-in for Google Maps (play-services-maps, not served): makes camera moves. */
public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(GoogleMap map) {
                CameraPosition now = map.getCameraPosition();
                return new CameraPosition(latLng, zoom, now.tilt, now.bearing);
            }
        };
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(GoogleMap map) {
                return cameraPosition;
            }
        };
    }

    /** Centres the box and zooms so that it fits the map less the padding (pixels). */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(GoogleMap map) {
                float zoom = map.zoomToFit(bounds, padding);
                // Google Maps sets tilt and bearing to 0 for a bounds update, but this stub keeps
                // the camera's current ones.
                CameraPosition now = map.getCameraPosition();
                return new CameraPosition(bounds.getCenter(), zoom, now.tilt, now.bearing);
            }
        };
    }
}
