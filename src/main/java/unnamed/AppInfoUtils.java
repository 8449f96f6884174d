/*
 * Static helpers that read app and device state: theme colours applied to an activity, language
 * and country codes, notification volume, a localized language name and the time since first
 * install.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;

import com.almelia.base.BusinessApplication;
import com.caltezo.BaseActivity;

import java.util.Locale;

public class AppInfoUtils {


    public static void applyThemeToActivity(Activity activity) {
        final int blue = LocaleManager.getInstance(activity).getThemeBlue(activity);
        final int darkBlue = LocaleManager.getInstance(activity).getThemeStatusBlue(activity);
        // Only a BaseActivity that has a toolbar gets the toolbar colour; the status bar is
        // coloured for any activity.
        if (activity instanceof BaseActivity) {
            BaseActivity baseBusinessActivity = (BaseActivity) activity;
            if (baseBusinessActivity.getToolbar() != null)
                baseBusinessActivity.getToolbar().getView().setBackgroundColor(blue);
        }
        StatusBarHelper.setStatusBarColor(activity, darkBlue, 0);
    }

    public static String getLanguageCode() {
        return LocaleManager.getInstance(BusinessApplication.getContext()).getAppLanguage();
    }

    public static String getCountryCode() {
        // Reads the system-wide locale, not the app language kept by LocaleManager; a null country
        // becomes an empty string.
        final String country = Resources.getSystem().getConfiguration().locale.getCountry();
        return country != null ? country : "";
    }

    public static int getSystemVolume(Context context) {
        AudioManager audioManager = (AudioManager)
                context.getSystemService(Context.AUDIO_SERVICE);
        // Returns the notification stream's volume, not the media or ring stream.
        return audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
    }

    public static String getLanguageName(String languageCode) {

        // Names languageCode in the app's own language: "de" shown in "fr" gives "allemand", which
        // is then capitalized to "Allemand".
        String languageIn = new Locale(languageCode).getDisplayLanguage(new Locale(getLanguageCode()));
        return capitalizeWords(languageIn);
    }

    public static String capitalizeWords(String string) {
        StringBuilder stringBuilder = new StringBuilder();
        String[] parts = string.split(" ");
        for (String part : parts) {
            stringBuilder.append(Character.toUpperCase(part.charAt(0)));
            stringBuilder.append(part.substring(1));
            stringBuilder.append(" ");
        }
        // Each space-separated word gets an upper-case first letter and a trailing space, which
        // trim removes, so "bahasa indonesia" becomes "Bahasa Indonesia".
        return stringBuilder.toString().trim();
    }

    public static int getMinutesSinceInstall(Context context) {
        final long millis = getMillisSinceInstall(context);
        // Integer division truncates twice: 150,500 ms gives 150 s and then 2 minutes, and the -1
        // failure value gives 0.
        final long seconds = millis / 1000;
        return (int) (seconds / 60);
    }

    public static long getMillisSinceInstall(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            long installTimeStamp = info.firstInstallTime;
            return System.currentTimeMillis() - installTimeStamp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
