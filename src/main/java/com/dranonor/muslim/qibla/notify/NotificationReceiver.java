/*
 * Turns a broadcast into a daily-verse or calendar notification. onReceive reads the title,
 * content, eventType, chapter and aya extras, picks the screen a tap should open, registers the
 * verse channel on Android O and later, and posts one notification whose expanded view is a custom
 * layout filled with the same title and content. The channel id string is written twice, once for
 * the channel and once for the builder, and both copies must stay identical.
 */
package com.dranonor.muslim.qibla.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.calendar.CalendarActivity;
import com.dranonor.muslim.qibla.main.MainActivity;
import com.dranonor.muslim.qibla.quran.detail.SuraActivity;

import unnamed.AppLogger;
import unnamed.EventTracker;
import unnamed.NotificationChannelUtils;

/**
 * 接收通知广播 显示 通知
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        int eventType = intent.getIntExtra("eventType", -1);

        int chapter = intent.getIntExtra("chapter", -1);
        int aya = intent.getIntExtra("aya", -1);

        Intent intentCal = new Intent();
        PendingIntent pendingIntent = null;

        switch (eventType) {
            case 0:
                EventTracker.getInstance().createEvent("e_notification_daily_verse_show").send();
                // Without a chapter the tap opens the main screen. The break leaves pendingIntent
                // null, so the request-code-102 branch below wraps that intent.
                if(chapter<=0){
                    intentCal = MainActivity.createIntent(context);
                    break;
                }
                intentCal = SuraActivity.createAyaIntent(context,chapter,aya);
                // FLAG_UPDATE_CURRENT rewrites the extras of an existing matching pending intent,
                // so a tap opens the newest chapter and aya rather than an earlier one.
                pendingIntent=PendingIntent.getActivity(context,100, intentCal, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 1:
            case 2:
                intentCal.setClass(context, CalendarActivity.class);
                break;
        }

        // The calendar events and the chapterless verse case share this branch. Request code 102
        // keeps it apart from the verse intent's 100.
        if(pendingIntent==null) {
            pendingIntent = PendingIntent.getActivity(context, 102,
                    intentCal, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId = "com.dranonor.muslim.qibla.verse";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, NotificationReceiver.class.getSimpleName(), NotificationManager.IMPORTANCE_HIGH);
            NotificationChannelUtils.deleteStaleChannels(manager, channelId);
            manager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "com.dranonor.muslim.qibla.verse");

        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notification_quran_verse);
        mRemoteViews.setTextViewText(R.id.tv_content, content);
        mRemoteViews.setTextViewText(R.id.tv_title, title);

        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(content);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        mBuilder.setCustomBigContentView(mRemoteViews);
        mBuilder.setAutoCancel(true);
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        // Setting all bits turns on every default, so the system's default sound, vibration and
        // lights apply.
        mBuilder.setDefaults(0xffffffff);
        mBuilder.setTicker(title);

        // The id is fixed at 2000, so each broadcast replaces the previous notification from this
        // receiver instead of adding another.
        manager.notify(2000, mBuilder.build());
        AppLogger.log("每日经文提醒");
    }
}
