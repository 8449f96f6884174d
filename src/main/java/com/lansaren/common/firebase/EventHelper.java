/*
 * Writes the event name and its JSON as one info-level line under the tag EventHelper, and does
 * nothing else.
 */
package com.lansaren.common.firebase;

import unnamed.AppLogger;

/**
 * Logs a named analytics event with its JSON detail through AppLogger.
 */
public class EventHelper {

    private static final String TAG = "EventHelper";

    public static void logEvent(String name, String json) {
        AppLogger.info(TAG, name + " " + json);
    }
}
