/*
 * Supplies no parameters for any URL, returning a new empty map each call.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class EmptyParamsProvider implements ParamsProvider {
    @Override
    public Map<String, String> getParams(String url) {
        return new HashMap<>();
    }
}
