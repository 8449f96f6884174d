/*
 * Forwards any event object to the shared bus from EventBusProvider.
 */
package unnamed;

public class EventPoster {

    public static void postEvent(Object event) {
        EventBusProvider.getEventBus().post(event);
    }
}
