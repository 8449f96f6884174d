package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/* Stand-in for Google Maps (play-services-maps, not served): makes marker images. */
public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(0, image);
    }
}
