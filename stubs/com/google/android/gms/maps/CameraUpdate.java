package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/* Stand-in for Google Maps (play-services-maps, not served): a camera move, worked out against the map it is applied to. */
public abstract class CameraUpdate {
    abstract CameraPosition apply(GoogleMap map);
}
