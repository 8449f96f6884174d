package com.google.android.libraries.places.api;

import android.content.Context;

/* Stand-in for the Places SDK (not served): remembers the key it was set up with. */
public final class Places {
    private static String apiKey;

    /**
     * The context is ignored and only the key is kept.
     */
    public static synchronized void initialize(Context context, String key) {
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }
}
