/*
 * Declares a lookup of string key-value parameters for a given URL.
 */
package unnamed;

import java.util.Map;

public interface ParamsProvider {
    Map<String, String> getParams(String url);
}
