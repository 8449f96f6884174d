/*
 * Uses java.util.Calendar to find how many grid cells come before the 1st of a month and how long
 * the month is. The two methods read CalendarDate.getMonth() with different bases: the first
 * treats it as 0-based, the second as 1-based.
 */
package unnamed;

import java.util.Calendar;

/**
 * Gregorian month facts for the calendar grid, which starts its weeks on Sunday.
 */
public class MonthCalculator {

    /**
     * Number of cells before the 1st of the month, 0 for a Sunday. The month is 0-based here, as
     * CalendarUtil passes month - 1.
     */
    public static int getStartOffset(CalendarDate date) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(date.getYear(), date.getMonth(), 1);
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so a month that starts on a Wednesday
        // gives 4 - 1 = 3 empty cells.
        return cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    /**
     * Days in the month; the month is 1-based.
     */
    public static int getDaysInMonth(CalendarDate date) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(date.getYear(), date.getMonth() - 1, 1);
        // getActualMaximum takes leap years into account, giving 29 for February of a leap year.
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
