/*
 * Schedules prayer notification alarms for the coming week and keeps per-prayer settings and
 * display names. scheduleDayAlarms cancels earlier alarms and recalculates times for today and the
 * six following days through PrayerTimeProvider. For each time it sets an exact wake-up broadcast
 * to PrayerTimeRemindReceiver and, when enabled, a pre-reminder. Request codes are built from the
 * day and the prayer index. cancelAlarm only matches a pending intent when given the same code and
 * action that setAlarm used. Prayer names come from one of several localized arrays, chosen by
 * getMethodIndex.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.AlarmManagerCompat;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.framework.base.AppContext;
import com.dranonor.muslim.qibla.notify.PrayerTimeRemindReceiver;
import com.dranonor.muslim.qibla.pray.model.PrayerTimeSingleConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class PrayerAlarmScheduler {
    /**
     * Writes back the saved config, or the default when none is saved, through
     * setPrayerTimeConfigWithoutNotify.
     */
    public static void ensureConfig(int prayerIndex){
        PrayerTimeSingleConfig config = AppSettings.getInstance().getPrayerTimeConfig(prayerIndex);
        if(config == null){
            config = defaultConfig(prayerIndex);
        }
        AppSettings.getInstance().setPrayerTimeConfigWithoutNotify(prayerIndex, config);
    }

    /**
     * The constructor follows setAdhanType's argument order: index, sound, two zeros, true. So
     * prayer 0 defaults to sound 4, prayer 1 to sound 0, prayers 2 and 3 to sound 1, and prayers 4
     * and 5 to sound 3. Any other index returns null.
     */
    public static PrayerTimeSingleConfig defaultConfig(int prayer){
        PrayerTimeSingleConfig config = null;
        switch (prayer){
            case 0:
                config = new PrayerTimeSingleConfig(0, 4, 0, 0, true);
                break;
            case 1:
                config = new PrayerTimeSingleConfig(1, 0, 0, 0, true);
                break;
            case 2:
                config = new PrayerTimeSingleConfig(2, 1, 0, 0, true);
                break;
            case 3:
                config = new PrayerTimeSingleConfig(3, 1, 0, 0, true);
                break;
            case 4:
                config = new PrayerTimeSingleConfig(4, 3, 0, 0, true);
                break;
            case 5:
                config = new PrayerTimeSingleConfig(5, 3, 0, 0, true);
                break;
        }
        return config;
    }

    public static void scheduleDayAlarms(Context context){
        AppLogger.d("initDayPrayTimesNotify");
        // Without a current location nothing is cancelled or scheduled.
        if(MuslimLocationStore.getInstance().getCurrentLocation() == null) return;

        //Cancel All Setted Alert
        for (int i = 0; i < AppDirs.DefaultIndices.indices.length; i++) {
            // Cancels alarms whose request code is the bare prayer index, with no day part.
            cancelAlarm(AppDirs.DefaultIndices.indices[i], "com.dranonor.muslim.qibla.ADHAN_NOTIFICATION");
        }

        //Set Alert For the next 7 days
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Seven passes, for day offsets 0 to 6 from now.
        for (int i = 0; i < 7; i++) { //Set the notification for the day's pray times
            Calendar today = Calendar.getInstance();
            today.add(Calendar.DATE, i);
            List<PrayerTime> prayTimes = PrayerTimeProvider.calculateTimes(today);
            for (int j = 0; j < prayTimes.size(); j++) {
                PrayerTime placeResultItem = prayTimes.get(j);
                // The request code is day * 100 + prayer index, e.g. day 15 and index 3 give 1503.
                int alarmId = placeResultItem.getDay() * 100 + AppDirs.DefaultIndices.indices[j];
                int timeNameIndex = AppDirs.DefaultIndices.indices[j];
                PrayerTimeSingleConfig itemConfig = AppSettings.getInstance().getPrayerTimeConfig(timeNameIndex);
                cancelAlarm(alarmId, "com.dranonor.muslim.qibla.ADHAN_NOTIFICATION");

                String channelId = AdhanManager.getInstance().getChannelId(timeNameIndex);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On API 26 and later, the prayer's notification channel is deleted before its
                    // alarm is set again; older versions have no channels.
                    notificationManager.deleteNotificationChannel(channelId);
                }

                // The calculated time already holds the prayer's tune offset, so the alarm fires
                // at it as shown.
                setAlarm(context, alarmId, placeResultItem, 0, timeNameIndex, "com.dranonor.muslim.qibla.ADHAN_NOTIFICATION");
                if(itemConfig != null && itemConfig.isEnablePremind()){
                    int premindMinute = itemConfig.getPreRemind();
                    // A lead time of 0 schedules no pre-reminder, even when pre-reminding is
                    // enabled.
                    if(premindMinute != 0){
                        // The pre-reminder uses the main code plus 100, e.g. 1503 becomes 1603,
                        // under its own action.
                        alarmId += 100;
                        cancelAlarm(alarmId, "com.dranonor.muslim.qibla.PRE_ADHAN_NOTIFICATION");
                        // The lead time is passed as a negative offset, so the pre-reminder fires
                        // that many minutes before the prayer; the action tells the receiver it is
                        // a pre-reminder.
                        setAlarm(context, alarmId, placeResultItem, -premindMinute, timeNameIndex, "com.dranonor.muslim.qibla.PRE_ADHAN_NOTIFICATION");
                    }
                }
            }
        }
    }

    public static void cancelAlarm(int id, String action) {
        // The pending intent is identified by component, action and request code, not extras. So
        // this intent must use the same receiver and action as setAlarm's.
        Intent intent = new Intent(AppContext.instance, PrayerTimeRemindReceiver.class);
        intent.setAction(action);
        PendingIntent sender = PendingIntent.getBroadcast(AppContext.instance, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) AppContext.instance.getSystemService(Context.ALARM_SERVICE);
        try {
            // Cancel failures are logged and swallowed, so the scheduling loop continues.
            alarmManager.cancel(sender);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logException(e);
        }
    }

    /**
     * Builds the fire time on the item's own date, so a week that crosses a month end keeps its
     * days.
     */
    private static void setAlarm(Context context, int id, PrayerTime placeResultItem, int minutes,int timeNameIndex, String action) {
        int prayHour = placeResultItem.getHour();
        int prayMinute = placeResultItem.getMinute();

        Intent alarmIntent = new Intent(context, PrayerTimeRemindReceiver.class);
        alarmIntent.setAction(action);
        // The "id" extra is the constant 10 for every alarm.
        alarmIntent.putExtra("id", 10);
        // The display text gets an AM suffix for hours before 12 and PM otherwise.
        String prayTime = placeResultItem.formatTime() + context.getString(prayHour < 12 ? R.string.text_am : R.string.text_pm);
        alarmIntent.putExtra("prayerTime", prayTime);
        // The lead time is stored as a positive number: minutes -10 stores 10, and the main alarm
        // stores 0.
        alarmIntent.putExtra("premindMinute", -minutes);
        alarmIntent.putExtra("prayerNameIndex", timeNameIndex);

        PendingIntent displayIntent = PendingIntent.getBroadcast(context, id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        // Starts from the item's own timestamp to keep its date, then overwrites hour and minute
        // and zeroes seconds and milliseconds.
        calendar.setTimeInMillis(placeResultItem.getTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, prayHour);
        calendar.set(Calendar.MINUTE, prayMinute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Negative minutes move the time earlier, e.g. 05:10 with -15 becomes 04:55, rolling into
        // the previous day when needed.
        calendar.add(Calendar.MINUTE, minutes);

        long alarmTime = calendar.getTimeInMillis();
        // Times already in the past are skipped, so today's earlier prayers get no alarm.
        if (calendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) { //In the past
            return;
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        try {
            //Make the device awake
            AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, alarmTime, displayIntent);
        } catch (NullPointerException e) {
            //The alarm service may be unavailable
            AppLogger.logException(e);
        }
    }

    public static String prayerName(int prayerTimeIndex) {
        // Returns "" for an index outside the selected name array.
        String[] prayerNames = loadPrayerNames();
        if(prayerTimeIndex >= 0 && prayerTimeIndex < prayerNames.length)
            return prayerNames[prayerTimeIndex];
        return "";
    }

    public static String[] prayerNames() {
        return loadPrayerNames();
    }

    /**
     * Positions here correspond to the index getMethodIndex finds in prayer_names_values, so the
     * order of the two must line up.
     */
    public static int[] prayerNameArrayIds() {
        int[] prayerNameArrays = new int[]{
                R.array.prayer_names_generic,
                R.array.prayer_names_ar,
                R.array.prayer_names_az,
                R.array.prayer_names_bn,
                R.array.prayer_names_da,
                R.array.prayer_names_fr,
                R.array.prayer_names_id,
                R.array.prayer_names_my,
                R.array.prayer_names_ru,
                R.array.prayer_names_sg,
                R.array.prayer_names_tr,
                R.array.prayer_names_bd,
                R.array.prayer_names_zh
        };
        return prayerNameArrays;
    }

    /**
     * With no saved choice, returns the position in prayer_names_values equal to the device
     * language code, or 0 when none matches. With a saved choice, returns it as stored.
     */
    public static int getMethodIndex() {
        int selectedMethodIndex = 0;
        String[] methodValues = AppContext.instance.getResources().getStringArray(R.array.prayer_names_values);
        boolean hasPrayerNameType = AppSettings.getInstance().hasPrayerNameType();
        if (!hasPrayerNameType) {  //普通用户，根据设备语言设置
            String currentCC = AppInfoUtils.getLanguageCode();
            for (int i = 0; i < methodValues.length; i++) {  //默认选中普通
                if (methodValues[i].equals(currentCC)) {
                    selectedMethodIndex = i;
                    break;
                }
            }
        } else {   //手动设置过提醒名称
            selectedMethodIndex = AppSettings.getInstance().getPrayerNameType();
        }
        return selectedMethodIndex;
    }

    private static String[] loadPrayerNames() {
        int[] prayerNameArrays = prayerNameArrayIds();
        int methodIndex = getMethodIndex();
        // A negative stored index falls back to the generic names.
        if(methodIndex < 0) methodIndex = 0;
        return AppContext.instance.getResources().getStringArray(prayerNameArrays[methodIndex]);
    }

    /**
     * Subtracts the lead time from the prayer's hour and minute and formats the result as 24-hour
     * HH:mm, e.g. 13:05 with 10 gives 12:55.
     */
    public static String formatTime(PrayerTime placeResultItem, int premindMinute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, placeResultItem.getHour());
        calendar.set(Calendar.MINUTE, placeResultItem.getMinute());
        calendar.add(Calendar.MINUTE, -premindMinute);
        return new SimpleDateFormat("HH:mm").format(calendar.getTime());
    }


    /**
     * Choosing a sound resets pre-reminder lead time and tune offset to 0 and enables
     * pre-reminding. The config is then saved through the setter that notifies.
     */
    public static void setAdhanType(int index, int selected){
        PrayerTimeSingleConfig config = AppSettings.getInstance().getPrayerTimeConfig(index);
        if (config == null) {
            config = new PrayerTimeSingleConfig(index, selected, 0, 0, true);
        }else {
            config.setAdhanRingtonType(selected);
            config.setPreRemind(0);
            config.setTuneOffset(0);
            config.setEnablePremind(true);
        }

        AppSettings.getInstance().setPrayerTimeConfig(index, config);
    }
}
