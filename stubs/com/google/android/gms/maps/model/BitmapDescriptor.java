package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/* Stand-in for Google Maps (play-services-maps, not served): a marker's image: a drawable resource or a bitmap. */
public final class BitmapDescriptor {
    final int resourceId;
    final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
