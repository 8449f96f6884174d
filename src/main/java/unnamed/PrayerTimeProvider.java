/*
 * Computes prayer times for a date from the current or fallback location and works out which
 * prayer comes next. calculateTimes feeds PrayerCalculator, then shifts every time by the date's
 * zone offset. refresh stores today's list in cachedTimes. getNextPrayer reads and may replace
 * that cache, so it runs only after refresh has filled it. getPrayersFor returns a date's list
 * with the position to highlight, or -1.
 */
package unnamed;

import android.text.format.DateUtils;

import com.almelia.business.entity.LocationCompat;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class PrayerTimeProvider {

    /**
     * Set by refresh; getNextPrayer replaces it once all of today's prayers have passed.
     */
    private static List<PrayerTime> cachedTimes = null;

    public static PrayerSchedule refresh() {
        cachedTimes = calculateTimes(Calendar.getInstance());
        return getNextPrayer();
    }

    public static List<PrayerTime> getTodayTimes() {
        return calculateTimes(Calendar.getInstance());
    }

    private static PrayerSchedule getNextPrayer() {
        Calendar now = Calendar.getInstance();

        int todayNextIndex = -1;
        // Scanning from the end and overwriting leaves the lowest index not yet passed, e.g. with
        // only the last two of six pending the result is 4.
        for (int i = cachedTimes.size() - 1; i >= 0; i--) {
            if (!cachedTimes.get(i).isPassed()) {
                todayNextIndex = i;
            }
        }

        if (todayNextIndex == -1) {
            // With all passed and the current hour at or after the last prayer's hour, tomorrow's
            // list is used; otherwise today's is recalculated. Either way the first prayer becomes
            // next.
            if (now.get(Calendar.HOUR_OF_DAY) >= cachedTimes.get(cachedTimes.size() - 1).getHour() && now.get(Calendar.HOUR_OF_DAY) <= 23) {
                now.add(Calendar.DATE, 1);
            }
            cachedTimes = calculateTimes(now);
            todayNextIndex = 0;
        }

        return new PrayerSchedule(cachedTimes, todayNextIndex);
    }


    public static String getTimeText(int checkItem) {
        List<PrayerTime> times = getTodayTimes();
        // Null for an index at or past the list size; a negative index throws.
        if (times != null && checkItem < times.size()) {
            return times.get(checkItem).formatTime();
        }
        return null;
    }

    /* the latest prayer calc item */
    public static PrayerSchedule getPrayersFor(Calendar defDate) {

        // Cloned so the caller's Calendar is not moved by the day shift below.
        defDate = (Calendar) defDate.clone();
        List<PrayerTime> checkDateTimes = calculateTimes(defDate);

        boolean today = DateUtils.isToday(defDate.getTime().getTime());
        int initialPos = -1;
        if (today) {
            // For today, the next-prayer index comes from refresh, but only while the last prayer
            // is still pending; otherwise it stays -1.
            if (!checkDateTimes.get(checkDateTimes.size() - 1).isPassed()) {
                initialPos = refresh().getIndex();
            }
        } else {
            // For tomorrow, position 0 is marked only once all of today's prayers have passed.
            defDate.add(Calendar.DATE, -1);
            if(DateUtils.isToday(defDate.getTimeInMillis())){
                List<PrayerTime> todayTimes = calculateTimes(Calendar.getInstance());
                if(todayTimes.get(todayTimes.size() - 1).isPassed()){
                    initialPos = 0;
                }
            }
        }

        return new PrayerSchedule(checkDateTimes, initialPos);
    }

    public static List<PrayerTime> calculateTimes(Calendar date) {
        LocationCompat currentLocal = MuslimLocationStore.getInstance().getCurrentLocation();
        if (currentLocal == null) {
            // Falls back to the local location when no current one is set.
            currentLocal = MuslimLocationStore.getInstance().getLocalLocation();
        }

        return calculateWithLocation(date, currentLocal);
    }

    private static List<PrayerTime> calculateWithLocation(Calendar date, LocationCompat currentLocal) {
        List<PrayerTime> results = PrayerCalculator.calculate(date, currentLocal);
        // A list with any 00:00 time counts as invalid, and its details are collected into a JSON
        // object.
        if(! isValid(results)){
            try {
                JSONObject exJson = new JSONObject();
                exJson.put("city", currentLocal == null  ? "" : currentLocal.getCity());
                exJson.put("latLng",currentLocal == null  ? "" : currentLocal.getLatLng());
                exJson.put("calendar", DateFormatter.format(date.getTime()));
                exJson.put("zone", currentLocal == null  ? "" : Double.valueOf(LocationRepository.getZone(currentLocal.getTimeZoneId())));
                exJson.put("prayTimes", results);
                exJson.put("exception_type", "pray_calculate");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if (currentLocal != null) {
            // The offset for that date, in whole hours, is added to every time.
            int timeZoneOffset = LocationRepository.getZoneOffset(currentLocal.getTimeZoneId(), date);
            for (int i = 0; i < results.size(); i++) {
                PrayerTime item = results.get(i);
                // Adds the daylight-saving hours of the date to each time after calculation.
                item.addHours(timeZoneOffset);
            }
        }
        return results;
    }

    private static boolean isValid(List<PrayerTime> prayerTimes) {
        for (PrayerTime item : prayerTimes){
            if(item.getHour() == 0 && item.getMinute() == 0){
                return false;
            }
        }
        return true;
    }

}
