/*
 * Converts app entities into plain maps and lists and stores them in DataManager's user map under
 * fixed paths, so they are saved along with the rest of the user document. Locations, notes and
 * favorites go through a Gson round trip, while prayer-time configs and calendar events go through
 * DataConverter. restoreFromMap reverses the location conversion, then lets DataConverter restore
 * city configs and calendar events.
 */
package unnamed;

import com.almelia.business.entity.LocationCompat;
import com.almelia.business.entity.QuranActionModel;
import com.google.gson.Gson;
import com.dranonor.muslim.qibla.calendar.event.CalendarEventBean;
import com.dranonor.muslim.qibla.pray.model.PrayerTimeSingleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleDataStore {
    private static String TAG = "ModuleDataManager";

    private static ModuleDataStore instance;

    public static ModuleDataStore getInstance() {
        if (instance == null) {
            instance = new ModuleDataStore();
        }

        return instance;
    }

    private ModuleDataStore() {
    }

    /**
     * 存储地址
     * @param locations
     */
    public void saveLocations(List<LocationCompat> locations) {
        List<HashMap<String,Object>> list = new ArrayList<>();
        Gson gson = new Gson();
        if (locations != null) {
            for (LocationCompat loc : locations) {
                // Serializing and then parsing into a HashMap leaves only JSON-style values, with
                // numbers as Double. A null list stores an empty list and overwrites whatever was
                // there.
                String json = gson.toJson(loc);
                HashMap<String,Object> map = gson.fromJson(json, HashMap.class);
                list.add(map);
            }
        }

        DataManager.getInstance().setObjectToPath("location-list", list);
    }

    /**
     * 存储prayertime
     * @param key
     * @param allCityConfig
     */
    public void savePrayerTimes(String key, Map<String,PrayerTimeSingleConfig> allCityConfig) {
        // Each city key keeps its config as a map; the key argument is used as a path, so a slash
        // in it nests the result.
        Map<String, Map<String,Object>> map = new HashMap<>();
        for (Map.Entry<String,PrayerTimeSingleConfig> entry : allCityConfig.entrySet()) {
            Map<String,Object> cityData = DataConverter.toMap(entry.getValue());
            map.put(entry.getKey(), cityData);
        }

        DataManager.getInstance().setObjectToPath(key, map);
    }

    /**
     * 存储日历事件
     * @param key
     * @param events
     */
    public void saveCalendarEvents(CalendarDate key, List<CalendarEventBean> events) {
        // Unlike the list savers, an empty or null list changes nothing, so stored events for that
        // date are not cleared here.
        if (events == null || events.size() == 0) {
            return;
        }
        Map<String,Object> map = new HashMap<>();
        for (int i = 0; i < events.size(); i ++) {
            CalendarEventBean event = events.get(i);

            Map<String,Object> eventMap = DataConverter.calendarEventToMap(event);
            // Events are keyed by their list position as strings: "0", "1" and so on.
            map.put("" + i, eventMap);
        }

        // One date's events are merged into the full map held by AppSettings, and the full map is
        // then written both to DataManager and back to AppSettings, so both copies hold every
        // date.
        Map<String,Object> allMap = AppSettings.getInstance().getCalendarEventsMap();
        if (allMap == null) {
            allMap = new HashMap<>();
        }

        String calendarKey = AppSettings.getInstance().getCalendarEventKey(key);
        allMap.put(calendarKey, map);

        //key为calendarEvents
        DataManager.getInstance().setObjectToPath("calendarEvents", allMap);
        AppSettings.getInstance().setCalendarEventsMapForKey("calendarEvents", allMap);
    }

    public void saveNotes(List<QuranActionModel> notes) {
        List<HashMap<String,Object>> list = new ArrayList<>();
        Gson gson = new Gson();
        if (notes != null) {
            for (QuranActionModel note : notes) {
                String json = gson.toJson(note);
                HashMap<String,Object> map = gson.fromJson(json, HashMap.class);
                list.add(map);
            }
        }

        DataManager.getInstance().setObjectToPath("note-new-list", list);
    }

    public void saveFavorites(List<QuranActionModel> favorites) {
        List<HashMap<String,Object>> list = new ArrayList<>();
        Gson gson = new Gson();
        if (favorites != null) {
            for (QuranActionModel model : favorites) {
                String json = gson.toJson(model);
                HashMap<String,Object> map = gson.fromJson(json, HashMap.class);
                list.add(map);
            }
        }

        DataManager.getInstance().setObjectToPath("favorite-new-list", list);
    }

    /**
     * 恢复地址
     * @param userData
     */
    public void restoreFromMap(Map<String,Object> userData) {
        // A missing entry restores an empty location list; a value that is not a List makes the
        // cast throw.
        List<Map<String,Object>> locationList = (List<Map<String,Object>>) userData.get("location-list");
        Gson gson = new Gson();
        List<LocationCompat> locations = new ArrayList<>();
        if (locationList != null) {
            for (Map<String,Object> map : locationList) {
                String json = gson.toJson(map);
                LocationCompat loc = gson.fromJson(json, LocationCompat.class);
                locations.add(loc);
            }
        }
        // Locations are stored before DataConverter runs, and it receives the same list.
        AppSettings.getInstance().setLocations(locations);

        DataConverter.restoreCityConfigs(locations, userData);
        //恢复日历事件
        DataConverter.restoreCalendarEvents(userData);
    }
}
