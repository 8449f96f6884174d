/*
 * Groups three unrelated static helpers. One tests connectivity using the application context. One
 * checks for Ramadan on the corrected Hijri date. The last group reads, replaces or deletes the
 * one note of a solar day. Notes live in the per-month lists that AppSettings returns for a date.
 * Every change rebuilds that list without the day's entries and then stores it twice.
 */
package unnamed;

import com.caltezo.BaseApplication;
import com.dranonor.muslim.qibla.calendar.event.CalendarEventBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Network check without a context, the fasting-month test, and the one note a solar day holds,
 * kept in the month's event list of AppSettings with a cloud copy through ModuleDataStore.
 */
public class NetworkChecker {

    /**
     * The ninth Hijri month.
     */
    private static final int RAMADAN = 9;

    public static boolean isConnected() {
        return NetworkHelper.isNetworkAvailable(BaseApplication.getContext());
    }

    /**
     * Whether the day falls in Ramadan, with the user's Hijri correction applied.
     */
    public static boolean isInFitr(Calendar day) {
        // Only the Hijri month number is compared; the day and the year play no part.
        return CalendarUtil.applyOffset(day).getMonth() == RAMADAN;
    }

    public static CalendarEventBean getEvent(CalendarDate solarDate) {
        List<CalendarEventBean> events = AppSettings.getInstance().getCalendarEvents(solarDate);
        if (events != null) {
            for (CalendarEventBean event : events) {
                // Returns the first entry for that day. It returns null when there is none, or
                // when no list is stored.
                if (solarDate.equals(event.getSolarDate())) {
                    return event;
                }
            }
        }
        return null;
    }

    /**
     * Replaces the day's note, if any, with this one.
     */
    public static void saveEvent(CalendarDate solarDate, CalendarEventBean event) {
        // The day's entries are removed first, so at most one note per day remains, even if the
        // list held duplicates.
        List<CalendarEventBean> events = eventsWithout(solarDate);
        events.add(event);
        storeEvents(solarDate, events);
    }

    public static void deleteEvent(CalendarDate solarDate) {
        // The list is written back even when nothing was removed.
        storeEvents(solarDate, eventsWithout(solarDate));
    }

    private static List<CalendarEventBean> eventsWithout(CalendarDate solarDate) {
        List<CalendarEventBean> events = new ArrayList<>();
        List<CalendarEventBean> stored = AppSettings.getInstance().getCalendarEvents(solarDate);
        if (stored != null) {
            for (CalendarEventBean event : stored) {
                if (!solarDate.equals(event.getSolarDate())) {
                    events.add(event);
                }
            }
        }
        return events;
    }

    private static void storeEvents(CalendarDate solarDate, List<CalendarEventBean> events) {
        // AppSettings is written first, then ModuleDataStore gets the same list.
        AppSettings.getInstance().setCalendarEvents(solarDate, events);
        ModuleDataStore.getInstance().saveCalendarEvents(solarDate, events);
    }
}
