/*
 * Formats dates, times and durations as strings, and maps dates or index numbers to weekday names
 * taken from string resources. The three ThreadLocal formatters give each thread its own
 * SimpleDateFormat, because that class is not thread-safe. The other helpers build a new formatter
 * on each call. formatDateWithFormat falls back to the per-thread date-time formatter when it is
 * given none.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dranonor.muslim.qibla.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public final class DateFormatUtils {

    /**
     * Each thread gets its own instance, created lazily by initialValue on that thread's first
     * get. This is also the default formatter in formatDateWithFormat.
     */
    public static final ThreadLocal<SimpleDateFormat> DATE_TIME_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createDateTimeFormat();
        }

        protected SimpleDateFormat createDateTimeFormat() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createDateFormat();
        }

        protected SimpleDateFormat createDateFormat() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    public static final ThreadLocal<SimpleDateFormat> TIME_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createTimeFormat();
        }

        protected SimpleDateFormat createTimeFormat() {
            return new SimpleDateFormat("HH:mm:ss");
        }
    };

    /**
     * Builds a new formatter from the pattern on every call; an invalid pattern makes the
     * SimpleDateFormat constructor throw IllegalArgumentException.
     */
    public static String formatDate(Date date, String formatString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatString);
        return formatDateWithFormat(date, simpleDateFormat);
    }

    /**
     * A null format falls back to the calling thread's date-time formatter, and a null date gives
     * an empty string instead of an exception.
     */
    public static String formatDateWithFormat(Date date, SimpleDateFormat simpleDateFormat) {
        SimpleDateFormat _simpleDateFormat = simpleDateFormat != null ? simpleDateFormat :
                DATE_TIME_FORMAT.get();
        return date == null ? "" : _simpleDateFormat.format(date);
    }

    public static String getDateAndWeekday(Context context) {
        Date date = new Date();
        // Joins today's date in yyyy-MM-dd form and its weekday name with a single space.
        return formatDate(date, "yyyy-MM-dd") + " " + DateFormatUtils.getWeekdayName(context, date);
    }

    public static int getDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The duration is formatted as mm:ss, with the number of whole hours prefixed when the
     * duration is one hour or more, so for example 3,661,000 ms gives "1:01:01".
     */
    public static String formatDuration(int duration) {
        // Integer division drops leftover milliseconds, so 125,999 ms becomes 125 seconds and
        // "02:05".
        int seconds = duration / 1000;
        // The % 60 on minutes moves whole hours into the prefix below, so 3,600,000 ms gives
        // "1:00:00" and not "60:00".
        String string = String.format("%02d:%02d", seconds / 60 % 60, seconds % 60);
        if (seconds >= 3600) {
            string = String.format("%d:", seconds / 3600) + string;
        }
        return string;
    }

    public static String getHourMinute() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date());
    }

    public static String getTwelveHourTime() {
        // Locale.ENGLISH keeps the AM/PM marker in English whatever the device locale is, and hh
        // gives hours from 01 to 12.
        SimpleDateFormat format = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        return format.format(new Date());
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
     * this Sunday-first array; a Wednesday gives 4 - 1 = 3. All seven strings are read from
     * resources on every call.
     */
    public static String getWeekdayName(Context context, Date date) {
        String[] weekdays = new String[]{
                context.getResources().getString(R.string.sunday),
                context.getResources().getString(R.string.monday),
                context.getResources().getString(R.string.tuesday),
                context.getResources().getString(R.string.wednesday),
                context.getResources().getString(R.string.thursday),
                context.getResources().getString(R.string.friday),
                context.getResources().getString(R.string.saturday),
        };
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (index < 0) {
            index = 0;
        }
        return weekdays[index];
    }

    /**
     * Expects the same 1-based numbering as Calendar.DAY_OF_WEEK, with 1 for Sunday through 7 for
     * Saturday; any other value, including 0, returns an empty string.
     */
    public static String getWeekdayNameByIndex(Context context, int index) {
        String text = "";
        switch (index - 1) {
            case 0:
                text = context.getString(R.string.sunday);
                break;
            case 1:
                text = context.getString(R.string.monday);
                break;
            case 2:
                text = context.getString(R.string.tuesday);
                break;
            case 3:
                text = context.getString(R.string.wednesday);
                break;
            case 4:
                text = context.getString(R.string.thursday);
                break;
            case 5:
                text = context.getString(R.string.friday);
                break;
            case 6:
                text = context.getString(R.string.saturday);
                break;
            default:
                break;
        }
        return text;
    }
}
