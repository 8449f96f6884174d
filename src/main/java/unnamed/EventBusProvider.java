/*
 * Returns greenrobot's default EventBus under three getter names. register() subscribes an object
 * only if it has methods that can receive events. It finds them by walking up the object's class
 * chain and looking for @Subscribe methods.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * The app's one event bus, greenrobot's default EventBus, under the names the code asks for it.
 */
public class EventBusProvider {

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    /**
     * Registers a page that declares @Subscribe methods (in its class or a super class of the
     * app); returns whether it was registered.
     */
    public static boolean register(Object page) {
        // Walks up from the object's class and stops at the first class whose name starts with
        // "android.", so framework base classes are not scanned.
        for (Class<?> c = page.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    // This check stops a second call for the same page from registering it twice.
                    if (!getInstance().isRegistered(page)) {
                        getInstance().register(page);
                    }
                    return true;
                }
            }
        }
        // No @Subscribe method was found, so the page is not registered. EventBus rejects a
        // subscriber that has no such method.
        return false;
    }
}
