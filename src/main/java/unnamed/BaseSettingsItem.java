/*
 * Holds, in static fields, the context and config passed in by an install call.
 */
package unnamed;

import android.content.Context;

public class BaseSettingsItem {

    private static Context appContext;
    private static BaseSettingsItem config;
    static void setUp(Context context, BaseSettingsItem config) {
        appContext = context;
        BaseSettingsItem.config = config;
    }
}
