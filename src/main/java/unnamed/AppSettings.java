/*
 * Provides one shared object that reads and writes app preferences through a single PrefsStore
 * named "settings". Most settings are a getter and setter pair on one key, with the default passed
 * at read time. Some values are worked out on read: the Hijri correction is parsed from a string
 * resource, the high-latitude value is migrated from an older key, the text size is clamped, and
 * the notification mute is checked against the clock. The tasbih-theme, Qibla-background,
 * Quran-background and recitation checks try a free item first, then BillingManager premium, then
 * a stored per-item flag. Prayer-time configs are kept both globally under "config:"+type and per
 * city as a Gson JSON map that is copied into ModuleDataStore, while locations themselves live in
 * MuslimLocationStore.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.almelia.business.entity.LocationCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.calendar.event.CalendarEventBean;
import com.dranonor.muslim.qibla.framework.base.AppContext;
import com.dranonor.muslim.qibla.pray.model.PrayerTimeSingleConfig;
import com.dranonor.muslim.qibla.wallpaper.model.WallpaperItemModel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App settings store with memory cache
 */
public class AppSettings {
    /**
     * Created by the first getInstance call, and every caller then shares this one object and its
     * cached fields.
     */
    private static AppSettings instance;
    /**
     * Turns the per-city prayer config map into a JSON string and back.
     */
    private static Gson gson = new Gson();
    /**
     * Holds every key below; the constructor builds it from AppContext.instance, which must
     * already be set when getInstance first runs.
     */
    private final PrefsStore store;
    private Map<String, Long> timestampCache = new HashMap<String, Long>();
    /**
     * Boxed so that null means the value has not yet been read from the store.
     */
    private Boolean notificationTipsShown;

    private AppSettings() {
        store = new PrefsStore(AppContext.instance, "settings");
    }

