/*
 * isServiceRunning scans the running services for AudioPlayService by class name, and startService
 * starts it, logging any failure instead of throwing.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.dranonor.muslim.qibla.manager.play.AudioPlayService;

import java.util.List;

/**
 * Starts the app's background service (the recitation player) once per process.
 */
public class ServiceHelper {

    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry; on recent Android versions the list holds only
        // the caller's own services, which is enough for this check.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (AudioPlayService.class.getName().equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void startService(Context context) {
        try {
            context.startService(new Intent(context, AudioPlayService.class));
        } catch (Exception e) {
            // Starting a service from the background can throw on newer Android versions; the
            // exception is logged and the call returns.
            AppLogger.logException(e);
        }
    }
}
