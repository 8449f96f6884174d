/*
 * Serializable holder pairing a month's day list with its number of week rows.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public class MonthData implements Serializable {

    // Month data holder
    private List<DateBean> days;
    private int weeks;

    public MonthData(List<DateBean> days, int weeks) {
        this.days = days;
        this.weeks = weeks;
    }

    public List<DateBean> getDays() {
        return days;
    }

    public int getWeeks() {
        return weeks;
    }
}
