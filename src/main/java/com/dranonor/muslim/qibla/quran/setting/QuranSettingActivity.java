/*
 * Screen of Quran reading and reminder settings, where each row is a ListItemLayout. initObservers
 * loads the stored values from AppSettings into the rows and attaches switch listeners. Those
 * listeners write each change back to AppSettings, and most also send an e_quran_setting tracking
 * event. Rows with choices open a single-choice dialog or a time picker, save the pick, refresh
 * the row's shown value and log it. Enabling the daily verse or changing its time re-runs
 * AlarmScheduler.scheduleDailyVerses through runInBackground.
 */
package com.dranonor.muslim.qibla.quran.setting;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.almelia.base.activity.BusinessActivity;
import com.caltezo.widget.ListItemLayout;
import com.dranonor.muslim.qibla.R;

import unnamed.AlarmScheduler;
import unnamed.AppSettings;
import unnamed.DialogBuilder;
import unnamed.EventTracker;

public class QuranSettingActivity extends BusinessActivity {
    @BindView(R.id.li_translation)
    ListItemLayout liTranslation;
    @BindView(R.id.li_last_read)
    ListItemLayout liLastRead;
    @BindView(R.id.li_daily_push)
    ListItemLayout liDailyPush;
    @BindView(R.id.li_daily_push_time)
    ListItemLayout liDailyPushTime;
    @BindView(R.id.li_auto_scroll)
    ListItemLayout liAutoScroll;
    @BindView(R.id.li_keep_screen_on)
    ListItemLayout liKeepScreenOn;
    @BindView(R.id.li_at_end_action)
    ListItemLayout liAtEndAction;
    @BindView(R.id.li_repeat_verse)
    ListItemLayout liRepeatVerse;

