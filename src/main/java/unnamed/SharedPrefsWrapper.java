/*
 * Wraps one private SharedPreferences file with a single editor made in the constructor and reused
 * for every write. Writes pick a typed put by the value's runtime type, then commit synchronously
 * or apply asynchronously. Reads pick the typed get by the type of the default value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

class SharedPrefsWrapper {
    private SharedPreferences prefs;

    private SharedPreferences.Editor editor;

    private SharedPrefsWrapper(Context context, String prefsName) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static SharedPrefsWrapper open(Context context, String prefsName) {
        return new SharedPrefsWrapper(context, prefsName);
    }

    public void saveValueSync(String key, Object value) {
        writeValue(key, value);
        editor.commit();
    }

    public void saveValueAsync(String key, Object value) {
        writeValue(key, value);
        editor.apply();
    }

    private void writeValue(String key, Object value) {
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types are stored as their toString text; for example, a Double 1.5 becomes the
            // string "1.5", so it must be read back with a String or null default.
            editor.putString(key, value.toString());
        }
    }

    public Object readValue(String key, Object defaultValue) {
        if (defaultValue instanceof String) {
            return prefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else {
            // A null default, as the stores pass, reads the key as a string and gives null when it
            // is absent. A default whose type differs from the stored value makes
            // SharedPreferences throw ClassCastException.
            return prefs.getString(key, null);
        }
    }

    public Boolean hasKey(String key) {
        return prefs.contains(key);
    }

}
