/*
 * Schedules exact alarms that wake the device and broadcast to NotificationReceiver with the event
 * type, title and content as extras. scheduleDailyVerses applies the verse switch and the
 * configured hour and minute to each daily verse and passes it to scheduleVerseAlarm, which also
 * adds the chapter and aya. scheduleEventReminder builds a calendar-event alarm and sends it
 * through scheduleAlarm. Targets already in the past are dropped, and the id decides which earlier
 * alarm a later call replaces.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.AlarmManagerCompat;

import com.dranonor.muslim.qibla.notify.NotificationReceiver;
import com.dranonor.muslim.qibla.quran.model.DailyVerseModel;

import java.util.Calendar;
import java.util.List;

public class AlarmScheduler {
    /**
     * The id is the PendingIntent request code: reusing an id with FLAG_UPDATE_CURRENT updates the
     * existing intent's extras, and setting an alarm with an equal PendingIntent replaces the
     * earlier alarm instead of adding a second one.
     */
    public static void scheduleAlarm(Context context,
                                     int id,
                                     int type,
                                     Calendar calendar,
                                     String title, String content) {
        Intent notificationIntent = new Intent(context, NotificationReceiver.class);
        notificationIntent.putExtra("eventType", type);
        notificationIntent.putExtra("title", title);
        notificationIntent.putExtra("content", content);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long target = calendar.getTimeInMillis();
        long now = Calendar.getInstance().getTimeInMillis();
        // A target exactly equal to now gives zero and is still scheduled; only strictly negative
        // intervals are skipped.
        long interval = target - now;
        if (interval < 0) {
            AppLogger.log("每日经文时间已经过了");
            return;
        }
        AppLogger.log("设置每日经文提醒");
        AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, target, pendingIntent);
    }

    public static void scheduleVerseAlarm(Context context, int alarmId, int type, Calendar target, DailyVerseModel model) {
        String title = model.getReference(context);

        Intent notificationIntent = new Intent(context, NotificationReceiver.class);
        notificationIntent.putExtra("eventType", type);

        notificationIntent.putExtra("title", title);
        notificationIntent.putExtra("content", model.getVerse());
        notificationIntent.putExtra("chapter", model.getChapterId());
        notificationIntent.putExtra("aya", model.getAya());

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmId,
                notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long interval = target.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
        if (interval < 0) {
            AppLogger.log("每日经文时间已经过了");
            return;
        }
        AppLogger.log("设置每日经文提醒");
        AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, target.getTimeInMillis(), pendingIntent);
    }

    public static void scheduleDailyVerses(Context context) {
        boolean isEnable = AppSettings.getInstance().isQuranDailyVerseEnable();
        if (!isEnable) {
            AppLogger.log("每日经文推送关闭");
            return;
        }
        List<DailyVerseModel> list = QuranManager.getInstance(context).getDailyVerses(context, false);
        for (int i = 0; i < list.size(); i++) {
            DailyVerseModel m = list.get(i);
            // Each verse keeps its own date and only the time of day is overwritten, so a verse
            // dated tomorrow fires tomorrow at the configured time, while today's verse is dropped
            // once that time has passed.
            Calendar c = Calendar.getInstance();
            c.setTime(m.getDate());

            int hour = AppSettings.getInstance().getDailyVerseNotificationHour();
            int min = AppSettings.getInstance().getDailyVerseNotificationMinute();
            c.set(Calendar.HOUR_OF_DAY, hour);
            c.set(Calendar.MINUTE, min);
            c.set(Calendar.SECOND, 0);
            // Request codes follow list position, 10000, 10001 and so on, and type 0 marks a verse
            // alarm for the receiver.
            scheduleVerseAlarm(context, 10000 + i, 0, c, m);
        }
    }

    public static void scheduleEventReminder(Context context, CalendarDate day, String event) {
        if (!AppSettings.getInstance().isCalendarEventNotifyEnable()) {
            return;
        }

        // The stored value is used directly as HOUR_OF_DAY, so it is read as an hour from 0 to 23.
        int hour = AppSettings.getInstance().getCalendarEventNotifyTimePosition();

        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, day.getYear());
        // Calendar months are zero-based, so a CalendarDate month of 3 becomes MARCH here.
        c.set(Calendar.MONTH, day.getMonth() - 1);
        c.set(Calendar.DAY_OF_MONTH, day.getDay());
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        String title = "Today you scheduled " + event;
        String content = "Tap to view the Muslim Calendar";

        int type = 2;

        //根据月和日生成提醒ID
        int id = 20000 + day.getMonth() * 100 + day.getDay();
        // The id uses only month and day: March 15 gives 20000 + 300 + 15 = 20315, so valid dates
        // fall in 20101 to 21231. Two events on the same date, or the same date in another year,
        // share an id, and the later call replaces the earlier reminder.
        scheduleAlarm(context, id, type, c, title, content);
    }
}
