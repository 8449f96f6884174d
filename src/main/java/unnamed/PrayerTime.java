/*
 * Holds one prayer's clock time and absolute timestamp and formats them for display. The
 * constructors set hour, minute and second, while timeMillis, day and the display flags are set
 * later through setters. formatTime reads the stored hour and minute. formatTimeAfterMinutes and
 * isPassed read only timeMillis, which stays 0 until setTimeMillis is called.
 */
package unnamed;

import java.io.Serializable;
import java.util.Calendar;

public class PrayerTime implements Serializable {

    private int hour, minute, second, prayerIndex, day;
    /**
     * use24Hour and enabled start true. alarm starts false unless a constructor sets it, and the
     * three-argument constructor sets it true.
     */
    private boolean use24Hour = true, enabled = true, alarm;
    private long timeMillis;

    public PrayerTime() {

    }

    public PrayerTime(int prayerIndex, int hour, int minute, int second, boolean alarm) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.alarm = alarm;
        this.prayerIndex = prayerIndex;
    }

    public PrayerTime(int prayerIndex, int hour, int minute) {
        // Second is 0 and the alarm is on.
        this(prayerIndex, hour, minute, 0, true);
    }

    public int getHour() {
        return hour;
    }

    /**
     * The hour is not wrapped, so 22 plus 3 stores 25 and formatTime prints it as is.
     */
    public void addHours(int hours) {
        hour = hour + hours;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }


    public String formatTime() {
        // A disabled prayer shows a placeholder in place of a time.
        if (!enabled) {
            return "--:--";
        }
        if (use24Hour) {
            // Both hour and minute are zero-padded, so 5:07 becomes "05:07".
            return (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : "" + minute);
        }
        // In 12-hour mode the hour is unpadded: 0 prints "0:15am", 12 stays "12:..pm", and 13
        // becomes "1:05pm".
        if (hour < 12) {
            return hour + ":" + (minute < 10 ? "0" + minute : minute) + "am";
        }
        return (hour == 12 ? hour : hour - 12) + ":" + (minute < 10 ? "0" + minute : minute) + "pm";
    }

    public String formatTimeAfterMinutes(int minutes) {
        if (!enabled) {
            return "--:--";
        }

        // Shifts the timestamp in the default time zone, so Calendar handles day wrap. For
        // example, 23:50 plus 20 minutes reads as 00:10.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.add(Calendar.MINUTE, minutes);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        if (use24Hour) {
            return (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : "" + minute);
        }
        if (hour < 12) {
            return hour + ":" + (minute < 10 ? "0" + minute : minute) + "am";
        }
        return (hour == 12 ? hour : hour - 12) + ":" + (minute < 10 ? "0" + minute : minute) + "pm";
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    /**
     * Day of month of the date the time was computed for.
     */
    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getPrayerIndex() {
        return prayerIndex;
    }

    /**
     * A disabled prayer never counts as passed; otherwise the timestamp is compared with the
     * current wall-clock time.
     */
    public boolean isPassed() {
        return enabled && timeMillis
                < System.currentTimeMillis();
    }

    public void setUse24Hour(boolean use24Hour) {
        this.use24Hour = use24Hour;
    }

    @Override
    public String toString() {
        // Always shows padded seconds with an unpadded hour and ignores use24Hour, e.g. "5:07:00".
        return hour + ":" + (minute < 10 ? "0" + minute : minute + "") + ":" + (second < 10 ? "0" + second : second + "");
    }
}
