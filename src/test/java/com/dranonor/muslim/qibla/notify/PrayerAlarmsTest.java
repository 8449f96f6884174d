/*
 * Drives the prayer alarm scheduler with the location fixed to Makkah and the default zone set to
 * Asia/Riyadh. It reads the alarms back from the shadow AlarmManager and fires them to see the
 * notifications they post. Alarms are matched by action and by a request code built from
 * tomorrow's day of month, so every test looks at tomorrow's alarms. The settings singleton and
 * the location store outlive each test, so setUp rewrites the prayer configs and the mute
 * timestamp, and tearDown puts the old zone back.
 */
package com.dranonor.muslim.qibla.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.almelia.business.entity.LocationCompat;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.pray.PrayerNotifyActivity;
import com.dranonor.muslim.qibla.pray.model.PrayerTimeSingleConfig;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.AlarmScheduler;
import unnamed.AppSettings;
import unnamed.MuslimLocationStore;
import unnamed.PrayerTime;
import unnamed.PrayerAlarmScheduler;
import unnamed.PrayerTimeProvider;

/**
 * Alarms for the computed times, the adhan and pre-adhan notifications they give, the prayer
 * screen the notification opens, and the daily-verse notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PrayerAlarmsTest {
    /**
     * Intent actions of the adhan and pre-adhan alarms; alarm() tells the two kinds apart by these
     * and adds 100 to the code for the pre-adhan.
     */
    private static final String ADHAN = "com.dranonor.muslim.qibla.ADHAN_NOTIFICATION";
    private static final String PRE_ADHAN = "com.dranonor.muslim.qibla.PRE_ADHAN_NOTIFICATION";

    /**
     * Default zone from before the test, put back in tearDown so later test classes are not left
     * on Riyadh time.
     */
    private TimeZone zone;
    private Context context;
    private ShadowAlarmManager alarms;
    private NotificationManager notifications;
    /**
     * This moment tomorrow, in the zone set above; its day of month goes into every request code
     * that alarm() looks for.
     */
    private Calendar tomorrow;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        // Set before tomorrow is created at the end of setUp, so Calendar.getInstance() gives the
        // Riyadh calendar day.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Riyadh"));
        context = RuntimeEnvironment.getApplication();
        LocationCompat makkah = new LocationCompat(21.4225, 39.8262);
        makkah.setCity("Makkah");
        makkah.setCountryCode("SA");
        makkah.setTimeZoneId("Asia/Riyadh");
        makkah.setMethod("makkah");
        MuslimLocationStore.getInstance().setCurrentLocation(makkah);
        // without the change event: a main screen left subscribed by an earlier test would
        // reschedule (and delete the adhan channels) on a background thread during the test
        for (int i = 0; i < 6; i++) {
            AppSettings.getInstance().setPrayerTimeConfigWithoutNotify(i, PrayerAlarmScheduler.defaultConfig(i));
        }
        // Zero clears any mute left by another test, so adhan alarms post their notifications.
        AppSettings.getInstance().setNotificationMuteTimestamp(0);
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private ShadowAlarmManager.ScheduledAlarm alarm(String action, int prayer) {
        // Request code is the day of month times 100, plus the prayer index, plus 100 for a
        // pre-adhan. For example, on the 15th dhuhr (2) is 1502 and its pre-adhan is 1602. The
        // method returns null when no alarm matches.
        int code = tomorrow.get(Calendar.DAY_OF_MONTH) * 100 + prayer + (PRE_ADHAN.equals(action) ? 100 : 0);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (action.equals(intent.getAction()) && shadowOf(alarm.operation).getRequestCode() == code) {
                return alarm;
            }
        }
        return null;
    }

    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        // Sends the alarm's PendingIntent; idling the main looper afterwards runs whatever the
        // receiver queued on the main thread before the notification is read.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alarmsAtTheComputedTimesGiveTheAdhanNotificationThatOpensThePrayerScreen() {
        // Adhan choice 3 for dhuhr, which the channel sound below is expected to match as
        // adhan_madina.
        AppSettings.getInstance().setPrayerSelectId(2, 3);
        PrayerAlarmScheduler.scheduleDayAlarms(context);

        PrayerTime dhuhr = PrayerTimeProvider.calculateTimes(tomorrow).get(2);
        ShadowAlarmManager.ScheduledAlarm alarm = alarm(ADHAN, 2);
        assertNotNull(alarm);
        assertEquals(dhuhr.getTimeMillis(), alarm.triggerAtTime);
        // a week ahead: six prayers a day for the six days after today
        assertTrue(alarms.getScheduledAlarms().size() >= 36);

        fire(alarm);
        Notification notification = shadowOf(notifications).getNotification(1000);
        assertNotNull(notification);
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString()
                .contains(PrayerAlarmScheduler.prayerName(2)));
        Uri sound = notifications.getNotificationChannel(notification.getChannelId()).getSound();
        // The channel's sound URI ends in the raw resource id, hence the integer parse of its last
        // segment.
        assertEquals(R.raw.adhan_madina, Integer.parseInt(sound.getLastPathSegment()));

        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PrayerNotifyActivity.class.getName(), open.getComponent().getClassName());
        PrayerNotifyActivity screen = Robolectric.buildActivity(PrayerNotifyActivity.class, open).setup().get();
        assertEquals(PrayerAlarmScheduler.prayerName(2),
                ((TextView) screen.findViewById(R.id.tv_prayer_name)).getText().toString());

        // the next prayer's notification tapped while the screen is open names that prayer
        screen.onNewIntent(PrayerNotifyActivity.newIntent(context, 4));
        assertEquals(PrayerAlarmScheduler.prayerName(4),
                ((TextView) screen.findViewById(R.id.tv_prayer_name)).getText().toString());
    }

    @Test
    public void offsetMovesTheAlarmOnceAndPreReminderShows() throws Exception {
        PrayerAlarmScheduler.scheduleDayAlarms(context);
        long before = alarm(ADHAN, 2).triggerAtTime;
        assertNull(alarm(PRE_ADHAN, 2));

        PrayerTimeSingleConfig config = AppSettings.getInstance().getPrayerTimeConfig(2);
        // Offset 5 and reminder 10, both in minutes as the asserts show. The adhan moves to before
        // + 5 min, and the reminder sits 10 min ahead of that moved time: before + 5 - 10 = before
        // - 5 min.
        config.setTuneOffset(5);
        config.setPreRemind(10);
        // The WithoutNotify setter posts no change event, so only the explicit reschedule on the
        // next line acts on the new config.
        AppSettings.getInstance().setPrayerTimeConfigWithoutNotify(2, config);
        PrayerAlarmScheduler.scheduleDayAlarms(context);
        assertEquals(before + 5 * 60000, alarm(ADHAN, 2).triggerAtTime);
        ShadowAlarmManager.ScheduledAlarm pre = alarm(PRE_ADHAN, 2);
        assertEquals(before - 5 * 60000, pre.triggerAtTime);

        fire(pre);
        Notification notification = shadowOf(notifications).getNotification(1001);
        assertNotNull(notification);
        String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The reminder text must name the prayer, the 10-minute lead and the city; the text itself
        // is the assert message, so a failure shows what was posted.
        assertTrue(text, text.contains(PrayerAlarmScheduler.prayerName(2)) && text.contains("10") && text.contains("Makkah"));
        // the adhan that follows leaves the reminder's tap working
        alarm(ADHAN, 2).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(notification.contentIntent).isCanceled());

        // muted: the adhan gives no notification
        AppSettings.getInstance().setNotificationMuteTimestamp(System.currentTimeMillis() + 3600000);
        // Clears the earlier adhan notification, so a null from id 1000 can only mean that the
        // muted firing posted nothing.
        notifications.cancelAll();
        fire(alarm(ADHAN, 2));
        assertNull(shadowOf(notifications).getNotification(1000));
        AppSettings.getInstance().setNotificationMuteTimestamp(0);
    }

    @Test
    public void dailyVerseAlarmShowsItsNotification() {
        // Cloned so tomorrow keeps its time; only the hour is set, so the minutes and seconds stay
        // those of now and match the trigger time exactly.
        Calendar at = (Calendar) tomorrow.clone();
        at.set(Calendar.HOUR_OF_DAY, 9);
        // scheduled again under the same id: the newer verse is the one shown
        AlarmScheduler.scheduleAlarm(context, 10001, 0, at, "Earlier verse", "An earlier verse");
        AlarmScheduler.scheduleAlarm(context, 10001, 0, at, "Daily verse", "A short verse");
        // picked by its own request code and receiver: prayer alarms may be set too (e.g. by a
        // main screen an earlier test left subscribed to the prayer-config event), some earlier
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        for (ShadowAlarmManager.ScheduledAlarm scheduled : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(scheduled.operation).getSavedIntent();
            // Matches on both the code 10001 and NotificationReceiver; the loop keeps the last
            // alarm that matches.
            if (shadowOf(scheduled.operation).getRequestCode() == 10001
                    && NotificationReceiver.class.getName().equals(intent.getComponent().getClassName())) {
                alarm = scheduled;
            }
        }
        assertNotNull(alarm);
        assertEquals(at.getTimeInMillis(), alarm.triggerAtTime);
        fire(alarm);
        Notification notification = shadowOf(notifications).getNotification(2000);
        assertEquals("Daily verse", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
