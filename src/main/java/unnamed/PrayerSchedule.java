/*
 * Pairs a list of PrayerTime items with the position of the next prayer in it; the getters read
 * both straight from the fields, with no bounds checks.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * One day's prayer times with the index of the next prayer. A negative index marks it invalid.
 */
public class PrayerSchedule implements Serializable {
    private List<PrayerTime> results;
    private int index;

    public PrayerSchedule(List<PrayerTime> results, int index) {
        this.results = results;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public boolean isInvalid() {
        return index < 0;
    }

    public List<PrayerTime> getResults() {
        return results;
    }

    public String getIndexLabel() {
        // Passes the raw index to PrayerAlarmScheduler.prayerName, even when it is negative.
        return PrayerAlarmScheduler.prayerName(index);
    }

    /**
     * Only valid when isInvalid() is false and index is below the list size; otherwise get throws.
     */
    public PrayerTime getCurrent() {
        return results.get(index);
    }

    /**
     * Throws on an empty list.
     */
    public PrayerTime getLast() {
        // For a list from PrayerCalculation.getTimes this is Isha, the last of its six items.
        return results.get(results.size() - 1);
    }

}
