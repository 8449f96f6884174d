/*
 * Answers remote-config lookups from a fixed table filled once when the class loads. Each getter
 * returns the stored value only when it has the matching Java type. For example,
 * rateAlertDialogTime is 2 * 24 * 60 = 2880 minutes, which is two days.
 */
package com.lansaren.common.firebase;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote config values. Nothing is fetched: each key answers its default below, and a key
 * without a default answers 0, false or "".
 */
public class EyuRemoteConfigHelper {

    /**
     * The table is written only in the static block, so later lookups only read it.
     */
    private static final Map<String, Object> DEFAULTS = new HashMap<>();

    static {
        // Minutes since install before the rate dialog may show.
        DEFAULTS.put("rateAlertDialogTime", 2 * 24 * 60);
        // Minutes between two main interstitials.
        DEFAULTS.put("userAdGapTime", 3);
        // Minutes after install during which no interstitial shows.
        DEFAULTS.put("userAdProtectTime", 30);
        // False and 0 are also what getBoolean and getInt answer for a missing key.
        DEFAULTS.put("mainNativeAdControlEnable", false);
        DEFAULTS.put("mainNativeAdControlVersion", 0);
        // Empty: the wallpaper list comes from the saved copy or the bundled wallpaper.json.
        DEFAULTS.put("wallpaper_v3", "");
    }

    public static int getInt(String key) {
        Object value = DEFAULTS.get(key);
        // A value of another type also gives the fallback. For example,
        // getInt("mainNativeAdControlEnable") gives 0 because that value is a Boolean.
        return value instanceof Integer ? (Integer) value : 0;
    }

    public static boolean getBoolean(String key) {
        Object value = DEFAULTS.get(key);
        // A null or non-Boolean value gives false.
        return value instanceof Boolean && (Boolean) value;
    }

    public static String getString(String key) {
        Object value = DEFAULTS.get(key);
        // A key that is missing or non-String gives "", the same as wallpaper_v3's own default.
        return value instanceof String ? (String) value : "";
    }
}
