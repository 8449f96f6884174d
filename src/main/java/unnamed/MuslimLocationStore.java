/*
 * Singleton that keeps the current location, a recent-locations list with the current one first,
 * and a separate local location, all stored as JSON in the "muslim" preference file from
 * LocaleManager.getPrefs. Single locations are cached in fields after their first read and
 * replaced by their setters. The list is read and rewritten from preferences on every call.
 * Reading accepts Gson JSON, recognised by the text "lat", and an older format with single-letter
 * keys.
 */
package unnamed;

import android.text.TextUtils;

import com.almelia.business.entity.LocationCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MuslimLocationStore {
    private Gson gson = new Gson();
    private LocationCompat currentLocation;
    private LocationCompat localLocation;

    private static MuslimLocationStore instance;

    private MuslimLocationStore() {

    }

    public synchronized static MuslimLocationStore getInstance() {
        if (instance == null) {
            instance = new MuslimLocationStore();
        }

        return instance;
    }

    public LocationCompat getCurrentLocation() {
        // An absent or empty stored value leaves the field null, so the read is retried on each
        // call until a location exists.
        if (currentLocation == null) {
            String json = (String) getMuslimPrefs().readValue("currentLocation", null);
            if (!TextUtils.isEmpty(json)) {
                currentLocation = parseLocation(json);
            }
        }

        return currentLocation;
    }

    private List<LocationCompat> parseLocationList(String json) {
        List<LocationCompat> locations = new ArrayList<>();
        if (json == null) return locations;
        // The format is picked by a substring test over the whole text, and any "lat" sends all of
        // it to Gson.
        if (json.contains("lat")) {
            locations = gson.fromJson(json, new TypeToken<List<LocationCompat>>() {
            }.getType());
        } else {
            try {
                JSONArray array = new JSONArray(json);
                // Elements without the short keys come back null and are skipped. A JSONException
                // stops the loop but keeps the entries already added.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    LocationCompat location = parseLocation(jsonObject.toString());
                    if (location != null)
                        locations.add(location);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return locations;
    }

    private LocationCompat parseLocation(String json) {
        LocationCompat location = null;

        if (json.indexOf("lat") > -1) {
            location = gson.fromJson(json, LocationCompat.class);
        } else {
            // older entries were stored with short single-letter keys
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("a") && jsonObject.has("b")) {
                    // Example: {"a":1.5,"b":2.5,"e":"X"} becomes new LocationCompat(1.5, 2.5) with
                    // city "X". Missing optional keys become empty strings, and a missing "a" or
                    // "b", or any exception, gives null.
                    location = new LocationCompat(jsonObject.getDouble("a"), jsonObject.getDouble("b"));
                    location.setCity(jsonObject.optString("e"));
                    location.setTimeZoneId(jsonObject.optString("f"));
                    location.setMethod(jsonObject.optString("g"));
                    location.setCountryCode(jsonObject.optString("c"));
                    location.setCountryName(jsonObject.optString("d"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return location;
    }

    public void setCurrentLocation(LocationCompat location) {
        this.currentLocation = location;
        // The field is set before the asynchronous write, so reads in this process see the new
        // value at once.
        getMuslimPrefs().saveValueAsync("currentLocation", gson.toJson(location));
        pushCurrentLocation(location);
    }

    private void pushCurrentLocation(LocationCompat location) {
        List<LocationCompat> locations = getCurrentLocationList();

        // Matching uses LocationCompat.equals. For example, list [A, B, C] with B set as current
        // becomes [B, A, C].
        if (locations.contains(location)){
            locations.remove(location);
        }
        locations.add(0, location);
        getMuslimPrefs().saveValueAsync("currentLocationList", gson.toJson(locations));
    }


    public void addLocationAfterCurrent(LocationCompat location){
        List<LocationCompat> locations = getCurrentLocationList();

        if (locations.contains(location)){
            locations.remove(location);
        }
        // Index 1 places the location right after the current one, so [A, B] plus C gives [A, C,
        // B]. If C equals the head A, A is removed first, so [A, B] becomes [B, C].
        if (locations.size() == 0){
            locations.add(location);
        }else{
            locations.add(1, location);
        }

        getMuslimPrefs().saveValueSync("currentLocationList", gson.toJson(locations));
    }

    public List<LocationCompat> getCurrentLocationList() {
        String json = (String) getMuslimPrefs().readValue("currentLocationList", null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        } else {
            return parseLocationList(json);
        }
    }

    public void setCurrentLocationList(List<LocationCompat> locations) {
        if (locations == null) {
            locations = new ArrayList<>();
        }
        getMuslimPrefs().saveValueSync("currentLocationList", gson.toJson(locations));
        // An empty or null list is saved but leaves the current location unchanged. Otherwise the
        // first entry becomes current, and pushCurrentLocation rewrites the same list with that
        // entry still first.
        if (locations.size() > 0) {
            setCurrentLocation(locations.get(0));
        }
    }

    public List<LocationCompat> removeLocation(LocationCompat locationCompat){
        List<LocationCompat> locations = getCurrentLocationList();
        // Only the list changes; the current location field and its stored value stay even when
        // the removed entry equals it.
        locations.remove(locationCompat);
        getMuslimPrefs().saveValueSync("currentLocationList", gson.toJson(locations));
        return locations;
    }

    public LocationCompat getLocalLocation() {
        if (localLocation == null) {
            String json = (String) getMuslimPrefs().readValue("LocalLocation", null);
            if (!TextUtils.isEmpty(json)) {
                localLocation = parseLocation(json);
            }
        }

        return localLocation;
    }

    public void setLocalLocation(LocationCompat localLocation) {
        this.localLocation = localLocation;
        getMuslimPrefs().saveValueSync("LocalLocation", gson.toJson(localLocation));
    }

    public double getLat() {
        LocationCompat location = getCurrentLocation();
        // Without a current location, getLat and getLng return 0, which is indistinguishable from
        // a real zero coordinate.
        return location != null ? location.getLat() : 0;
    }

    public double getLng() {
        LocationCompat location = getCurrentLocation();
        return location != null ? location.getLng() : 0;
    }

    public String getLatLng() {
        LocationCompat location = getCurrentLocation();
        return location != null ? location.getLatLng() : "";

    }

    private SharedPrefsWrapper getMuslimPrefs() {
        return LocaleManager.getPrefs("muslim");
    }


}
