/*
 * Base class for location callbacks: both methods do nothing unless a subclass overrides them.
 */
package unnamed;

import android.location.Location;

/**
 * Receives the fixes of {@link LocationTracker}; subclasses override what they need.
 */
public class LocationListenerAdapter {

    public void onLocationResult(Location location) {
    }

    public void onProviderDisabled(String provider) {
    }
}
