/*
 * Holds a year, month and day, read as a Hijri date, and formats it in several string layouts.
 * Months are 1-based and map to names through IslamicConstants.getMonthName. Equality and isBefore
 * both compare year, then month, then day.
 */
package unnamed;

import java.io.Serializable;

public class CalendarDate implements Serializable, Cloneable {
    private int day;
    private int month;
    private int year;

    /**
     * Expects "year-month-day" with numeric parts, e.g. "1445-9-1" gives year 1445, month 9, day
     * 1. Any other part count leaves all three fields at 0. A non-numeric part makes parseInt
     * throw NumberFormatException.
     */
    public CalendarDate(String yyyymmdd) {
        String[] parts = yyyymmdd.split("-");
        if (parts != null && parts.length == 3) {
            year = Integer.parseInt(parts[0]);
            month = Integer.parseInt(parts[1]);
            day = Integer.parseInt(parts[2]);
        }
    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Day is left at 0; the day-based formats and comparisons then use 0.
     */
    public CalendarDate(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Example: day 1, month 9, year 1445 gives "1 Ramadan 1445 AH".
     */
    public String toAhLongString() {
        return day + " " + IslamicConstants.getMonthName(month) + " " + year + " AH";
    }

    public String toMonthYearString() {
        return IslamicConstants.getMonthName(month) + " " + year;
    }

    public String toDisplayString() {
        return day + " " + IslamicConstants.getMonthName(month) + " " + year;
    }

    /**
     * No zero padding is applied, so 1445/9/1 becomes "1445-9-1". toHyphenString produces the same
     * text.
     */
    public String toYmdString() {
        return year + "-" + month + "-" + day;
    }

    public String toHyphenString() {
        return year + "-" + month + "-" + day;
    }

    public String toYearMonthString() {
        return year + "-" + month;
    }

    /**
     * Day first with numeric month, e.g. "1-9-1445".
     */
    public String toDmyString() {
        return day + "-" + month + "-" + year;
    }

    public String getMonthName() {
        return IslamicConstants.getMonthName(month);
    }

    @Override
    public String toString() {
        return "[" + year + "," + month + "," + day + "]";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        CalendarDate other = (CalendarDate) obj;
        return (this.year == other.getYear() && this.month == other.getMonth() && this.day == other.getDay());
    }

    /**
     * Orders dates by year, then month, then day. For example, [1445,9,30] is before [1445,10,1]
     * because 9 < 10. Equal dates and a null argument both give false.
     */
    public boolean isBefore(CalendarDate other) {
        if (other == null) {
            return false;
        }
        if (this.getYear() < other.getYear()) {
            return true;
        }
        if (this.getYear() == other.getYear()) {
            if (this.getMonth() < other.getMonth()) {
                return true;
            } else if (this.getMonth() == other.getMonth()) {
                if (this.getDay() < other.getDay()) {
                    return true;
                }
            }
        }
        return false;
    }
}
