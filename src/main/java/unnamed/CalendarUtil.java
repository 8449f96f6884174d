/*
 * Builds the list of days for a month grid, padded with the end of the previous month and the
 * start of the next so that it fills whole weeks. Each day gets a type and, optionally, its Hijri
 * date. Also provides month arithmetic and Gregorian-to-Hijri conversion that first adds the
 * correction days from the app settings.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class CalendarUtil {

    /**
     * Generates the day list for the given month, padded with days of the
     * adjacent months to fill whole weeks.
     * When {@code converter} is null, each day also gets its Hijri date.
     */
    public static List<DateBean> buildMonthDays(CalendarDate focusDate, Map<String, String> converter) {

        // Months are 1-based (1 to 12), as fromCalendar produces.
        int year = focusDate.getYear();
        int month = focusDate.getMonth();
        List<DateBean> dateBeans = new ArrayList<>();

        // previous month (for leading padding)
        int preStartOffset = MonthCalculator.getStartOffset(new CalendarDate(year, month - 1));
        // January's previous month is December of the year before.
        int preYear = month == 1 ? year - 1 : year;
        int preMonth = month == 1 ? 12 : month - 1;
        int preMonthTotalDays = MonthCalculator.getDaysInMonth(new CalendarDate(preYear, preMonth));

        // days in the current month
        int currentMonthTotalDays = MonthCalculator.getDaysInMonth(focusDate);

        // next month (for trailing padding)
        int nextYear = month == 12 ? year + 1 : year;
        // December's next month is January of the year after.
        int nextMonth = month == 12 ? 1 : month + 1;

        // leading days (type 0)
        for (int i = 0; i < preStartOffset; i++) {
            // Counts back from the end of the previous month: with 30 days and an offset of 3 this
            // gives days 28, 29 and 30.
            DateBean date = createDay(new CalendarDate(preYear, preMonth,
                            preMonthTotalDays - preStartOffset + 1 + i),
                    0, converter);
            dateBeans.add(date);
        }

        // current month days (type 1)
        for (int i = 0; i < currentMonthTotalDays; i++) {
            DateBean date = createDay(new CalendarDate(year, month, i + 1),
                    1, converter);
            dateBeans.add(date);
        }

        // trailing days (type 2)
        for (int i = 0; i < countWeeks(focusDate) * 7 - currentMonthTotalDays - preStartOffset; i++) {
            // The number of trailing days makes the list exactly countWeeks times 7 long. With 31
            // days and an offset of 3, that is 35 - 31 - 3 = 1 day of the next month.
            DateBean date = createDay(new CalendarDate(nextYear, nextMonth, i + 1),
                    2, converter);
            dateBeans.add(date);
        }

        return dateBeans;
    }

    private static DateBean createDay(CalendarDate date, int type, Map<String, String> converter) {
        DateBean day = new DateBean();
        day.setSolarDate(date);
        if (converter == null) {
            // Convert the solar date to its Hijri counterpart
            day.setIslamicDate(normalize(date));
        }
        day.setType(type);
        return day;
    }

    /**
     * Rounds (days + leading offset) / 7 up to whole weeks. For example, 28 days with an offset of
     * 0 gives 4 weeks, which is raised to 5, so 7 trailing days follow.
     */
    private static int countWeeks(CalendarDate date) {
        int preStartOffset = MonthCalculator.getStartOffset(
                new CalendarDate(date.getYear(), date.getMonth() - 1));
        int totalSpaces = MonthCalculator.getDaysInMonth(date) + preStartOffset;
        int weeks = totalSpaces % 7 == 0 ? totalSpaces / 7 : totalSpaces / 7 + 1;

        // Show at least 5 rows
        return weeks == 4 ? 5 : weeks;
    }

    /**
     * Splits the shift into whole years plus leftover months, then carries once. For example,
     * month 11 plus 14 gives 13, which becomes month 1 two years on. Month 2 minus 3 gives -1,
     * which becomes month 11 a year back. The day is dropped.
     */
    public static CalendarDate addMonths(int addMonth, CalendarDate date) {

        int mb = date.getMonth();
        int month = addMonth % 12 + mb;
        int year = addMonth / 12 + date.getYear();
        if (month > 12) {
            month %= 12;
            year += 1;
        } else if (month < 1) {
            month += 12;
            year -= 1;
        }

        return new CalendarDate(year, month);
    }

    /**
     * Positive when date1 is later, and days are ignored. For example, month 3 against month 11 of
     * the year before gives 12 + 3 - 11 = 4.
     */
    public static int monthsBetween(CalendarDate date1, CalendarDate date2) {

        return (date1.getYear() - date2.getYear()) * 12 + date1.getMonth() - date2.getMonth();
    }

    public static CalendarDate fromCalendar(java.util.Calendar calendar) {
        return new CalendarDate(
                calendar.get(java.util.Calendar.YEAR),
                calendar.get(java.util.Calendar.MONTH) + 1,
                calendar.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public static CalendarDate applyOffset(Calendar cal) {
        // Cloned so that adding the correction leaves the caller's calendar unchanged.
        Calendar offsetCal = (Calendar) cal.clone();
        int offset = AppSettings.getInstance().getHijriCorrectionDays();
        if (offset != 0) {
            offsetCal.add(Calendar.DATE, offset);
        }
        return HijriConverter.getInstance().gregorianToHijri(offsetCal);
    }

    public static CalendarDate today() {
        return applyOffset(Calendar.getInstance());
    }

    public static CalendarDate normalize(CalendarDate date) {
        // Starts from the current time, so only year, month and day are replaced and the time of
        // day stays at now.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, date.getYear());
        cal.set(Calendar.MONTH, date.getMonth() - 1);
        cal.set(Calendar.DAY_OF_MONTH, date.getDay());
        return applyOffset(cal);
    }
}
