/*
 * Checks QiblaMath.getQiblaAngle, which reads the current location from MuslimLocationStore, and
 * PlaceUtils.distanceMeters against formulas written independently here. The bearing helper works
 * with vectors: it projects the Kaaba's unit vector onto the plane tangent to the earth at the
 * user, then reads the angle between that plane's north and east axes. This gives the initial
 * great-circle bearing without the usual spherical-trigonometry formula. setUp obtains the
 * LocaleManager instance with the application context before each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.almelia.business.entity.LocationCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The qibla bearing and the places distance against the same quantities worked out here another
 * way: the bearing from the tangent plane at the user, the distance by the haversine formula.
 */
@RunWith(RobolectricTestRunner.class)
public class QiblaMathTest {
    private static final double KAABA_LAT = 21.4224698;
    private static final double KAABA_LNG = 39.8262066;

    @Before
    public void setUp() {
        LocaleManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Bearing from the north and east unit vectors of the tangent plane at the user.
     */
    static double bearing(double lat, double lng, double toLat, double toLng) {
        double p = Math.toRadians(lat), l = Math.toRadians(lng);
        // These are unit vectors from latitude and longitude: x points to 0 degrees longitude on
        // the equator and z to the north pole.
        double[] a = {Math.cos(p) * Math.cos(l), Math.cos(p) * Math.sin(l), Math.sin(p)};
        double q = Math.toRadians(toLat), m = Math.toRadians(toLng);
        double[] b = {Math.cos(q) * Math.cos(m), Math.cos(q) * Math.sin(m), Math.sin(q)};
        // north is the derivative of a with respect to latitude. east is its derivative with
        // respect to longitude divided by cos(lat). Both are unit vectors tangent to the sphere at
        // the user.
        double[] north = {-Math.sin(p) * Math.cos(l), -Math.sin(p) * Math.sin(l), Math.cos(p)};
        double[] east = {-Math.sin(l), Math.cos(l), 0};
        double ab = a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
        double n = 0, e = 0;
        for (int i = 0; i < 3; i++) {
            // Taking away the part of b along a leaves its projection on the tangent plane, and
            // the north and east parts of that projection give the direction.
            double d = b[i] - ab * a[i];
            n += d * north[i];
            e += d * east[i];
        }
        // atan2(east, north) measures clockwise from north. Negative results are moved into 0 to
        // 360, so -30 becomes 330.
        double deg = Math.toDegrees(Math.atan2(e, n));
        return deg < 0 ? deg + 360 : deg;
    }

    static double haversineMeters(double lat1, double lng1, double lat2, double lng2) {
        double dp = Math.toRadians(lat2 - lat1), dl = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dp / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dl / 2), 2);
        // This uses a mean earth radius of 6371 km, so the result is in metres.
        return 2 * 6371000.0 * Math.asin(Math.sqrt(h));
    }

    @Test
    public void qiblaAngleIsTheBearingToTheKaabaFromTheCurrentLocation() {
        double[][] places = {{51.5074, -0.1278}, {40.7128, -74.0060}, {-6.2088, 106.8456}, {-33.9249, 18.4241}};
        for (double[] place : places) {
            MuslimLocationStore.getInstance().setCurrentLocation(new LocationCompat(place[0], place[1]));
            double expected = bearing(place[0], place[1], KAABA_LAT, KAABA_LNG);
            // Every place must match within 1 degree, including places west and south of the
            // Kaaba.
            assertEquals(place[0] + "," + place[1], expected, QiblaMath.getQiblaAngle(), 1.0);
        }
        // London faces roughly east-south-east
        MuslimLocationStore.getInstance().setCurrentLocation(new LocationCompat(51.5074, -0.1278));
        assertEquals(119, QiblaMath.getQiblaAngle(), 1);
    }

    @Test
    public void placeDistanceIsTheGreatCircleDistance() {
        // London to Paris, and two points a few km apart in Kuala Lumpur
        assertEquals(haversineMeters(51.5074, -0.1278, 48.8566, 2.3522),
                PlaceUtils.distanceMeters(51.5074, -0.1278, 48.8566, 2.3522), 50);
        // The tolerance scales with distance: 50 m over a few hundred km for London to Paris, and
        // 5 m over about 3.5 km here.
        assertEquals(haversineMeters(3.1390, 101.6869, 3.1579, 101.7116),
                PlaceUtils.distanceMeters(3.1390, 101.6869, 3.1579, 101.7116), 5);
    }
}
