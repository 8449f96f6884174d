/*
 * Checks CalendarUtil's month arithmetic and the month grid it builds: a step of months carries
 * into the year in both directions, and a month's grid starts on a Sunday, holds whole weeks, and
 * tags cells with type 0 for the month before, 1 for the month itself and 2 for the month after.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

/**
 * The month grid rules: whole weeks, padded from the months around, and month steps across years.
 */
public class CalendarUtilTest {

    @Test
    public void monthStepsCrossTheYearBothWays() {
        CalendarDate back = CalendarUtil.addMonths(-1, new CalendarDate(2024, 1));
        assertEquals(2023, back.getYear());
        assertEquals(12, back.getMonth());
        // November plus three is 11 + 3 = 14, which passes December, so the year becomes 2025 and
        // the month 14 - 12 = 2.
        CalendarDate forward = CalendarUtil.addMonths(3, new CalendarDate(2024, 11));
        assertEquals(2025, forward.getYear());
        assertEquals(2, forward.getMonth());
    }

    @Test
    public void gridStartsOnSundayWithWholeWeeks() {
        // 1 March 2024 was a Friday: five leading days from February (25..29), 31 days, 6 weeks
        List<DateBean> days = CalendarUtil.buildMonthDays(new CalendarDate(2024, 3), new java.util.HashMap<String, String>());
        // 5 leading days plus 31 March days is 36 cells, rounded up to whole weeks as 6 * 7 = 42,
        // which leaves 6 trailing April days, 1 to 6.
        assertEquals(42, days.size());
        assertEquals(new CalendarDate(2024, 2, 25), days.get(0).getSolarDate());
        // Index 4 is 29 February, the last leading day, so it still has the previous-month type.
        assertEquals(0, days.get(4).getType());
        assertEquals(new CalendarDate(2024, 3, 1), days.get(5).getSolarDate());
        assertEquals(1, days.get(5).getType());
        assertEquals(new CalendarDate(2024, 4, 6), days.get(41).getSolarDate());
        assertEquals(2, days.get(41).getType());
    }
}
