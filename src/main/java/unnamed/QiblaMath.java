/*
 * Static helpers for the compass screen: the list of selectable compass themes, the qibla bearing
 * from the stored location, and the short dial rotation animation.
 */
package unnamed;

import static java.lang.Math.PI;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.tan;

import android.support.annotation.IntRange;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.almelia.business.entity.LocationCompat;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.qibla.theme.CompassItem;

import java.util.ArrayList;
import java.util.List;

public class QiblaMath {
    /**
     * Position in this list is the theme index, so reordering changes which theme an index
     * selects.
     */
    public static List<CompassItem> createEmptyItems() {
        List<CompassItem> items = new ArrayList<>();
        items.add(new CompassItem(R.drawable.qibla_background_blue, R.drawable.kabaa_handle_blue));
        items.add(new CompassItem(R.drawable.qibla_background_green, R.drawable.kabaa_handle_green));
        items.add(new CompassItem(R.drawable.qibla_background_red, R.drawable.kabaa_handle_red));
        items.add(new CompassItem(R.drawable.qibla_background_purple, R.drawable.kabaa_handle_purple));
        // index 4 is the free background (AppSettings.getFreeQiblaBackgroundIndex)
        items.add(createDefaultCompassItem());
        items.add(new CompassItem(R.drawable.qibla_background_gray, R.drawable.kabaa_handle_gray));
        return items;
    }

    public static CompassItem createDefaultCompassItem() {
        return new CompassItem(R.drawable.qibla_background_blackyellow, R.drawable.kabaa_handle_blackyellow);
    }

    /**
     * @return 与正北的夹角，范围0-360
     */
    @IntRange(from = 0, to = 360)
    public static int getQiblaAngle() {
        final double kaabaLatitude = 21.4224698;
        final double kaabaLongitude = 39.8262066;// E39 49 34
        // With no current location, lat and lng stay 0, so the bearing is computed from latitude
        // 0, longitude 0.
        LocationCompat location = MuslimLocationStore.getInstance().getCurrentLocation();
        double lat = 0;double lng = 0;
        if (location != null) {
            lat = location.getLat();
            lng = location.getLng();
        }

        double diffLongitude = lng - kaabaLongitude;

        // This is the great-circle initial bearing. The longitude difference here is reversed,
        // which negates y, and the sign flip below undoes it, giving degrees clockwise from north.
        // With lat = lng = 0, y is about -0.640 and x about 0.392, so ang is about -58.51 and the
        // result is 59.
        double y = sin(degreesToRadians(diffLongitude));
        double x = (cos(degreesToRadians(lat))) * (tan(degreesToRadians(kaabaLatitude))) - (sin(degreesToRadians(lat))) * (cos(degreesToRadians(diffLongitude)));
        double ang = atan2Degrees(y, x);

        @IntRange(from = 0, to = 360) int qiblaAngle = Math.round((float) -ang);
        // Rounded values range from -180 to 180, and negatives gain 360, so the result lies in 0
        // to 359; e.g. -100 becomes 260.
        if (qiblaAngle < 0) {
            qiblaAngle += 360;
        }
        return qiblaAngle;
    }

    private static double atan2Degrees(double y, double x) {
        return radiansToDegrees(atan2(y, x));
    }

    private static double radiansToDegrees(double radians) {
        return radians * 180.0 / Math.PI;
    }

    private static double degreesToRadians(double degrees) {
        return degrees * PI / 180;
    }

    /**
     * Rotates about the view centre from the given start angle to the negative of to in 50 ms, the
     * same interval as the listener's delivery loop; the fill flags keep the final angle once it
     * ends.
     */
    public static RotateAnimation createRotateAnimation(float from, float to) {
        RotateAnimation ra = new RotateAnimation(
                from,//表盘开始的旋转角度
                -to,//结束时的旋转角度，取负值
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );
        ra.setFillAfter(true);
        ra.setFillBefore(true);
        ra.setFillEnabled(true);
        ra.setDuration(50);
        return ra;
    }
}
