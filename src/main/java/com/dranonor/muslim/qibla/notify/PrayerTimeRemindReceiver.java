/*
 * Shows the prayer-time notifications fired by broadcast alarms, and sets the alarms again after a
 * reboot. The adhan path and the pre-adhan path each read the prayerNameIndex extra and stop when
 * it is absent or notifications are muted. Each then creates a per-prayer high-importance channel
 * on Android O and later and posts under its own fixed id: 1000 for the adhan, 1001 for the
 * reminder. So one of each can be visible at once. The adhan's sound, vibration and length come
 * from the user's choices held by AppSettings and AdhanManager.
 */
package com.dranonor.muslim.qibla.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.almelia.business.entity.LocationCompat;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.pray.PrayerNotifyActivity;

import unnamed.AdhanManager;
import unnamed.AppLogger;
import unnamed.AppSettings;
import unnamed.EventTracker;
import unnamed.MuslimLocationStore;
import unnamed.NotificationChannelUtils;
import unnamed.PrayerAlarmScheduler;
import unnamed.PrayerTimeProvider;

/**
 * Keeps no state of its own. Every value is read from the intent or the app's singletons on each
 * broadcast.
 */
public class PrayerTimeRemindReceiver extends BroadcastReceiver {

    /**
     * Routes on the intent action: adhan, pre-adhan, or boot, where the alarms are set again.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.log("接收到通知广播"+intent.getAction());
        String action = intent.getAction();
        if ("com.dranonor.muslim.qibla.ADHAN_NOTIFICATION".equals(action)) {
            // The show event is sent before the mute and index checks inside
            // showAdhanNotification, so it is counted even when nothing is posted.
            EventTracker.getInstance().createEvent("e_notification_pray_show").send();
            showAdhanNotification(context, intent);
        } else if ("com.dranonor.muslim.qibla.PRE_ADHAN_NOTIFICATION".equals(action)) {
            EventTracker.getInstance().createEvent("e_notification_pre_pray_show").send();
            showPreAdhanNotification(context, intent);
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            // alarms do not survive a reboot, so they are set again
            PrayerAlarmScheduler.scheduleDayAlarms(context);
        }
    }

    /**
     * Posts the reminder shown premindMinute minutes before a prayer. It returns silently without
     * a prayer index or a positive minute count, or while notifications are muted.
     */
    private void showPreAdhanNotification(Context context, Intent intent) {
        int prayerNameIndex = intent.getIntExtra("prayerNameIndex", -1);
        int premindMinute = intent.getIntExtra("premindMinute", -1);
        if (prayerNameIndex == -1 || premindMinute <=0 || AppSettings.getInstance().isNotificationMuted()) {
            return;
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each prayer gets its own pre-adhan channel, for example index 2 gives
        // "com.dranonor.muslim.qibla2notification_pre_adhan".
        String channelId = "com.dranonor.muslim.qibla" + prayerNameIndex + "notification_pre_adhan";
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannelUtils.deleteStaleChannels(notificationManager, channelId);
            NotificationChannel notificationChannel = new NotificationChannel(
                    channelId,
                    PrayerTimeRemindReceiver.class.getSimpleName(),
                    NotificationManager.IMPORTANCE_HIGH
            );
            notificationManager.createNotificationChannel(notificationChannel);
        }
        String prayerName = PrayerAlarmScheduler.prayerName(prayerNameIndex);
        LocationCompat location = MuslimLocationStore.getInstance().getCurrentLocation();
        String city = location == null ? "" : location.getCity();
        String timeText = PrayerTimeProvider.getTimeText(prayerNameIndex);
        String text = context.getString(R.string.PrayerNameInLocationWithinMinutes,
                prayerName, city,
                String.valueOf(premindMinute),
                timeText);
        // Request code 101 with FLAG_CANCEL_CURRENT is used only by the pre-adhan notification.
        // The adhan notification uses its own request code, so posting one leaves the other's
        // pending intent in place.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 101, PrayerNotifyActivity.newIntent(context,prayerNameIndex), PendingIntent.FLAG_CANCEL_CURRENT);
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setContentIntent(pendingIntent)
                .setContentTitle(context.getString(R.string.app_name))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(text)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setTicker(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .build();
        // Id 1001 differs from the adhan's 1000, so a reminder and its adhan can both be on
        // screen. A later reminder replaces the earlier one.
        notificationManager.notify(1001, notification);
    }

    private void showAdhanNotification(Context context, Intent intent) {
        int prayerNameIndex = intent.getIntExtra("prayerNameIndex", -1);
        // -1 is the default for a missing extra, so an alarm intent without a prayer index posts
        // nothing.
        if (prayerNameIndex == -1 || AppSettings.getInstance().isNotificationMuted()) {
            // 不提醒
            return;
        }
        // The user's adhan choice for this prayer decides the type, the sound and, for type 3, the
        // wake length below.
        int adhanSelectId = AppSettings.getInstance().getPrayerSelectId(prayerNameIndex);
        int adhanType = AdhanManager.getInstance().getAdhanType(context, adhanSelectId);
        // A null uri leaves both the channel and the builder without a custom sound.
        Uri uri = AdhanManager.getInstance().getAdhanUri(context, adhanSelectId);
        boolean vibration = AppSettings.getInstance().isVibrationEnabled();
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android O and later, sound and vibration belong to the channel, and an app cannot
        // change them once the channel exists. So changed choices only take effect on a channel
        // that is created anew.
        String channelId = AdhanManager.getInstance().getChannelId(prayerNameIndex);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannelUtils.deleteStaleChannels(notificationManager, channelId);
            NotificationChannel notificationChannel = new NotificationChannel(
                    channelId,
                    AdhanManager.getInstance().getPrayerName(context, prayerNameIndex),
                    NotificationManager.IMPORTANCE_HIGH
            );
            if (uri != null) {
                // Notification-event usage with sonification content plays the chosen sound as a
                // notification sound rather than as media.
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                        .build();
                notificationChannel.setSound(uri, audioAttributes);
            }

            if (vibration) {
                // The pattern waits 300 ms, then gives five 1000 ms pulses, each followed by 500
                // ms off. In all that is 300 + 5 × 1500 = 7800 ms.
                long[] vibrationPattern = new long[] {
                        300, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500
                };
                notificationChannel.setVibrationPattern(vibrationPattern);
            }
            notificationManager.createNotificationChannel(notificationChannel);
        }


        String notificationTitle = context.getString(R.string.adhan_notification_title,
                PrayerAlarmScheduler.prayerName(prayerNameIndex),
                PrayerTimeProvider.getTimeText(prayerNameIndex));

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, PrayerNotifyActivity.newIntent(context,prayerNameIndex), PendingIntent.FLAG_CANCEL_CURRENT);
        // The builder repeats the channel's sound and vibration because devices before O take them
        // from the notification itself.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(notificationTitle)
                .setContentText(context.getString(R.string.click_look_prayertime))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);
        // On Lollipop and later the full content shows on the lock screen. The full-screen intent
        // lets the system open PrayerNotifyActivity directly instead of only showing the
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setFullScreenIntent(pendingIntent, true);
        }
        // The alarm category tells the system to treat this notification as an alarm.
        builder.setCategory(NotificationCompat.CATEGORY_ALARM);
        if (uri != null) {
            builder.setSound(uri, AudioManager.STREAM_NOTIFICATION);
        }
        if (vibration) {
            long[] vibrationPattern = new long[] {
                    300, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500
            };
            builder.setVibrate(vibrationPattern);
        }
        // Only adhan type 3 on API 22 and up wakes the screen. The duration is converted from
        // seconds, e.g. 180 becomes 180000 ms, and the timed acquire lets the lock go by itself
        // after that span. A duration of zero or less takes no lock.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && adhanType == 3) {
            int durationMillis = AdhanManager.getInstance().getAdhanDuration(context, adhanSelectId) * 1000;
            if (durationMillis > 0) {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "MuslimReminder:prayer");
                wakeLock.acquire(durationMillis);
            }
        }
        // Fixed id 1000, so each adhan replaces the one before it.
        notificationManager.notify(1000, builder.build());
    }
}
