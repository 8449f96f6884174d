/*
 * Converts prayer-time settings and calendar events between model objects and plain maps keyed by
 * field name, and writes restored data back into AppSettings. The writing side turns one object
 * into one flat map. The restoring side walks nested maps, city to prayer to settings or key to
 * entries to event, and rebuilds models with the private converters. Restoring works only when the
 * maps use the same key names as the writing side.
 */
package unnamed;

import com.almelia.business.entity.LocationCompat;
import com.dranonor.muslim.qibla.calendar.event.CalendarEventBean;
import com.dranonor.muslim.qibla.pray.model.PrayerTimeSingleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataConverter {
    /**
     * These key names are the ones mapToPrayerConfig reads back.
     */
    public static Map<String, Object> toMap(PrayerTimeSingleConfig config) {
        // 转换
        Map<String, Object> mapResult = new HashMap<>();
        mapResult.put("adhanRingtonType", config.getAdhanRingtonType());
        mapResult.put("prayerNameIndex", config.getPrayerNameIndex());
        mapResult.put("preRemind", config.getPreRemind());
        mapResult.put("tuneOffset", config.getTuneOffset());
        mapResult.put("isEnablePremind", config.isEnablePremind());

        return mapResult;
    }

    /**
     * Looks up each location's settings by its city name in mapData. The inner map goes from a
     * prayer key to a settings map, and each converted entry is kept under the same key and stored
     * for that city. Locations without an entry are skipped, and a null or empty list does
     * nothing.
     */
    public static void restoreCityConfigs(List<LocationCompat> locationCompatList, Map<String, Object> mapData) {
        if (locationCompatList != null && locationCompatList.size() != 0) {
            for (int i = 0; i < locationCompatList.size(); i++) {
                String key = locationCompatList.get(i).getCity();
                Map<String, Object> cMap = (Map<String, Object>) mapData.get(key);
                if (cMap != null) {
                    Map resultMap = new HashMap<>();

                    for (Map.Entry<String, Object> entry : cMap.entrySet()) {
                        Map<String, Object> sinDataMap = (Map<String, Object>) entry.getValue();
                        PrayerTimeSingleConfig sinData = DataConverter.mapToPrayerConfig(sinDataMap);

                        resultMap.put(entry.getKey(), sinData);
                    }

                    AppSettings.getInstance().setPrayerTimeConfigMap(key, resultMap);
                }
            }
        }
    }

    /**
     * Numeric values must be boxed as Long: the (long) cast on an Object throws ClassCastException
     * for an Integer, and a missing key throws NullPointerException on unboxing. Only
     * isEnablePremind may be absent, and it then defaults to false.
     */
    private static PrayerTimeSingleConfig mapToPrayerConfig(Map<String, Object> map) {
        long adhanRingtonType = (long) map.get("adhanRingtonType");
        long prayerNameIndex = (long) map.get("prayerNameIndex");
        long preRemind = (long) map.get("preRemind");
        long tuneOffset = (long) map.get("tuneOffset");

        boolean isEnablePremind = false;
        if (map.get("isEnablePremind") != null) {
            isEnablePremind = (boolean) map.get("isEnablePremind");
        }

        return new PrayerTimeSingleConfig((int) adhanRingtonType, (int) prayerNameIndex, (int) preRemind, (int) tuneOffset, isEnablePremind);
    }

    /**
     * Dates are stored as their toYmdString text and rebuilt with new CalendarDate(text) in
     * mapToCalendarEvent.
     */
    public static Map<String, Object> calendarEventToMap(CalendarEventBean calendarEvent) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("title", calendarEvent.getTitle());
        maps.put("notes", calendarEvent.getNotes());
        // Both dates must be set, since toYmdString is called on them directly.
        maps.put("solarDate", calendarEvent.getSolarDate().toYmdString());
        maps.put("islamicDate", calendarEvent.getIslamicDate().toYmdString());
        maps.put("solarDateId", calendarEvent.getSolarDateId());

        return maps;
    }

    /**
     * Reads back the keys calendarEventToMap writes; every value is cast to String, and a missing
     * date key passes null to the CalendarDate constructor.
     */
    private static CalendarEventBean mapToCalendarEvent(Map<String, Object> map) {
        CalendarEventBean calendarEvent = new CalendarEventBean();
        calendarEvent.setTitle((String) map.get("title"));
        calendarEvent.setNotes((String) map.get("notes"));
        String solarDate = (String) map.get("solarDate");
        calendarEvent.setSolarDate(new CalendarDate(solarDate));
        String islamicDate = (String) map.get("islamicDate");
        calendarEvent.setIslamicDate(new CalendarDate(islamicDate));
        calendarEvent.setSolarDateId((String) map.get("solarDateId"));

        return calendarEvent;
    }

    /**
     * Reads the calendarEvents map, whose values are maps of entries. The inner keys are dropped,
     * and each entry becomes one event in a list stored under the outer key, in the inner map's
     * iteration order. A missing or empty calendarEvents map does nothing.
     */
    public static void restoreCalendarEvents(Map<String, Object> mapData) {
        Map<String, Object> eventMap = (Map<String, Object>) mapData.get("calendarEvents");
        if (eventMap != null && eventMap.size() != 0) {
            for (Map.Entry<String, Object> entry : eventMap.entrySet()) {
                Map<String, Object> eMap = (Map<String, Object>) entry.getValue();
                List<CalendarEventBean> eList = new ArrayList<>();
                for (Map.Entry<String, Object> e : eMap.entrySet()) {
                    Map<String, Object> sinDataMap = (Map<String, Object>) e.getValue();
                    CalendarEventBean sin = DataConverter.mapToCalendarEvent(sinDataMap);

                    eList.add(sin);
                }

                AppSettings.getInstance().setCalendarEventsForKey(entry.getKey(), eList);
            }
        }
    }
}
