/*
 * Reads and writes typed values in one named SharedPreferences file. The file comes from the
 * application instance and is opened in private mode (0); the context argument is not used. One
 * editor is shared by every write: saveSync commits on the calling thread, and saveAsync writes to
 * disk in the background. Anything staged through writeEditor is only persisted by a later commit
 * or apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranonor.muslim.qibla.framework.base.AppContext;

public class PrefsStore{

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PrefsStore(Context context, String name){
        prefs = AppContext.instance.getSharedPreferences(name, 0);
        editor = prefs.edit();
    }

    public void saveSync(String key, Object value){
        writeValue(key, value);
        editor.commit();
    }

    public void saveAsync(String key, Object value){
        writeValue(key, value);
        editor.apply();
    }

    /**
     * Boxed types map to the matching typed put. Anything else is stored as its toString text, and
     * a null value throws NullPointerException.
     */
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
            editor.putString(key, value.toString());
        }
    }

    /**
     * The default's type chooses the getter, and a stored value of another type makes
     * SharedPreferences throw ClassCastException. For other or null defaults the stored string, or
     * null, is returned.
     */
    public Object getValue(String key, Object defaultValue) {
        if (defaultValue instanceof String) {
            return prefs.getString(key, (String) defaultValue);
        }

        if (defaultValue instanceof Integer) {
            return Integer.valueOf(prefs.getInt(key, ((Integer) defaultValue).intValue()));
        }

        if (defaultValue instanceof Boolean) {
            return Boolean.valueOf(prefs.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
        }

        if (defaultValue instanceof Float) {
            return Float.valueOf(prefs.getFloat(key, ((Float) defaultValue).floatValue()));
        }

        if (defaultValue instanceof Long) {
            return Long.valueOf(prefs.getLong(key, ((Long) defaultValue).longValue()));
        }

        return prefs.getString(key, null);
    }

    /**
     * Commits at once, which also persists any other change pending on the shared editor.
     */
    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    public Boolean hasKey(String key) {
        return Boolean.valueOf(prefs.contains(key));
    }

    /**
     * Only stages the value on the shared editor; nothing is written until the next commit or
     * apply.
     */
    public void writeEditor(String key, Object value){
        SerializedPrefs.putObject(editor, key, value);
    }

    public Object readPref(String key){
        return SerializedPrefs.getObject(prefs, key);
    }

}
