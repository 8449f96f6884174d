/*
 * Singleton that opens the "settings", "muslim" and "quran" preference files into a static map on
 * the first getInstance call, and resolves the app's language. Other stores reach those files
 * through the static getPrefs, so getInstance must have run first or getPrefs returns null. Two
 * separate keys are kept. "appLanguage" feeds getAppLanguage and isArabic, while
 * "selectedLanguage" alone drives getLocale and wrapContext.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.ColorInt;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocaleManager {

    public static LocaleManager instance;

    private static final Map<String, SharedPrefsWrapper> prefsCache = new HashMap<>();

    public static LocaleManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocaleManager(context);
        }

        return instance;
    }

    private LocaleManager(Context context) {
        openPrefs(context, "settings");
        openPrefs(context, "muslim");
        openPrefs(context, "quran");
    }

    @ColorInt
    public int getThemeBlue(Context context){
        return context.getResources().getColor(com.dranonor.muslim.qibla.R.color.theme_blue);
    }


    public int getThemeStatusBlue(Context context){
        return context.getResources().getColor(com.dranonor.muslim.qibla.R.color.theme_status_blue);
    }

    public String getAppLanguage() {
        // With no stored value, the device language is used if it is in
        // LanguageCodes.supportedLanguages, else "en", so an unlisted device language yields "en".
        // A stored value is returned as is, without that check.
        String supported = (String) getPrefs("settings").readValue("appLanguage", null);
        if (supported == null) {
            supported = getSystemLanguage();
            supported = isSupportedLanguage(supported) ? supported : "en";
        }

        return supported;
    }

    public boolean isArabic() {

        String language = getAppLanguage();
        if (language != null && language.equalsIgnoreCase("ar")) {
            return true;
        }

        // The device language also counts, so a device set to Arabic makes this true even when the
        // stored app language is another one.
        String systemLanguage = getSystemLanguage();
        if (systemLanguage.equalsIgnoreCase("ar")) {
            return true;
        }

        return false;
    }

    public void setAppLanguage(String language) {
        getPrefs("settings").saveValueAsync("appLanguage", language);
    }



    private final boolean isSupportedLanguage(String code) {
        for (String support : LanguageCodes.supportedLanguages) {
            if (support.equalsIgnoreCase(code)) {
                return true;
            }
        }
        return false;
    }

    public String getSelectedLanguage() {
        // Falls back to the device language; hasSelectedLanguage tells a stored choice apart from
        // this fallback.
        return (String) getPrefs("settings").readValue("selectedLanguage", getSystemLanguage());
    }

    public boolean hasSelectedLanguage() {
        return getPrefs("settings").hasKey("selectedLanguage");
    }

    public void setSelectedLanguage(String language) {
        getPrefs("settings").saveValueAsync("selectedLanguage", language);
    }

    public String getSystemLanguage() {
        // Reads Resources.getSystem(), the device-wide configuration, so the locale that
        // wrapContext applies does not change this result.
        return Resources.getSystem().getConfiguration().locale.getLanguage().toLowerCase();
    }

    public Context wrapContext(Context context) {
        // The locale is computed before Locale.setDefault, so its country comes from the previous
        // default.
        Locale locale = getLocale();
        Locale.setDefault(locale);

        Context appContext = context.getApplicationContext();

        Resources res = null;
        if (appContext != null) {
            res = appContext.getResources();
        } else {
            res = context.getResources();
        }

        Configuration configuration = res.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }

        // The app-level resources are updated in place. From API 24 a new context carrying the
        // configuration is also returned; older versions get the same context back and rely on the
        // in-place update.
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.createConfigurationContext(configuration);
        }
        return context;
    }

    public Locale getLocale() {
        return createLocale(getSelectedLanguage());
    }

    private Locale createLocale(String selectLang) {
        if (selectLang == null) {
            return Locale.getDefault();
        } else if (selectLang.equalsIgnoreCase("zh")) {
            return Locale.SIMPLIFIED_CHINESE;
        } else {
            // Example: selection "fr" with default en_US gives fr_US, while "zh" always maps to
            // zh_CN.
            return new Locale(selectLang, Locale.getDefault().getCountry());
        }
    }

    public static SharedPrefsWrapper getPrefs(String prefsName) {
        return prefsCache.get(prefsName);
    }

    private SharedPrefsWrapper openPrefs(Context context, String prefsName) {
        prefsCache.put(prefsName, SharedPrefsWrapper.open(context, prefsName));
        return prefsCache.get(prefsName);
    }
}
