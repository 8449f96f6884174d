/*
 * Counts started activities to tell the listener when the whole app goes to the background or
 * comes back, and logs every callback. onActivityStopped lowers the count and, at zero, sets
 * wasInBackground and reports true. The next onActivityStarted that sees zero with that flag set
 * reports false, so the very first launch never reports.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityFragmentLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Activities started but not yet stopped. A newly shown activity is started before the
     * previous one stops, so moving between screens does not pass through zero.
     */
    private int startedCount = 0;
    private boolean wasInBackground;

    public interface ForegroundCallback {
        void onForegroundChanged(boolean wasInBackground);
    }

    public ForegroundCallback listener;

    public ActivityFragmentLifecycle(ForegroundCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        AppLogger.log("ActivityFragmentLifecycle", activity + " - onActivityCreated");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        AppLogger.log("ActivityFragmentLifecycle", activity + " - onActivityStarted");
        // Example: stopping the last activity takes the count from 1 to 0 and reports true.
        // Reopening then starts at 0 with the flag set, reports false, and the count becomes 1.
        if (startedCount == 0 && wasInBackground) {
            if (listener != null) {
                listener.onForegroundChanged(false);
            }
        }
        startedCount++;
        wasInBackground = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppLogger.log("ActivityFragmentLifecycle", activity + " - onActivityResumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AppLogger.log(activity + " - onActivityPaused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AppLogger.log("ActivityFragmentLifecycle", activity + " - onActivityStopped");
        startedCount--;
        if (startedCount == 0) {
            wasInBackground = true;
            if (listener != null) {
                listener.onForegroundChanged(true);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        AppLogger.log("ActivityFragmentLifecycle", activity + " - onActivitySaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AppLogger.log("ActivityFragmentLifecycle", activity + " - onActivityDestroyed");
    }
}
