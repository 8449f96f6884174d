/*
 * Only writes the three values at debug level, so nothing appears unless AppLogger debug is on.
 * The context is not used.
 */
package unnamed;

import android.content.Context;

/**
 * Set-up of the install-attribution SDK with its developer key and push sender id; the SDK is not
 * part of this build, so the set-up is only logged.
 */
public class AppInitializer {

    public static void initialize(Context context, String devKey, String senderId, boolean debug) {
        AppLogger.log("AppInitializer", "init devKey=" + devKey + " senderId=" + senderId + " debug=" + debug);
    }
}
