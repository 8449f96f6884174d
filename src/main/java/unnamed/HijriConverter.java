/*
 * Converts dates between the Gregorian calendar and Umm al-Qura Hijri dates held as CalendarDate,
 * using the ummalqura library's UmmalquraCalendar together with java.util calendars. One lazily
 * created instance is shared through getInstance, and it keeps no state between calls.
 */
package unnamed;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class HijriConverter {

    private static HijriConverter instance;

    private HijriConverter() {
    }

    public static synchronized HijriConverter getInstance() {
        if (instance == null) {
            instance = new HijriConverter();
        }
        return instance;
    }

    public CalendarDate hijriToGregorian(CalendarDate hijriDate) {
        // CalendarDate months are 1-based and Calendar months are 0-based, hence the -1 here and
        // +1 when reading results. For example, Hijri month 9 goes to the library as index 8.
        UmmalquraCalendar uc = new UmmalquraCalendar(hijriDate.getYear(), hijriDate.getMonth() - 1, hijriDate.getDay());
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(uc.getTime());

        return new CalendarDate(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH) + 1, gc.get(Calendar.DATE));
    }

    public CalendarDate gregorianToHijri(Calendar gregorianCalendar) {
        // Only the clone's time is read, so the caller's calendar is never changed.
        Calendar futureDay = (Calendar) gregorianCalendar.clone();
        UmmalquraCalendar uc = new UmmalquraCalendar();
        uc.setTime(futureDay.getTime());

        return new CalendarDate(uc.get(Calendar.YEAR), uc.get(Calendar.MONTH) + 1, uc.get(Calendar.DATE));
    }

    public CalendarDate fromCalendar(Calendar calendar) {
        // Copies the calendar's own fields without converting, turning the 0-based month into a
        // 1-based one.
        return new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    public CalendarDate today() {
        // Gives the Hijri date of the current moment, read through the default time zone.
        return gregorianToHijri(Calendar.getInstance());
    }
}
