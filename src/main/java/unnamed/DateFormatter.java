/*
 * Formats a date with the formatter that DateFormatUtils.DATE_TIME_FORMAT.get() returns;
 * getLocalTime formats the current moment the same way.
 */
package unnamed;

import java.util.Date;

/**
 * Date-time strings ("yyyy-MM-dd HH:mm:ss") for analytics and reports.
 */
public class DateFormatter {

    public static String format(Date date) {
        return DateFormatUtils.DATE_TIME_FORMAT.get().format(date);
    }

    public static String getLocalTime() {
        return format(new Date());
    }
}
