/*
 * Runs the mosque and halal screens against a local PlacesServer, with the current location set in
 * central Kuala Lumpur, and reads each list back as name and distance per row. Expected distances
 * come from haversineKm and are formatted the way the rows show them, so the screen's figures are
 * checked against a separate calculation. setUp clears the four place caches and switches to
 * kilometres so each test starts with a fresh search. Tests stop the server to show a cached
 * answer or to reach the failure path, then start it again so tearDown has one to stop.
 */
package com.dranonor.muslim.qibla.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.almelia.business.entity.LocationCompat;
import com.dranonor.muslim.qibla.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import placesapi.PlacesServer;
import unnamed.AppSettings;
import unnamed.MuslimLocationStore;

/**
 * Nearby mosques and halal food through the local places server: nearest first with the distances
 * worked out here by the haversine formula, the cache inside 20 km, and the failure path.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacesActivityTest {
    // Kuala Lumpur, where the places file has its mosques and halal food
    private static final double LAT = 3.1390, LNG = 101.6869;
    /**
     * A new server is started in every setUp; a test that stops it must start another before it
     * ends, or tearDown would stop a stopped one.
     */
    private PlacesServer server;

    /**
     * Great-circle distance on a sphere of radius 6371 km: h is the haversine of the central
     * angle, and 2·asin(√h) is the angle itself. For example, from the fixed point to (3.1412,
     * 101.6901) the differences of 0.0022° and 0.0032° give about 0.43 km, shown as 0.4 km.
     */
    static double haversineKm(double lat1, double lng1, double lat2, double lng2) {
        double dp = Math.toRadians(lat2 - lat1), dl = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dp / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setLocation(LAT, LNG);
        AppSettings settings = AppSettings.getInstance();
        // Kilometres, so rows end in " km" the way km() formats them; tearDown sets miles back.
        settings.setDistanceUnitMile(false);
        // Empty caches force a server request on the first open of each screen.
        settings.setPlaceMosquesCache("");
        settings.setPlaceMosquesLatLngCache("");
        settings.setPlaceHalaCache("");
        settings.setPlaceLatLngCache("");
        server = PlacesServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        AppSettings.getInstance().setDistanceUnitMile(true);
    }

    private static void setLocation(double lat, double lng) {
        MuslimLocationStore.getInstance().setCurrentLocation(new LocationCompat(lat, lng));
    }

    /**
     * Waits for the search to come back on the main thread; returns name and distance per row.
     */
    private static List<String[]> rows(Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recycleview_places);
        // Waits up to 300 rounds of 10 ms, about 3 s, for either an adapter or the visible empty
        // view; if neither appears, the empty list below is returned.
        for (int i = 0; i < 300 && list.getAdapter() == null
                && activity.findViewById(R.id.rl_empty).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        List<String[]> rows = new ArrayList<>();
        if (list.getAdapter() == null) {
            return rows;
        }
        // An exact 1000 by 20000 px layout binds every row, so findViewHolderForAdapterPosition
        // returns a holder even for rows a phone screen would not show.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(new String[]{((TextView) row.findViewById(R.id.place_name)).getText().toString(),
                    ((TextView) row.findViewById(R.id.place_distance)).getText().toString()});
        }
        return rows;
    }

    private static String km(double lat, double lng) {
        // Locale.ENGLISH keeps a dot as the decimal mark, matching the rows and the Double parse
        // in the halal test.
        return String.format(Locale.ENGLISH, "%.1f km", haversineKm(LAT, LNG, lat, lng));
    }

    @Test
    public void mosquesNearestFirstThenFromTheCacheInside20Km() throws Exception {
        List<String[]> rows = rows(Robolectric.buildActivity(PlacesMosquesActivity.class).setup().get());
        // the chapel and the restaurants are not mosques; all four mosques lie within 50 km
        assertEquals(4, rows.size());
        assertEquals("Masjid Cahaya Mosque", rows.get(0)[0]);
        assertEquals(km(3.1412, 101.6901), rows.get(0)[1]);
        assertEquals("Taman Hijau Mosque", rows.get(1)[0]);
        assertEquals(km(3.1520, 101.7040), rows.get(1)[1]);
        assertEquals("Bukit Pelangi Mosque", rows.get(2)[0]);
        assertEquals("Sungai Jernih Mosque", rows.get(3)[0]);

        // a second open 5 km away needs no server: the answer comes from the cache
        server.stop();
        // 0.045° of latitude north is about 5.0 km, inside the 20 km the cache covers.
        setLocation(3.1840, 101.6869);
        List<String[]> again = rows(Robolectric.buildActivity(PlacesMosquesActivity.class).setup().get());
        assertEquals(4, again.size());
        // The first row changes to Taman Hijau, so the cached places are ranked again from the new
        // point.
        assertEquals("Taman Hijau Mosque", again.get(0)[0]);
        server = PlacesServer.start();
    }

    @Test
    public void halalFoodByDistanceAndTheFailurePathWhenTheServerIsDown() throws Exception {
        PlacesHalalActivity halal = Robolectric.buildActivity(PlacesHalalActivity.class).setup().get();
        List<String[]> rows = rows(halal);
        // rankby=distance: the halal places of every city, nearest first; the noodle diner is not halal
        assertEquals("Halal Nasi Kandar Corner", rows.get(0)[0]);
        assertEquals(km(3.1395, 101.6880), rows.get(0)[1]);
        assertEquals("Halal Kopi House", rows.get(1)[0]);
        assertEquals("Rumah Makan Halal Seri", rows.get(2)[0]);
        assertEquals("Halal Fresh Mart", rows.get(3)[0]);
        for (String[] row : rows) {
            assertTrue(row[0], row[0].contains("Halal"));
        }
        for (int i = 1; i < rows.size(); i++) {
            // Strips the unit to compare as numbers; this depends on the kilometre setting made in
            // setUp.
            double before = Double.parseDouble(rows.get(i - 1)[1].replace(" km", ""));
            assertTrue(before <= Double.parseDouble(rows.get(i)[1].replace(" km", "")));
        }

        // the map of markers and back; a tap on a place asks for navigation, here with no maps app
        halal.getToolbar().getRightButton(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, halal.findViewById(R.id.placesMapFragment).getVisibility());
        assertEquals(View.GONE, halal.findViewById(R.id.rl_layout).getVisibility());
        halal.getToolbar().getRightButton(1).performClick();
        assertEquals(View.VISIBLE, halal.findViewById(R.id.rl_layout).getVisibility());
        RecyclerView list = halal.findViewById(R.id.recycleview_places);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("No Google Maps!", ShadowToast.getTextOfLatestToast());

        // far from the cached search and the server down: the empty view
        server.stop();
        // These coordinates lie thousands of km from Kuala Lumpur, so the cached search cannot
        // answer.
        setLocation(41.0082, 28.9784);
        Activity failed = Robolectric.buildActivity(PlacesHalalActivity.class).setup().get();
        assertEquals(0, rows(failed).size());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.rl_empty).getVisibility());
        server = PlacesServer.start();
    }
}