    /**
     * Plain start with the default transition; the argument only needs to be a Context.
     */
    public static void launch(Context fragmentActivity) {
        fragmentActivity.startActivity(new Intent(fragmentActivity, QuranSettingActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quran_globe_setting;
    }

    @Override
    public void initListeners() {
        getToolbar().setTitle(R.string.quran_setting);
    }

    /**
     * Nothing is loaded here; the stored values are read synchronously in initObservers.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void initObservers() {
        liAtEndAction.setValue(AppSettings.getInstance().getPlayAtEndMethodName(fragmentActivity));
        liDailyPushTime.setValue(AppSettings.getInstance().getDailyVerseNotificationHour() + ":" + AppSettings.getInstance().getDailyVerseNotificationMinute());
        liRepeatVerse.setValue(AppSettings.getInstance().getRepeatJuzMethodName());

        liAutoScroll.setSwitchOn(AppSettings.getInstance().isAutoScroll());
        liAutoScroll.setOnSwitchChangeListener((value) -> saveAutoScroll(value));

        liKeepScreenOn.setSwitchOn(AppSettings.getInstance().isKeepScreenOn());
        liKeepScreenOn.setOnSwitchChangeListener((value) -> saveKeepScreenOn(value));
        // The last-read row is hidden, yet its switch state and listener are still set from
        // AppSettings.
        liLastRead.setVisibility(View.GONE);
        liLastRead.setSwitchOn(AppSettings.getInstance().isQuranProgressRemind());
        liLastRead.setOnSwitchChangeListener((value) -> saveLastRead(value));
        boolean switchOn = AppSettings.getInstance().isQuranDailyVerseEnable();
        liDailyPush.setSwitchOn(switchOn);
        // The time row is only usable while daily verses are enabled; onDailyPushChanged keeps the
        // two in step afterwards.
        liDailyPushTime.setEnabled(switchOn);
        liDailyPush.setOnSwitchChangeListener((value) -> onDailyPushChanged(value));
    }

    private static void saveAutoScroll(boolean flag) {
        AppSettings.getInstance().setAutoScroll(flag);
        EventTracker.getInstance().createEvent("e_quran_setting").put("type", "autoScroll").put("value", flag).send();
    }

    private static void saveKeepScreenOn(boolean flag) {
        EventTracker.getInstance().createEvent("e_quran_setting").put("type", "screenOn").put("value", flag).send();
        AppSettings.getInstance().setKeepScreenOn(flag);
    }

    private static void saveLastRead(boolean flag) {
        AppSettings.getInstance().setQuranProgressRemind(flag);
    }

    /**
     * Saves the flag and toggles the time row first, then logs the event. The alarm is rescheduled
     * in the background only when the switch turns on; turning it off makes no scheduler call
     * here.
     */
    private void onDailyPushChanged(boolean value) {
        AppSettings.getInstance().setQuranDailyVerseEnable(value);
        liDailyPushTime.setEnabled(value);

        EventTracker.getInstance().createEvent("e_quran_setting").put("type", "push").put("value", value).send();
        if (value) {
            runInBackground(new Runnable() {
                @Override
                public void run() {
                    AlarmScheduler.scheduleDailyVerses(QuranSettingActivity.this);
                }
            });
        }
    }

    @OnClick(R.id.li_translation)
    public void onLiTranslationClicked() {
        TranslationSettingV2Activity.start(fragmentActivity);
    }

    @OnClick(R.id.li_last_read)
    public void onLiLastReadClicked() {
        // Row clicks on switch rows call the row's resetSwitch; the value is saved only through
        // the switch-change listener set in initObservers.
        liLastRead.resetSwitch();
    }

    @OnClick(R.id.li_daily_push)
    public void onLiDailyPushClicked() {
        liDailyPush.resetSwitch();
    }

    @OnClick(R.id.li_daily_push_time)
    public void onLiDailyPushTimeClicked() {
        // The picker opens at 21:30 in 24-hour mode each time, not at the stored time.
        TimePickerDialog t = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, final int hourOfDay, final int minute) {
                AppSettings.getInstance().setDailyVerseNotificationTime(hourOfDay, minute);
                // Values below 10 get a leading zero, so hour 7 and minute 5 show as 07:05, while
                // 21 and 30 show as 21:30.
                liDailyPushTime.setValue((hourOfDay > 9 ? hourOfDay : ("0" + hourOfDay)) + ":" + (minute > 9 ? minute : ("0" + minute)));
                // Rescheduling follows the save so AlarmScheduler reads the new time, and it is
                // run through runInBackground rather than on the UI thread.
                runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        AlarmScheduler.scheduleDailyVerses(QuranSettingActivity.this);
                    }
                });
                // The event carries the unpadded time, so 7 and 5 are sent as 7:5.
                EventTracker.getInstance().createEvent("e_quran_setting").put("type", "pushTime").put("value", hourOfDay + ":" + minute).send();
            }
        }, 21, 30, true);
        t.show();
    }

    @OnClick(R.id.li_auto_scroll)
    public void onLiAutoScrollClicked() {
        liAutoScroll.resetSwitch();
    }

    @OnClick(R.id.li_keep_screen_on)
    public void onLiKeepScreenOnClicked() {
        liKeepScreenOn.resetSwitch();
    }

    @OnClick(R.id.li_at_end_action)
    public void onLiAtEndActionClicked() {
        DialogBuilder.with(this)
                .setTitle(R.string.at_the_end_of_sura)
                .setNegativeButton(R.string.cancel)
                .setSingleChoiceItems(R.array.stop_methods, AppSettings.getInstance().getPlayAtEndMethod(), (dialog, position) -> onAtEndActionSelected(dialog, position))
                .show();
    }

    private void onAtEndActionSelected(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The row label is read back from AppSettings after saving, so it shows the name for the
        // index just stored.
        AppSettings.getInstance().setPlayAtEndMethod(which);
        liAtEndAction.setValue(AppSettings.getInstance().getPlayAtEndMethodName(fragmentActivity));
        EventTracker.getInstance().createEvent("e_quran_setting").put("type", "playAtEnd").put("value", which).send();
    }

    @OnClick(R.id.li_repeat_verse)
    public void onLiRepeatVerseClicked() {
        DialogBuilder.with(this)
                .setTitle(R.string.repeat_each_verse)
                .setNegativeButton(R.string.cancel)
                .setSingleChoiceItems(R.array.repeat_methods, Math.min(AppSettings.getInstance().getRepeatJuzMethodPosition(), 4), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The last entry is "forever", stored as 9999 as the audio panel does.
                        AppSettings.getInstance().setRepeatJuzMethodPosition(which == 4 ? 9999 : which);
                        liRepeatVerse.setValue(AppSettings.getInstance().getRepeatJuzMethodName());
                        EventTracker.getInstance().createEvent("e_quran_setting").put("type", "repeat").put("value", which).send();
                    }
                })
                .show();
    }
}
