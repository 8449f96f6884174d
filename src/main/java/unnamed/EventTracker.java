/*
 * Builds named analytics events with their parameters in order. When an event is sent, it is
 * written as one info line through AppLogger under the EventTracker tag.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Analytics events: createEvent(name) starts one, put/putAll add its parameters and send() writes
 * it to the log through AppLogger.
 */
public class EventTracker {

    private static final String TAG = "EventTracker";

    private static EventTracker instance;

    private EventTracker() {
    }

    /**
     * Synchronized, so threads that race on the first call still get the same tracker.
     */
    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public Event createEvent(String name) {
        return new Event(name);
    }

    public static class Event {
        private final String name;
        /**
         * Keeps insertion order, so parameters are logged in the order they were put. Putting a
         * key again replaces its value but keeps its first position.
         */
        private final Map<String, Object> params = new LinkedHashMap<>();

        Event(String name) {
            this.name = name;
        }

        public Event put(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Event putAll(Map<String, ?> values) {
            // A null map is ignored.
            if (values != null) {
                params.putAll(values);
            }
            return this;
        }

        public void send() {
            // Logs, for example, "share {from=menu, count=2}" for an event named share with two
            // parameters. Calling send again logs the same line again.
            AppLogger.info(TAG, name + " " + params);
        }
    }
}
