/*
 * Checks the Hijri calendar screen against the UmmalquraCalendar library as an independent
 * reference: the solar and Hijri day in every grid cell, the Hijri month and year in the header,
 * and the shift the correction setting causes. It then follows a day note from the cell tap
 * through CalendarEventActivity to the alarm it schedules. From there it follows the result handed
 * back to the calendar and the notification NotificationReceiver raises for that alarm's
 * broadcast. The helpers map a position in the month's day list to a grid cell and compute the
 * expected Hijri day, so both tests share one model of the grid.
 */
package com.dranonor.muslim.qibla.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.calendar.event.CalendarEventActivity;
import com.dranonor.muslim.qibla.calendar.setting.CalendarSettingActivity;
import com.dranonor.muslim.qibla.notify.NotificationReceiver;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AlarmScheduler;
import unnamed.AppSettings;
import unnamed.CalendarDate;
import unnamed.CalendarUtil;
import unnamed.IslamicConstants;
import unnamed.DateBean;
import unnamed.NetworkChecker;

/**
 * The Hijri month view against the served Umm al-Qura calendar, the correction set in the calendar
 * settings, and a day note with its reminder and the notification it raises.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    /**
     * ButterKnife's bound clicks share one static flag that a posted task sets again; a test that
     * ended right after such a click leaves it off.
     */
    private static void allowBoundClicks() {
        // Reflection failures are rethrown as AssertionError, so callers need no throws clause.
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int ummalquraDay(CalendarDate solar, int shiftDays) {
        // CalendarDate months are 1-based and Calendar's are 0-based, hence the minus one. Noon
        // keeps the instant inside the day, so a daylight-saving shift cannot move it to a
        // neighbouring date.
        Calendar cal = new GregorianCalendar(solar.getYear(), solar.getMonth() - 1, solar.getDay(), 12, 0);
        // The correction is applied by moving the Gregorian date: with a shift of 1, the 29th is
        // checked against the Hijri day of the 30th.
        cal.add(Calendar.DATE, shiftDays);
        UmmalquraCalendar uc = new UmmalquraCalendar();
        uc.setTime(cal.getTime());
        return uc.get(Calendar.DAY_OF_MONTH);
    }

    private static View cell(MonthView monthView, int index) {
        // The grid is rows of seven, so index 9 lands in row 1, column 2. The children of
        // MonthView are taken to be row groups in day-list order.
        return ((ViewGroup) monthView.getChildAt(index / 7)).getChildAt(index % 7);
    }

    private static void assertMonthAgrees(MonthView monthView, int shiftDays) {
        List<DateBean> days = monthView.getMonthData().getDays();
        // Checks every entry of the month data, not only the ones matched by indexOf.
        // solar.toString() labels the failing cell in the message.
        for (int i = 0; i < days.size(); i++) {
            CalendarDate solar = days.get(i).getSolarDate();
            View cell = cell(monthView, i);
            assertEquals(String.valueOf(solar.getDay()), ((TextView) cell.findViewById(R.id.tv_solar_day)).getText().toString());
            assertEquals(solar.toString(), String.valueOf(ummalquraDay(solar, shiftDays)),
                    ((TextView) cell.findViewById(R.id.tv_islamic_day)).getText().toString());
        }
    }

    private static int indexOf(MonthView monthView, CalendarDate solar) {
        List<DateBean> days = monthView.getMonthData().getDays();
        for (int i = 0; i < days.size(); i++) {
            // Only entries whose type is 1 can match. A date that is not shown fails the test
            // instead of returning -1.
            if (days.get(i).getType() == 1 && days.get(i).getSolarDate().equals(solar)) {
                return i;
            }
        }
        throw new AssertionError(solar + " not shown");
    }

    @Test
    public void monthShowsUmmalquraDaysAndTheCorrectionMovesThem() {
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        MonthView monthView = activity.findViewById(R.id.month_view);
        // Under the correction the settings hold at start, every cell must match the library with
        // no shift.
        assertMonthAgrees(monthView, 0);

        // a month back with the arrow: every cell again, and the Hijri months named in the header
        CalendarDate shown = monthView.getMonth();
        activity.findViewById(R.id.tv_prev_month).performClick();
        assertEquals(CalendarUtil.addMonths(-1, shown), monthView.getMonth());
        assertMonthAgrees(monthView, 0);
        // a month without notes lists none
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerview_events)).getAdapter().getItemCount());
        CalendarDate first = new CalendarDate(monthView.getMonth().getYear(), monthView.getMonth().getMonth(), 1);
        Calendar firstDay = new GregorianCalendar(first.getYear(), first.getMonth() - 1, 1, 12, 0);
        UmmalquraCalendar hijriFirst = new UmmalquraCalendar();
        hijriFirst.setTime(firstDay.getTime());
        // Calendar.MONTH is 0-based, so one is added before getMonthName. The header must begin
        // with the Hijri month and year of the first Gregorian day of the month shown.
        assertTrue(((TextView) activity.findViewById(R.id.tv_hijri_month)).getText().toString().startsWith(
                IslamicConstants.getMonthName(hijriFirst.get(Calendar.MONTH) + 1) + " " + hijriFirst.get(Calendar.YEAR)));

        // calendar settings: Hijri correction "+1 days"
        CalendarSettingActivity settings = Robolectric.buildActivity(CalendarSettingActivity.class).setup().get();
        // The row is a bound click, and an earlier test may have left the shared flag off.
        allowBoundClicks();
        settings.findViewById(R.id.li_hijri_correctio).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // List position 3 is the entry that yields a correction of 1 day, as the next assertion
        // confirms.
        dialog.getListView().performItemClick(null, 3, 3);
        ShadowLooper.idleMainLooper();
        assertEquals(1, AppSettings.getInstance().getHijriCorrectionDays());

        // Going forward and back rebuilds the grid for the same month under the new correction.
        activity.findViewById(R.id.tv_next_month).performClick();
        activity.findViewById(R.id.tv_prev_month).performClick();
        assertMonthAgrees(monthView, 1);
        // With the shift of 1, the first of the month must show the Hijri day of the 2nd.
        View firstCell = cell(monthView, indexOf(monthView, first));
        assertEquals(String.valueOf(ummalquraDay(first, 1)), ((TextView) firstCell.findViewById(R.id.tv_islamic_day)).getText().toString());
        // Puts the correction position back to 2 after this test moved it to 3.
        AppSettings.getInstance().setHijriCorrectionDaysPosition(2);
    }

    @Test
    public void dayNoteShowsOnItsDaySetsItsReminderWhichNotifiesTheCalendar() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<CalendarActivity> controller = Robolectric.buildActivity(CalendarActivity.class).setup();
        CalendarActivity activity = controller.get();
        MonthView monthView = activity.findViewById(R.id.month_view);
        activity.findViewById(R.id.tv_next_month).performClick();
        CalendarDate month = monthView.getMonth();
        // Day 15 of the next month, a day that always exists in the month grid.
        CalendarDate day = new CalendarDate(month.getYear(), month.getMonth(), 15);
        cell(monthView, indexOf(monthView, day)).performClick();

        // Tapping the cell starts CalendarEventActivity for a result, carrying the day.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CalendarEventActivity.class.getName(), started.getComponent().getClassName());
        CalendarEventActivity eventActivity = Robolectric.buildActivity(CalendarEventActivity.class, started).setup().get();
        ((EditText) eventActivity.findViewById(R.id.et_title)).setText("Visit family");
        ((EditText) eventActivity.findViewById(R.id.et_notes)).setText("after Asr");
        // Saving is the first right-hand toolbar button followed by the positive button of its
        // confirmation dialog.
        eventActivity.getToolbar().getRightButton(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(eventActivity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(eventActivity).getResultCode());
        // The note is read back from storage for that day through NetworkChecker.getEvent.
        assertEquals("Visit family", NetworkChecker.getEvent(day).getTitle());

        // the reminder: day 15 at the default notification hour (position 9 = 9:00)
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // Day and hour are read in the default time zone, the same one Calendar.getInstance uses.
        assertEquals(15, at.get(Calendar.DAY_OF_MONTH));
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));

        // back in the calendar the day is marked and the note listed
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(eventActivity).getResultIntent());
        RecyclerView events = activity.findViewById(R.id.recyclerview_events);
        // Measuring and laying out makes the RecyclerView create the child view that getChildAt
        // reads.
        events.measure(0, 0);
        events.layout(0, 0, 1000, 1000);
        assertEquals(1, events.getAdapter().getItemCount());
        TextView title = events.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("Visit family", title.getText().toString());

        // the alarm fires: the notification opens the calendar
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        // Instead of waiting for the alarm, the receiver is called directly with the broadcast the
        // alarm would send.
        new NotificationReceiver().onReceive(context, broadcast);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(2000);
        assertTrue(notification.extras.getString(Notification.EXTRA_TITLE).contains("Visit family"));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CalendarActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void notesOnTwoDaysOfDifferentMonthsKeepTheirOwnReminders() {
        Context context = RuntimeEnvironment.getApplication();
        // Both dates fall next year, so they lie in the future whatever today's date is.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        AlarmScheduler.scheduleEventReminder(context, new CalendarDate(year, 1, 21), "Visit family");
        AlarmScheduler.scheduleEventReminder(context, new CalendarDate(year, 2, 11), "Charity");
        // Two different days must leave two alarms. A reminder that reused the same PendingIntent
        // identity would replace the first, and the count would be 1.
        assertEquals(2, shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }
}
