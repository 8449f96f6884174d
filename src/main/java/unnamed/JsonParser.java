/*
 * Uses Gson to turn a JSON object string into a map; nested objects come back as maps and arrays
 * as lists.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Parses a JSON object into a map; numbers come back as Double.
 */
public class JsonParser {

    public static Map<String, Object> toMap(String json) {
        return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
