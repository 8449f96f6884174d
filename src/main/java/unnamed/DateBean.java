/*
 * Holds one cell of the calendar grid: its Gregorian date, its Hijri date and its type. It is
 * Serializable, so it can be passed along whole as long as its CalendarDate fields can be
 * serialized too.
 */
package unnamed;

import java.io.Serializable;

public class DateBean implements Serializable {

    private CalendarDate solarDate;
    private CalendarDate lunarDate;
    private CalendarDate islamicDate;
    private String solarHoliday;
    private String lunarHoliday;
    private String term;
    /**
     * Set by CalendarUtil: 0 for a padding day of the previous month, 1 for a day of the shown
     * month, 2 for a padding day of the next month.
     */
    private int type;

    public CalendarDate getIslamicDate() {
        return islamicDate;
    }

    public void setIslamicDate(CalendarDate islamicDate) {
        this.islamicDate = islamicDate;
    }

    public CalendarDate getSolarDate() {
        return solarDate;
    }

    public void setSolarDate(CalendarDate solarDate) {
        this.solarDate = solarDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Includes every field, including those without a setter here, which stay null.
     */
    @Override
    public String toString() {
        return "DateBean{" +
                "solar=" + solarDate +
                ", lunar=" + lunarDate +
                ", solarHoliday='" + solarHoliday + '\'' +
                ", lunarHoliday='" + lunarHoliday + '\'' +
                ", type=" + type +
                ", term='" + term + '\'' +
                ", islamicDate=" + islamicDate +
                '}';
    }
}
