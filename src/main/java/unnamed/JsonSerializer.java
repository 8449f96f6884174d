/*
 * Serializes any object to a JSON string with a default Gson instance.
 */
package unnamed;

import com.google.gson.Gson;

/**
 * Writes an object as JSON.
 */
public class JsonSerializer {

    public static String toJson(Object value) {
        return new Gson().toJson(value);
    }
}
