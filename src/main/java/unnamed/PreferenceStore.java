/*
 * Serialises each CacheEntry with Gson into one string preference named by its key, and parses it
 * back on get.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Store backed by shared preferences; entries are kept as JSON.
 */
public class PreferenceStore implements Store {

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("cache_store", Context.MODE_PRIVATE);
    }

    @Override
    public CacheEntry get(String key) {
        String json = prefs.getString(key, null);
        // A missing key gives null instead of an empty entry.
        return json == null ? null : gson.fromJson(json, CacheEntry.class);
    }

    @Override
    public void put(String key, CacheEntry entry) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        prefs.edit().putString(key, gson.toJson(entry)).apply();
    }
}