    public static AppSettings getInstance() {
        if (instance == null) {
            // The null check runs again inside the class lock, so two threads racing on the first
            // call construct only one AppSettings.
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings();
                }
            }
        }
        return instance;
    }

    public int getPlayAtEndMethod() {
        // getValue returns an Object that the cast unboxes, so each key must always be written
        // with the same type its getter reads.
        return (int) store.getValue("playAtEndMethod", 0);
    }

    public void setPlayAtEndMethod(int index) {
        store.saveSync("playAtEndMethod", index);
    }

    public String getPlayAtEndMethodName(Context ctx) {
        String[] stopMethods = ctx.getResources().getStringArray(R.array.stop_methods);
        // The stored index is used directly on the stop_methods array, so it must stay within that
        // array's bounds.
        int pos = (int) store.getValue("playAtEndMethod", 0);
        return stopMethods[pos];
    }

    public boolean isAutoScroll() {
        return (boolean) store.getValue("autoScroll", true);
    }

    public void setAutoScroll(boolean b) {
        store.saveSync("autoScroll", b);
    }

    public boolean isKeepScreenOn() {
        return (boolean) store.getValue("keepScreenOn", false);
    }

    public void setKeepScreenOn(boolean b) {
        store.saveSync("keepScreenOn", b);
    }

    public int getPrayerNameType() {
        return (int) store.getValue("prayerNameType", 0);
    }

    public boolean hasPrayerNameType() {
        // Shows whether the key exists, which getPrayerNameType cannot show when the stored value
        // equals its default 0.
        return store.hasKey("prayerNameType");
    }

    public void setPrayerNameType(int type) {
        // Only the lower bound is applied: -1 is stored as 0, and larger values are stored
        // unchanged.
        if (type < 0) {
            type = 0;
        }
        store.saveSync("prayerNameType", type);
    }

    public boolean isQuranProgressRemind() {
        return (boolean) store.getValue("quranProgressRemind", false);
    }

    public void setQuranProgressRemind(boolean b) {
        store.saveSync("quranProgressRemind", b);
    }

    public boolean isQuranDailyVerseEnable() {
        return (boolean) store.getValue("quranDailyVerseEnable", true);
    }

    public void setQuranDailyVerseEnable(boolean b) {
        store.saveSync("quranDailyVerseEnable", b);
    }

    public int getHijriCorrectionDaysPosition() {
        int def = 2;
        // Getter and setter must both use this exact key spelling to share a value, and the
        // default position 2 means no correction.
        return (int) store.getValue("hijriCorrectionDaysPositon", def);
    }

    public void setHijriCorrectionDaysPosition(int daysPosition) {
        store.saveSync("hijriCorrectionDaysPositon", daysPosition);
    }

    public int getHijriCorrectionDays() {
        int position = getHijriCorrectionDaysPosition();
        // The default position returns 0 without loading any resource.
        if (position == 2) {
            return 0;
        }
        String[] dayArray = AppContext.instance.getResources().getStringArray(R.array.calendar_correction_days);
        // Any other position indexes calendar_correction_days directly, so it must lie within that
        // array.
        String day = dayArray[position];
        int days = 0;
        try {
            // An entry like "1 days" has the suffix and spaces removed, and then 1 is parsed.
            if (day.indexOf("days") > -1) {
                day = day.replace("days", "").trim();
            }
            days = Integer.parseInt(day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return days;
    }

    public int getRepeatJuzMethodPosition() {
        int defRepeat = 0;
        return (int) store.getValue("repeatJuzMethodPosition", defRepeat);
    }

    public void setRepeatJuzMethodPosition(int pos) {
        store.saveSync("repeatJuzMethodPosition", pos);
    }

    public String getRepeatJuzMethodName() {
        String[] repeatMethods = AppContext.instance.getResources().getStringArray(R.array.repeat_methods);
        int pos = getRepeatJuzMethodPosition();
        // Positions above 4 are capped, so a stored 7 returns the name at index 4; negative
        // positions pass through unchanged.
        if (pos > 4) {
            pos = 4;
        }
        return repeatMethods[pos];
    }

    public boolean isNotificationMuted() {
        // The default 0L is already in the past, so an unset key never mutes.
        long muteStamp = (long) store.getValue("notificationMuteTimestamp", 0L);
        long now = System.currentTimeMillis();
        // Muting lasts only while now is strictly before the stamp: a stamp one hour ahead mutes
        // for that hour, and after that this returns false without clearing the key.
        return now < muteStamp;
    }

    /**
     * When the supplied timestamp is over , it means you need enable notification
     */
    public void setNotificationMuteTimestamp(long timestamp) {
        store.saveSync("notificationMuteTimestamp", timestamp);
    }

    public boolean isIsmakEnable() {
        return (boolean) store.getValue("ismakEnable", false);
    }

    public void setIsmakEnable(boolean enable) {
        store.saveSync("ismakEnable", enable);
    }

    public int getIsmakAdjust() {
        return (int) store.getValue("ismakAdjust", 0);
    }

    public void setIsmakAdjust(int ismakAdjust) {
        store.saveSync("ismakAdjust", ismakAdjust);
    }

    public int getTasbihSubNum() {
        // The tasbih keys use the "tasbilh" spelling, and renaming them would lose values already
        // stored.
        return (int) store.getValue("tasbilhSubNum", 0);
    }

    public void setTasbihSubNum(int num) {
        // The tasbih counters and progress are written with saveAsync, while most settings here
        // use saveSync.
        store.saveAsync("tasbilhSubNum", num);
    }

    public int getTasbihTotalNum() {
        return (int) store.getValue("tasbilhTotalNum", 0);
    }

    public void setTasbihTotalNum(int num) {
        store.saveAsync("tasbilhTotalNum", num);
    }

    public int getTasbihSoundMode() {
        return (int) store.getValue("tasbihSoundMode", 0);
    }

    public void setTasbihSoundMode(int mode) {
        store.saveSync("tasbihSoundMode", mode);
    }

    public void setTasbihProgress(int num) {
        store.saveAsync("tasbilhProgress", num);
    }

    public int getTasbihProgress() {
        return (int) store.getValue("tasbilhProgress", 0);
    }

    public void setTasbihThemePosition(int theme) {
        store.saveSync("tasbilhThemePosition", theme);
    }

    public int getTasbihThemePosition() {
        // Without a stored choice the default is getFreeTasbihThemeIndex, a theme that
        // isTasbihThemeAvailable always accepts.
        return (int) store.getValue("tasbilhThemePosition", getFreeTasbihThemeIndex());
    }

    public void markTasbihThemeUnlocked(int theme) {
        // The flag key is the theme number followed by "TasbilhTheme", so theme 3 uses
        // "3TasbilhTheme", the same key isTasbihThemeAvailable reads.
        store.saveAsync(theme + "TasbilhTheme", true);
    }

    public boolean isTasbihThemeAvailable(int theme) {
        /* public */
        if (theme == getFreeTasbihThemeIndex()) {
            return true;
        }
        /* premium */
        if (BillingManager.getInstance().isPremium()) {
            return true;
        }

        return (boolean) store.getValue(theme + "TasbilhTheme", false);
    }

    public boolean isDistanceUnitMile() {
        return (boolean) store.getValue("distanceUnitMile", true);
    }

    public void setDistanceUnitMile(boolean mile) {
        store.saveSync("distanceUnitMile", mile);
    }

    public int getDailyVerseNotificationHour() {
        // With neither key written, the reminder time is 21:30.
        return (int) store.getValue("dailyVerseNotificationHour", 21);
    }

    public int getDailyVerseNotificationMinute() {
        return (int) store.getValue("dailyVerseNotificationMinute", 30);
    }

    public void setDailyVerseNotificationTime(int hour, int minute) {
        // Hour and minute go to two separate keys in two separate writes.
        store.saveSync("dailyVerseNotificationHour", hour);
        store.saveSync("dailyVerseNotificationMinute", minute);
    }

    public boolean isCalendarEventNotifyEnable() {
        return (boolean) store.getValue("calendarEventNotifyEnable", true);
    }

    public void setCalendarEventNotifyEnable(boolean enable) {
        store.saveSync("calendarEventNotifyEnable", enable);
    }

    public int getCalendarEventNotifyTimePosition() {
        return (int) store.getValue("calendarEventNotifyTimePosition", 9);
    }

    public void setCalendarEventNotifyTimePosition(int position) {
        store.saveSync("calendarEventNotifyTimePosition", position);
    }

    public boolean isVibrationEnabled() {
        return (boolean) store.getValue("enableVibration", true);
    }

    public void setVibrationEnabled(boolean enable) {
        store.saveSync("enableVibration", enable);
    }

    public String getLocationMethod() {
        // Locations are owned by MuslimLocationStore rather than this store, and null is returned
        // when there is no current location.
        LocationCompat location = MuslimLocationStore.getInstance().getCurrentLocation();
        if (location != null) {
            return location.getMethod();
        }

        return null;
    }

    public void setLocationMethod(String method) {
        LocationCompat location = MuslimLocationStore.getInstance().getCurrentLocation();
        if (location != null) {
            // The changed location is saved back through setCurrentLocation; with no current
            // location the call does nothing.
            location.setMethod(method);
            MuslimLocationStore.getInstance().setCurrentLocation(location);
        }
    }

    public int getAsrCalculation() {
        return (int) store.getValue("asrCalculation", 0);
    }

    public void setAsrCalculation(int calculation) {
        store.saveSync("asrCalculation", calculation);
    }

    public int getPrayerTimeFormat() {
        return (int) store.getValue("PrayerTimeFormat", 0);
    }

    public void setPrayerTimeFormat(int format) {
        store.saveSync("PrayerTimeFormat", format);
    }

    public int getHighLatitudeAdjustment() {
        int retval;
        // Migrates from the old key: a positive value is decremented, the old key is removed, and
        // the result is saved under "_fix", so this branch runs at most once. A stored 2 returns 1
        // and saves 1, and a stored 0 stays 0.
        if (store.hasKey("highLatitudeAdjustment")) {
            retval = (int) store.getValue("highLatitudeAdjustment", 0);
            if (retval > 0) {
                retval--;
            }
            store.remove("highLatitudeAdjustment");
            setHighLatitudeAdjustmentFix(retval);
        } else {
            // After migration, or when the old key never existed, only the "_fix" key is read.
            retval = (int) store.getValue("highLatitudeAdjustment_fix", 0);
        }

        return retval;
    }

    public void setHighLatitudeAdjustmentFix(int adjustment) {
        // The old key is never written in this class; getHighLatitudeAdjustment only reads it and
        // removes it.
        store.saveSync("highLatitudeAdjustment_fix", adjustment);
    }

    public int getDaylightSavingTime() {
        return (int) store.getValue("daylightSavingTime", 0);
    }

    public void setDaylightSavingTime(int isDaylight) {
        store.saveSync("daylightSavingTime", isDaylight);
    }

    public String getLocalWallpaperConfig() {
        return (String) store.getValue("LocalWallPaperConfig_v3", "");
    }

    public void setLocalWallpaperConfig(String config) {
        store.saveSync("LocalWallPaperConfig_v3", config);
    }

    public void setWallpaperCount(int categoryIndex, int count) {
        // Counts are kept per category index, so category 2 uses "WallpaperCount_2"; the new
        // counts below use their own prefix.
        store.saveSync("WallpaperCount_" + categoryIndex, count);
    }

    public int getWallpaperCount(int categoryIndex) {
        return (int) store.getValue("WallpaperCount_" + categoryIndex, 0);
    }

    public void setWallpaperNewCount(int categoryIndex, int count) {
        store.saveSync("WallpaperNewCount_" + categoryIndex, count);
    }

    public int getWallpaperNewCount(int categoryIndex) {
        return (int) store.getValue("WallpaperNewCount_" + categoryIndex, 0);
    }

    public void setWallpaperFile(String name) {
        store.saveSync("WallpaperFile", name);
    }

    public String getWallpaperFile() {
        return (String) store.getValue("WallpaperFile", "");
    }


    public boolean isRateDialogOpen() {
        return (boolean) store.getValue("RateDlgOpen", false);
    }

    public void markRateDialogOpened() {
        // This only ever sets true, and nothing in this class resets it.
        store.saveAsync("RateDlgOpen", true);
    }

    public boolean isFirstOpen() {
        return (boolean) store.getValue("firstOpen", true);
    }

    public void setFirstOpen(boolean firstOpen) {
        store.saveAsync("firstOpen", firstOpen);
    }

    public String getTranslationId() {
        // The default is null, which isTranslationAvailable treats as no translation.
        return (String) store.getValue("translation_id", null);
    }

    public boolean isTranslationAvailable(String id) {
        // Null, empty or the literal "none" mean there is no translation; any other id counts as
        // available without checking that it exists.
        return !TextUtils.isEmpty(id) && !TextUtils.equals(id, "none");
    }

    public void setTranslationId(String translationId) {
        store.saveSync("translation_id", translationId);
    }

    public String getTransliterationId() {
        return (String) store.getValue("transliteration_id", null);
    }

    public void setTransliterationId(String id) {
        store.saveSync("transliteration_id", id);
    }

    public boolean isTransliterationAvailable(String transliterationId) {
        // Follows the same rule as isTranslationAvailable, here for transliteration ids.
        return !TextUtils.isEmpty(transliterationId) && !TextUtils.equals(transliterationId, "none");
    }

    public String getCity() {
        LocationCompat location = MuslimLocationStore.getInstance().getCurrentLocation();
        if (location != null) {
            return location.getCity();
        }

        // Returns an empty string rather than null when there is no current location.
        return "";
    }

    /**
     * Posts PrayConditionChangedEvent so listeners pick up the new location list.
     */
    public void setLocations(List<LocationCompat> list) {
        MuslimLocationStore.getInstance().setCurrentLocationList(list);
        EventPoster.postEvent(new ModelWrappers.PrayConditionChangedEvent());
    }

    public void removeLocation(LocationCompat locationCompat) {
        // The list left after removal is saved to ModuleDataStore, and unlike setLocations no
        // PrayConditionChangedEvent is posted.
        List<LocationCompat> list = MuslimLocationStore.getInstance().removeLocation(locationCompat);
        ModuleDataStore.getInstance().saveLocations(list);
    }

    public void setSelectedQiblaBackgroundPosition(int position) {
        store.saveAsync("selectedQiblaBackgroundPosition", position);
    }

    public int getSelectedQiblaBackgroundPosition() {
        // The default is the free background index, the same one isQiblaBackgroundAvailable
        // accepts first.
        return (int) store.getValue("selectedQiblaBackgroundPosition", getFreeQiblaBackgroundIndex());
    }

    public void markQiblaBackgroundUnlocked(int position) {
        // The flag key is the position followed by "QiblaBackground", so position 5 uses
        // "5QiblaBackground".
        store.saveAsync(position + "QiblaBackground", true);
    }

    public boolean isQiblaBackgroundAvailable(int position) {
        /* public */
        if (getFreeQiblaBackgroundIndex() == position) {
            return true;
        }

        /* premium */
        if (BillingManager.getInstance().isPremium()) {
            return true;
        }

        return (boolean) store.getValue(position + "QiblaBackground", false);
    }

    public void setCalendarEvents(CalendarDate date, List<CalendarEventBean> list) {
        // Stores one list per year and month under getCalendarEventKey, using writeEditor rather
        // than saveSync or saveAsync.
        store.writeEditor(getCalendarEventKey(date), list);
    }

    public List<CalendarEventBean> getCalendarEvents(CalendarDate date) {
        try {
            // The cast checks only that the value is a List, not its element types; any exception
            // is swallowed and null returned, so callers must handle null.
            return (List<CalendarEventBean>) store.readPref(getCalendarEventKey(date));
        } catch (Exception e) {
        }

        return null;
    }

    public String getCalendarEventKey(CalendarDate date) {
        // The key is "calendarEvent:" followed by the year, a dash and the month, giving one entry
        // per month.
        return "calendarEvent:" + date.getYear() + "-" + date.getMonth();
    }

    public void setCalendarEventsForKey(String key, List<CalendarEventBean> list) {
        // Writes under any key, but getCalendarEvents finds the list only if the key matches
        // getCalendarEventKey's format.
        store.writeEditor(key, list);
    }

    public Map<String, Object> getCalendarEventsMap() {
        // Reads the fixed key "calendarEvents", which setCalendarEventsMapForKey writes only when
        // given that key.
        return (Map<String, Object>) store.readPref("calendarEvents");
    }

    public void setCalendarEventsMapForKey(String key, Map<String, Object> map) {
        store.writeEditor(key, map);
    }

    /**
     * Writes the global "config:" entry and the current city's map, then posts
     * PrayConditionChangedEvent, so the alarms follow the new config.
     */
    public void setPrayerTimeConfig(int type, PrayerTimeSingleConfig config) {
        store.writeEditor("config:" + type, config);
        savePrayerTimeConfigForCity(type + "", config);
        EventPoster.postEvent(new ModelWrappers.PrayConditionChangedEvent());
    }

    public void setPrayerTimeConfigWithoutNotify(int type, PrayerTimeSingleConfig config) {
        // Makes the same two writes as setPrayerTimeConfig but posts no PrayConditionChangedEvent.
        store.writeEditor("config:" + type, config);
        savePrayerTimeConfigForCity(type + "", config);
    }

    public void setPrayerTimeConfigMap(String key, Map<String, PrayerTimeSingleConfig> map) {
        // Writes a map under a key the caller chooses; this is separate from the per-city JSON
        // that getPrayerTimeConfigMap reads.
        store.writeEditor(key, map);
    }

    private void savePrayerTimeConfigForCity(String type, PrayerTimeSingleConfig config) {
        LocationCompat location = MuslimLocationStore.getInstance().getCurrentLocation();
        // Without a current location, only the global "config:" entry written by the caller is
        // kept.
        if (location == null) {
            return;
        }
        Map<String, PrayerTimeSingleConfig> map = getPrayerTimeConfigMap(location);
        if (map == null) {
            map = new HashMap<String, PrayerTimeSingleConfig>();
        }
        // Entries for other prayer types stay; only this type is replaced, keyed by its decimal
        // string such as "3".
        map.put(type, config);
        // Saved as JSON under the city's key, then copied to ModuleDataStore so both hold the same
        // map.
        store.saveSync(prayerConfigKey(location.getCity()), gson.toJson(map));
        ModuleDataStore.getInstance().savePrayerTimes(location.getCity(), map);
    }

    public Map<String, PrayerTimeSingleConfig> getPrayerTimeConfigMap(LocationCompat location) {
        // The location must be non-null because its city names the key, so locations with the same
        // city name share one map.
        String locationJson = (String) store.getValue(prayerConfigKey(location.getCity()), "");
        if (TextUtils.isEmpty(locationJson)) {
            // Returns null rather than an empty map when the city has nothing stored.
            return null;
        }
        // The TypeToken keeps the full generic type, so Gson builds PrayerTimeSingleConfig values
        // instead of plain maps.
        Type type = new TypeToken<Map<String, PrayerTimeSingleConfig>>() {
        }.getType();
        return gson.fromJson(locationJson, type);
    }

    /**
     * Returns early when the city has no stored map. Otherwise the city's key is removed and the
     * city's mirrored map is cleared.
     */
    public void removePrayerTimeConfig(LocationCompat locationCompat) {
        Map<String, PrayerTimeSingleConfig> map = getPrayerTimeConfigMap(locationCompat);
        if (map == null) {
            map = new HashMap<String, PrayerTimeSingleConfig>();
        }

        if (map == null || map.size() == 0) {
            return;
        }

        // Once removed, a current location in this city falls back to the global "config:" entries
        // in getPrayerTimeConfig.
        store.remove(prayerConfigKey(locationCompat.getCity()));
        ModuleDataStore.getInstance().savePrayerTimes(locationCompat.getCity(), new HashMap<String, PrayerTimeSingleConfig>());
    }

    private String prayerConfigKey(String city) {
        // City "X" gives the key "X_prayer_time_config".
        return city + "_prayer_time_config";
    }

    public int[] getPrayerTuneOffsets() {
        // Uses the first six entries of AppDirs.DefaultIndices.indices as prayer types.
        int[] times = new int[]{AppDirs.DefaultIndices.indices[0], AppDirs.DefaultIndices.indices[1], AppDirs.DefaultIndices.indices[2],
                AppDirs.DefaultIndices.indices[3], AppDirs.DefaultIndices.indices[4], AppDirs.DefaultIndices.indices[5]};

        // The result has seven slots, one more than the number of types.
        int[] newCache = new int[times.length + 1];
        for (int i = 0; i < times.length; i++) {
            PrayerTimeSingleConfig config = getPrayerTimeConfig(times[i]);
            // Types 0 to 3 fill slots 0 to 3, slot 4 is always 0, and the types at positions 4 and
            // 5 move to slots 5 and 6; the fifth type's offset lands in newCache[5], and a null
            // config leaves its slot at 0.
            if (i < 4) {
                if (config != null) {
                    newCache[i] = config.getTuneOffset();
                }
            } else {
                if (i == 4) {
                    newCache[i] = 0;
                }
                if (config != null) {
                    newCache[i + 1] = config.getTuneOffset();
                }
            }
        }
        return newCache;
    }

    /**
     * Lookup order is the current city's map, then the global "config:" entry, then
     * PrayerAlarmScheduler.defaultConfig.
     */
    public PrayerTimeSingleConfig getPrayerTimeConfig(int type) {
        LocationCompat location = MuslimLocationStore.getInstance().getCurrentLocation();
        if (location != null) {
            Map<String, PrayerTimeSingleConfig> map = getPrayerTimeConfigMap(location);
            if (map != null && map.size() > 0) {
                // A type missing from the city map falls through to the global entry.
                PrayerTimeSingleConfig config = map.get(type + "");
                if (config != null) {
                    return config;
                }
            }
        }

        // Reads the global entry; when this gives null, PrayerAlarmScheduler.defaultConfig
        // supplies the config.
        PrayerTimeSingleConfig defPrayerTime = (PrayerTimeSingleConfig) store.readPref("config:" + type);
        if (defPrayerTime == null) {
            defPrayerTime = PrayerAlarmScheduler.defaultConfig(type);
        }
        return defPrayerTime;
    }

    public void setTimeTune(String key, int tune) {
        // The key is the caller's key plus "TimeTune_fix", the same suffix getTimeTune reads.
        store.saveAsync(key + "TimeTune_fix", tune);
    }

    public int getTimeTune(String key) {
        return (int) store.getValue(key + "TimeTune_fix", 0);
    }

    public void setPrayerSelectId(int type, int selectId) {
        store.saveSync(type + "PrayerSelectId", selectId);
    }

    public int getPrayerSelectId(int type) {
        PrayerTimeSingleConfig config = getInstance().getPrayerTimeConfig(type);
        if (config != null) {
            // Until an id is saved, the default is the adhan ringtone type of the config found by
            // the city, global and default lookup.
            return (int) store.getValue(type + "PrayerSelectId", config.getAdhanRingtonType());
        }

        return 0;
    }

    public void markPrayerNotifyAdRewarded(int prayerType) {
        store.saveAsync(prayerType + "PrayerNotifyAdReward", true);
    }

    public boolean isPrayerNotifyAdRewarded(int prayerType) {
        // Premium counts as rewarded for every prayer; otherwise the per-prayer flag is read.
        if (BillingManager.getInstance().isPremium()) {
            return true;
        }
        return (boolean) store.getValue(prayerType + "PrayerNotifyAdReward", false);
    }

    public int getTuneBright(Context ctx) {
        // The current screen brightness, read on every call, is the default until a value is
        // saved.
        int bright = QuranManager.getScreenBrightness(ctx);
        return (int) store.getValue("tuneBright", bright);
    }

    public void setTuneBright(int bright) {
        store.saveSync("tuneBright", bright);
    }

    public void setTuneTextSize(int size) {
        store.saveSync("tuneTextSize2", size);
    }

    public int getTuneTextSize() {
        // Values are clamped to 1 through 5 on read, so 7 gives 5 and 0 or -2 give 1; the stored
        // value is not changed.
        int size = (int) store.getValue("tuneTextSize2", 1);
        if (size > 5) {
            size = 5;
        }
        if (size <= 0) {
            size = 1;
        }
        return size;
    }

    public void setQuranThemeIndex(int index) {
        store.saveSync("quranThmeIndex2", index);
    }

    public int getQuranThemeIndex() {
        return (int) store.getValue("quranThmeIndex2", 1);
    }

    public String getPlaceLatLngCache() {
        return (String) store.getValue("place_latlng_cache", "");
    }

    public void setPlaceLatLngCache(String latLng) {
        store.saveAsync("place_latlng_cache", latLng);
    }

    public String getPlaceMosquesLatLngCache() {
        return (String) store.getValue("place_mosques_latlng_cache", "");
    }

    public void setPlaceMosquesLatLngCache(String latLng) {
        store.saveAsync("place_mosques_latlng_cache", latLng);
    }

    public String getPlaceHalaCache() {
        return (String) store.getValue("place_hala_cache", "");
    }

    public void setPlaceHalaCache(String cache) {
        store.saveAsync("place_hala_cache", cache);
    }

    public String getPlaceMosquesCache() {
        return (String) store.getValue("place_mosques_cache", "");
    }

    public void setPlaceMosquesCache(String cache) {
        store.saveAsync("place_mosques_cache", cache);
    }

    public void setLastInterestAdTime(String adType, long time) {
        String key = adType + "LastInterestAdTime";
        // One time is kept per ad type, so type "a" uses the key "aLastInterestAdTime".
        store.saveAsync(key, time);
    }

    public long getLastInterestAdTime(String adType) {
        String key = adType + "LastInterestAdTime";
        return (long) store.getValue(key, 0L);
    }

    public void setLastPremiumShowTime(long time) {
        store.saveAsync("LastPremiumShowTime", time);
    }

    public void setLastOpenTime(long lastOpenTime) {
        store.saveAsync("LastOpenTime", lastOpenTime);
    }

    public long getLastOpenTime() {
        return (long) store.getValue("LastOpenTime", 0L);
    }


    public void markWallpaperAdRewarded(String category) {
        // The flag is per category string, the same key isWallpaperAdRewarded reads.
        store.saveAsync(category + "WallPaperAdReward", true);
    }


    public boolean isWallpaperAdRewarded(String category) {
        if (BillingManager.getInstance().isPremium()) {
            return true;
        }
        return (boolean) store.getValue(category + "WallPaperAdReward", false);
    }

    public void markSingleWallpaperAdRewarded(WallpaperItemModel model) {
        // Keyed by the model's id, so the flag covers only that one wallpaper.
        store.saveAsync(model.getId() + "SingleWallPaperAdReward", true);
    }

    public boolean isSingleWallpaperAdRewarded(WallpaperItemModel model) {
        if (BillingManager.getInstance().isPremium()) {
            return true;
        }

        return (boolean) store.getValue(model.getId() + "SingleWallPaperAdReward", false);
    }

    public void markQuranBgAdRewarded(int position) {
        store.saveAsync(position + "QuranBgAdReward", true);
    }

    public boolean isQuranBgAdRewarded(int position) {
        /* public */
        if (position == 1) {
            return true;
        }

        /* premium */
        if (BillingManager.getInstance().isPremium()) {
            return true;
        }

        return (boolean) store.getValue(position + "QuranBgAdReward", false);
    }

    public void markAudioRecitationAdRewarded(String recitation) {
        store.saveAsync(recitation + "AudioRecitation", true);
    }

    public boolean isAudioRecitationAvailable(String recitation) {
        /* public */
        if ("saad-al-ghamdi".equalsIgnoreCase(recitation)) {
            return true;
        }

        /* premium */
        if (BillingManager.getInstance().isPremium()) {
            return true;
        }

        // The unlock key ends in "AudioRecitation", which is separate from the "AudioRecitationv2"
        // key that holds the selected recitation.
        return (boolean) store.getValue(recitation + "AudioRecitation", false);
    }

    public void setAudioRecitation(String recitation) {
        store.saveSync("AudioRecitationv2", recitation);
    }

    public String getAudioRecitation() {
        return (String) store.getValue("AudioRecitationv2", "saad-al-ghamdi");
    }

    public boolean isFirstAudioSettingAppear() {
        // Stays true until markFirstAudioSettingAppeared stores false.
        return (boolean) store.getValue("isFirstAudioSettingAppear", true);
    }

    public void markFirstAudioSettingAppeared() {
        store.saveSync("isFirstAudioSettingAppear", false);
    }

    public boolean isFirstAudioDisplayAppear() {
        return (boolean) store.getValue("isFirstAudioDisPlayAppear", true);
    }

    public void markFirstAudioDisplayAppeared() {
        store.saveSync("isFirstAudioDisPlayAppear", false);
    }

    public boolean isNotificationTipsShow() {
        // The store is read only on the first call, so later writes to this key that skip
        // markNotificationTipsShown are not seen here.
        if (notificationTipsShown == null) {
            notificationTipsShown = (boolean) store.getValue("isNotificationTipsShow", false);
        }
        return notificationTipsShown;
    }

    public void markNotificationTipsShown() {
        // The cache is set before the write, so isNotificationTipsShow returns true at once.
        notificationTipsShown = true;
        store.saveSync("isNotificationTipsShow", true);
    }

    public void setMainNativeAdControlVersion(int version) {
        store.saveSync("MainNativeAdControlVersion", version);
    }

    public int getMainNativeAdControlVersion() {
        return (int) store.getValue("MainNativeAdControlVersion", 0);
    }

    public void setMainNativeAdControlEnable(boolean enable) {
        store.saveSync("MainNativeAdControlEnable", enable);
    }

    public boolean isMainNativeAdControlEnable() {
        return (boolean) store.getValue("MainNativeAdControlEnable", true);
    }

    public int getFreeTasbihThemeIndex() {
        // Theme 8 is the free theme: it is getTasbihThemePosition's default and always passes
        // isTasbihThemeAvailable.
        return 8;
    }

    public int getFreeQiblaBackgroundIndex() {
        // Background 4 is free in the same way for the Qibla background methods.
        return 4;
    }
}
