/*
 * Each call writes one info line to AppLogger under a fixed tag and keeps no state, so start and
 * end calls need no pairing and may repeat.
 */
package unnamed;

import android.app.Activity;

import java.util.Map;

/**
 * Page and session analytics, written to the log through AppLogger.
 */
public class PageStatistics {

    private static final String TAG = "PageStatistics";

    public static void startSession(Activity activity) {
        // Only the activity's simple class name is logged; a null activity throws on getClass.
        AppLogger.info(TAG, "session start " + activity.getClass().getSimpleName());
    }

    public static void endSession(Activity activity) {
        AppLogger.info(TAG, "session end " + activity.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        AppLogger.info(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        AppLogger.info(TAG, "page end " + page);
    }

    public static void onPageEndWithParams(String page, Map<String, ?> params) {
        // String concatenation prints the map through its toString, and prints a null map as null.
        AppLogger.info(TAG, "page end " + page + " " + params);
    }

    public static void onEnterPage(String page) {
        AppLogger.info(TAG, "enter page " + page);
    }
}
