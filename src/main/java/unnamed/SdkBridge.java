/*
 * Initialisation here only writes one log line with the debug flag; nothing else is set up.
 */
package unnamed;

import android.content.Context;

/**
 * Set-up of the analytics SDK; events go through {@link EventTracker}, which writes them to the log.
 */
public class SdkBridge {

    public static void initAnalytics(Context context, boolean debug) {
        AppLogger.log("SdkBridge", "analytics ready, debug=" + debug);
    }
}
