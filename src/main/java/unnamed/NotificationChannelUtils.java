/*
 * Helpers for Android 8 and later that count the app's shown notifications per channel and delete
 * channels that have none.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import java.util.List;

public class NotificationChannelUtils {
    /**
     * 删除所有残留的Channel
     *
     * @param channelIdExc 指定保留的channel
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void deleteStaleChannels(NotificationManager mNM, String channelIdExc) {
        // 先只针对Android 8 及以上的设备
        List<NotificationChannel> channels = mNM.getNotificationChannels();

        // Nothing is deleted while fewer than 5 channels exist. Otherwise every channel except
        // channelIdExc whose count is 0 is deleted, and a count of -1 for an empty id keeps the
        // channel. For example, with 6 channels, one excluded and one showing 2 notifications, 4
        // are deleted.
        if (channels == null || channels.size() < 5) {
            return;
        }

        for (NotificationChannel notificationChannel : channels) {
            // 指定保留的ID和仍有通知的channel除外
            if (notificationChannel.getId() != null && !notificationChannel.getId().equals(channelIdExc) && countActiveNotifications(mNM, notificationChannel.getId()) == 0) {
                mNM.deleteNotificationChannel(notificationChannel.getId());
            }
        }
    }

    /**
     * 可以通过channelId作为Key来获取属于该channel的notifications
     *
     * @param manager   NotificationManager
     * @param channelId 指定的channel
     * @return >-1 表示无异常，反之表示是无效参数
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static int countActiveNotifications(NotificationManager manager, String channelId) {
        // Returns -1 for a null manager or an empty id. Otherwise it counts this app's currently
        // shown notifications whose channel id equals channelId, which can be 0.
        if (manager == null || TextUtils.isEmpty(channelId)) {
            return -1;
        }

        int count = 0;
        StatusBarNotification[] activeNotifications = manager.getActiveNotifications();
        for (StatusBarNotification sbn : activeNotifications) {
            Notification notification = sbn.getNotification();
            if (null != notification && channelId.equals(notification.getChannelId())) {
                count++;
            }
        }
        return count;
    }
}
