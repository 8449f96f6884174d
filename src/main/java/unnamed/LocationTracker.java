/*
 * Keeps one registration with LocationManager for the whole app and passes each fix, and each
 * disabled provider, to the added adapters. addListener turns on updates from the GPS and network
 * providers when they are not already on. Removing the last listener turns them off. The watching
 * flag records whether updates are on, and all updates arrive on the main looper.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.dranonor.muslim.qibla.framework.base.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared watch on the device location (GPS and network providers) handing each fix to its
 * listeners; the watch runs while at least one listener is added.
 */
public class LocationTracker implements LocationListener {

    private static LocationTracker instance;

    private final List<LocationListenerAdapter> listeners = new ArrayList<>();
    /**
     * True between requestLocationUpdates and removeUpdates, which stops a second listener from
     * registering the tracker again.
     */
    private boolean watching;

    public static synchronized LocationTracker getInstance() {
        if (instance == null) {
            instance = new LocationTracker();
        }
        return instance;
    }

    private LocationManager getManager() {
        return (LocationManager) AppContext.instance.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * With useLastKnown, the last fix the device holds is handed over at once.
     */
    public void addListener(LocationListenerAdapter listener, boolean useLastKnown) {
        // Adding the same adapter twice keeps one entry, but it is handed the last known fix
        // again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        LocationManager manager = getManager();
        try {
            if (useLastKnown) {
                Location last = null;
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    // Keeps the newest fix across the enabled providers by timestamp. For example,
                    // a network fix from a minute ago beats a GPS fix from an hour ago.
                    if (location != null && (last == null || location.getTime() > last.getTime())) {
                        last = location;
                    }
                }
                if (last != null) {
                    // Only the listener being added gets this cached fix.
                    listener.onLocationResult(last);
                }
            }
            // The list cannot be empty here, since the listener was just added, so in practice
            // this only checks whether updates are already running.
            if (!watching && !listeners.isEmpty()) {
                List<String> providers = manager.getProviders(true);
                if (!providers.contains(LocationManager.GPS_PROVIDER) && !providers.contains(LocationManager.NETWORK_PROVIDER)) {
                    // With neither provider enabled, only the listener being added is told, with
                    // GPS as the provider. watching stays false, so the next addListener tries
                    // again.
                    listener.onProviderDisabled(LocationManager.GPS_PROVIDER);
                    return;
                }
                for (String provider : providers) {
                    if (LocationManager.GPS_PROVIDER.equals(provider) || LocationManager.NETWORK_PROVIDER.equals(provider)) {
                        // Asks for a fix at most once a second, with no minimum distance.
                        manager.requestLocationUpdates(provider, 1000L, 0f, this, Looper.getMainLooper());
                    }
                }
                watching = true;
            }
        } catch (SecurityException e) {
            // Without the location permission, the request throws a SecurityException that is only
            // logged. The listener stays in the list, but updates do not start.
            AppLogger.logException(e);
        }
    }

    public void removeListener(LocationListenerAdapter listener) {
        listeners.remove(listener);
        // Even removing an adapter that was never added stops updates if the list ends up empty.
        if (listeners.isEmpty()) {
            stop();
        }
    }

    public void removeAllListeners() {
        listeners.clear();
        stop();
    }

    private void stop() {
        if (watching) {
            // removeUpdates takes this tracker off every provider at once.
            getManager().removeUpdates(this);
            watching = false;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Iterates over a copy, so a listener can remove itself, or add another listener, from
        // inside the callback.
        for (LocationListenerAdapter listener : new ArrayList<>(listeners)) {
            listener.onLocationResult(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Sent to every listener, again over a copy of the list.
        for (LocationListenerAdapter listener : new ArrayList<>(listeners)) {
            listener.onProviderDisabled(provider);
        }
    }
}
