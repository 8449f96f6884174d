/*
 * Helpers for place search results. Distances from the stored current location use a spherical
 * formula and are formatted in miles or kilometers, following the app setting. buildMarkers turns
 * a result list into marker coordinates, distance labels and per-coordinate info, then hands them
 * to a callback. It also checks whether the Google Maps app is installed.
 */
package unnamed;

import android.content.pm.PackageManager;

import com.almelia.business.entity.MarkInfo;
import com.almelia.business.entity.Position;
import com.almelia.business.entity.SearchResult;
import com.google.android.gms.maps.model.LatLng;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.framework.base.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PlaceUtils {



    /**
     * Example: 5000 m gives "5.0" plus the kilometer string, or 5000 × 0.62137 / 1000 = 3.1 plus
     * the mile string. The English locale keeps the decimal separator a dot.
     */
    public static String formatDistance(SearchResult searchResult) {
        double distanceMeters = PlaceUtils.distanceMeters(MuslimLocationStore.getInstance().getLat(), MuslimLocationStore.getInstance().getLng(), searchResult.getGeometry().getLocation().getLat(), searchResult.getGeometry().getLocation().getLng());
        if (AppSettings.getInstance().isDistanceUnitMile()) {
            return String.format(Locale.ENGLISH, "%.1f", Double.valueOf(PlaceUtils.metersToMiles(distanceMeters) / 1000.0d)) + AppContext.instance.getString(R.string.mile);
        }
        return String.format(Locale.ENGLISH, "%.1f", Double.valueOf(distanceMeters / 1000.0d)) + AppContext.instance.getString(R.string.kilometer);
    }

    public static boolean isGoogleMapsInstalled() {
        try {
            // A NameNotFoundException from this lookup means the package is absent, so the method
            // returns false.
            AppContext.instance.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }



    /**
     * The two lists stay index-aligned with results. The map is keyed by LatLng, so results with
     * equal coordinates keep only the last MarkInfo.
     */
    public static void buildMarkers(List<SearchResult> results, MapMarkerHelper.MarkerCallback callback) {
        List<LatLng> latLngs = new ArrayList<>();
        List<String> distances = new ArrayList<>();
        HashMap<LatLng, MarkInfo> markInfoHashMap = new HashMap<>();

        for (int i = 0; i < results.size(); i++) {

            SearchResult searchResult = results.get(i);

            Position location = searchResult.getGeometry().getLocation();
            LatLng coordinate = new LatLng(location.getLat(), location.getLng());

            latLngs.add(coordinate);
            String distance = formatDistance(searchResult);
            distances.add(distance);

            MarkInfo markInfo = new MarkInfo(searchResult.getIcon(), searchResult.getName(), searchResult.getVicinity(),
                    distance, searchResult.getPlace_id(), searchResult.getTypes());

            markInfoHashMap.put(coordinate, markInfo);
        }

        callback.onMarkersReady(latLngs, distances, markInfoHashMap);
    }

    // Spherical law of cosines; the result is in meters.
    public static double distanceMeters(double lat_a, double lng_a, double lat_b, double lng_b) {
        // Converts degrees to radians.
        double radiansA = lat_a * 0.017453292519943295;
        double radiansB = lat_b * 0.017453292519943295;
        // Multiplying the central angle by 6371.0 and then by 1000.0 gives meters.
        return Math.acos(Math.sin(radiansA) * Math.sin(radiansB)
                + Math.cos(radiansA) * Math.cos(radiansB) * Math.cos(lng_b * 0.017453292519943295 - lng_a * 0.017453292519943295)) * 6371.0
                * 1000.0;
    }

    /**
     * Multiplying by this factor alone does not give miles from meters; formatDistance also
     * divides the result by 1000.
     */
    public static double metersToMiles(double distanceInMeters) {
        return distanceInMeters * 0.62137119223733;
    }
}
