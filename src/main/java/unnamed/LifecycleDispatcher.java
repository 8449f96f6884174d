/*
 * Drives a LifecycleRegistry through explicit calls. Each dispatch first runs the previous task
 * directly, so events reach the registry in call order even before the Handler gets to them. The
 * done flag in DispatchTask keeps the Handler's later run from delivering the same event a second
 * time.
 */
package unnamed;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.os.Handler;
import android.support.annotation.NonNull;

/**
 * Forwards lifecycle events to a {@link LifecycleRegistry}. Each event is posted at the front of the
 * {@link Handler} queue; a still pending event is run right away before the next one is posted.
 */
public class LifecycleDispatcher {

    private final LifecycleRegistry registry;
    private final Handler handler;
    /**
     * The most recently posted task, which may already have run.
     */
    private DispatchTask pending;

    public LifecycleDispatcher(@NonNull LifecycleOwner provider) {
        registry = new LifecycleRegistry(provider);
        // Binds to the Looper of the constructing thread. Posted events run there, and
        // construction on a thread without a Looper throws.
        handler = new Handler();
    }

    static class DispatchTask implements Runnable {
        private boolean done = false;
        private final LifecycleRegistry registry;
        final Lifecycle.Event event;

        DispatchTask(@NonNull LifecycleRegistry registry, Lifecycle.Event event) {
            this.registry = registry;
            this.event = event;
        }

        @Override
        public void run() {
            // Each task fires at most once, whether the Handler or the next dispatch runs it
            // first.
            if (!done) {
                registry.handleLifecycleEvent(event);
                done = true;
            }
        }
    }

    private void dispatch(Lifecycle.Event event) {
        if (pending != null) {
            pending.run();
        }
        pending = new DispatchTask(registry, event);
        handler.postAtFrontOfQueue(pending);
    }

    public void onCreate() {
        dispatch(Lifecycle.Event.ON_CREATE);
    }

    public void onStart() {
        dispatch(Lifecycle.Event.ON_START);
    }

    /**
     * Restart is reported as ON_START, since Lifecycle.Event has no restart event.
     */
    public void onRestart() {
        dispatch(Lifecycle.Event.ON_START);
    }

    public void onDestroy() {
        // The second dispatch runs the ON_STOP task immediately, so ON_STOP always reaches the
        // registry before ON_DESTROY.
        dispatch(Lifecycle.Event.ON_STOP);
        dispatch(Lifecycle.Event.ON_DESTROY);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }
}
