/*
 * Receives orientation samples and sensor accuracy changes from OrientationSensorListener.
 */
package unnamed;

import android.hardware.Sensor;

/**
 * 方向数据回调接口
 */
public interface OrientationCallback {
    void onOrientation(CompassData event);

    void onSensorAccuracyChanged(Sensor sensor, int accuracy);
}
