package com.google.android.gms.maps;

import android.content.Context;

/* Stand-in for Google Maps (play-services-maps, not served): nothing to set up; always succeeds (0). */
public final class MapsInitializer {
    public static synchronized int initialize(Context context) {
        return 0;
    }
}
