/*
 * A settings screen for calendar event reminders and the Hijri date correction. Each row reads and
 * writes a stored index in AppSettings. That same index picks the row's label from a string array,
 * so the arrays and the stored values must stay in step. Turning reminders on or off enables or
 * disables the time row. Every change is reported through EventTracker, and choosing a time also
 * logs a summary through EventHelper. The row fields and click methods are attached by
 * CalendarSettingActivity_ViewBinding.
 */
package com.dranonor.muslim.qibla.calendar.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import butterknife.BindView;
import butterknife.OnClick;

import com.almelia.base.activity.BusinessActivity;
import com.caltezo.widget.ListItemLayout;
import com.lansaren.common.firebase.EventHelper;
import com.dranonor.muslim.qibla.R;

import unnamed.AppSettings;
import unnamed.DialogBuilder;
import unnamed.EventTracker;
import unnamed.MuslimLocationStore;

public class CalendarSettingActivity extends BusinessActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CalendarSettingActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar_setting;
    }

    /**
     * These fields are package-visible so that the binding class in this package can assign them.
     */
    @BindView(R.id.li_notification)
    ListItemLayout liNotification;
    @BindView(R.id.li_notification_time)
    ListItemLayout liNotificationTime;
    @BindView(R.id.li_hijri_correctio)
    ListItemLayout liHijriCorrectio;

    @Override
    public void initListeners() {
        getToolbar().setTitle(R.string.muslim_calendar);
    }

    @Override
    public void loadData() {
        // The stored positions must lie within these arrays, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        liNotificationTime.setValue(getResources().getStringArray(R.array.calendar_times)[AppSettings.getInstance().getCalendarEventNotifyTimePosition()]);
        liHijriCorrectio.setValue(getResources().getStringArray(R.array.calendar_correction_days)[AppSettings.getInstance().getHijriCorrectionDaysPosition()]);
    }

    @Override
    public void initObservers() {
        boolean notify = AppSettings.getInstance().isCalendarEventNotifyEnable();
        liNotification.setSwitchOn(notify);
        // The time row is usable only while reminders are on, and onNotificationToggled keeps it
        // that way.
        liNotificationTime.setEnabled(notify);

        liNotification.setOnSwitchChangeListener(this::onNotificationToggled);
    }

    private void onNotificationToggled(boolean checked) {
        // The flag is saved as soon as the switch changes, with no confirmation step.
        AppSettings.getInstance().setCalendarEventNotifyEnable(checked);
        liNotificationTime.setEnabled(checked);

        //计算 是否开启了
        EventTracker.getInstance().createEvent("e_islam_calendar_setting")
                .put("type", "notify")
                .put("value", checked)
                .send();
    }

    private void logCalendarSettings() {
        // Builds a JSON-shaped string by concatenation; the correction entry is the stored list
        // index, not the label shown.
        EventHelper.logEvent("CalendarSetting", "{ \"city\":\"" + AppSettings.getInstance().getCity() + "\", " +
                "\"latLng\":\"" + MuslimLocationStore.getInstance().getLatLng() + "\"" + ", " +
                "\"calendarCorrectDay\":\"" + AppSettings.getInstance().getHijriCorrectionDaysPosition() + "\"" + "}");
    }

    @OnClick(R.id.li_notification)
    public void onLiNotificationClicked() {
        // A click anywhere on the row is passed to the switch's resetSwitch rather than changing
        // any settings here.
        liNotification.resetSwitch();
    }

    @OnClick(R.id.li_notification_time)
    public void onLiNotificationTimeClicked() {
        // Read before the dialog opens so that the chosen index maps to the same labels the dialog
        // lists from R.array.calendar_times.
        String[] timeDescs = getResources().getStringArray(R.array.calendar_times);
        DialogBuilder.with(this)
                .setTitle(R.string.set_time)
                .setNegativeButton(R.string.cancel)
                .setSingleChoiceItems(R.array.calendar_times,
                        AppSettings.getInstance().getCalendarEventNotifyTimePosition(),
                        (dialog, which) -> onTimeSelected(timeDescs, dialog, which))
                .show();
    }

    private void onTimeSelected(String[] timeDescs, DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is the checked item's index in calendar_times and is stored unchanged.
        AppSettings.getInstance().setCalendarEventNotifyTimePosition(which);
        liNotificationTime.setValue(timeDescs[which]);

        //选择了什么时间
        EventTracker.getInstance().createEvent("e_islam_calendar_setting")
                .put("type", "notifyTime")
                .put("value", timeDescs[which])
                .send();
        // Only choosing a time sends this summary; the toggle and the correction do not.
        logCalendarSettings();
    }

    @OnClick(R.id.li_hijri_correctio)
    public void onLiHijriCorrectioClicked() {
        DialogBuilder.with(this)
                .setTitle(R.string.hijri_correction)
                .setNegativeButton(R.string.cancel)
                .setSingleChoiceItems(R.array.calendar_correction_days,
                        AppSettings.getInstance().getHijriCorrectionDaysPosition(),
                        (dialog, which) -> onCorrectionSelected(dialog, which))
                .show();
    }

    private void onCorrectionSelected(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The choice is tracked before it is stored, and its label comes from the same array
        // indexed by which.
        EventTracker.getInstance().createEvent("e_islam_calendar_setting")
                .put("type", "dateCorrect")
                .put("value", getResources().getStringArray(R.array.calendar_correction_days)[which])
                .send();
        AppSettings.getInstance().setHijriCorrectionDaysPosition(which);
        // The label is read back through the position just stored, which equals which.
        liHijriCorrectio.setValue(getResources().getStringArray(R.array.calendar_correction_days)[AppSettings.getInstance().getHijriCorrectionDaysPosition()]);
    }
}
