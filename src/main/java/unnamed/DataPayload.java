/*
 * Holds a string-keyed map of arbitrary values; the no-argument constructor leaves it null.
 */
package unnamed;

import java.util.Map;

public class DataPayload {

    private Map<String,Object> data;

    public DataPayload() {
    }

    public DataPayload(Map<String,Object> data){
        this.data=data;
    }

    public Map<String,Object> getData() {
        return data;
    }
}
