/*
 * Only forwards the broadcast: it posts an empty PrayConditionChangedEvent on the app's event bus
 * and leaves rescheduling and refreshing to the subscribers.
 */
package com.dranonor.muslim.qibla.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.EventBusProvider;
import unnamed.ModelWrappers;

/**
 * The clock or the time zone was changed: the prayer conditions changed, so the day's alarms are
 * scheduled again and the shown times refreshed (MainActivity.prayConditionChangedEvent).
 */
public class TimeSetChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action is not checked, so every broadcast delivered here is treated the
        // same way.
        EventBusProvider.getInstance().post(new ModelWrappers.PrayConditionChangedEvent());
    }
}
