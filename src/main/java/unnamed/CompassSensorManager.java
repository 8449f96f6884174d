/*
 * Owns one process-wide sensor listener and forwards its output to the event bus. The constructor
 * wires an OrientationSensorListener whose callback posts each orientation sample as a
 * CompassReadingEvent, and each accelerometer or magnetometer accuracy change as a
 * CompassCalibrationEvent. startSensing fixes the current qibla angle, registers three sensors and
 * starts the listener's periodic delivery. stopSensing undoes both, so the two calls are meant to
 * be paired.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

public class CompassSensorManager {
    private static CompassSensorManager instance;

    // 传感器
    private SensorManager sensorManager;
    private OrientationSensorListener listener;

    /**
     * Lazy singleton without locking, so it must be first called from one thread; it keeps the
     * application context of the first caller, so no screen stays alive through it.
     */
    public static CompassSensorManager getInstance(Context context) {
        if (instance == null) instance = new CompassSensorManager(context.getApplicationContext());
        return instance;
    }

    private CompassSensorManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        listener = new OrientationSensorListener(context, new OrientationCallback() {

            @Override
            public void onOrientation(CompassData event) {
                EventBusProvider.getInstance().post(new ModelWrappers.CompassReadingEvent(event));
            }

            @Override
            public void onSensorAccuracyChanged(Sensor sensor, int accuracy) {
                // 加速度或磁场传感器精度低于中等时发出提示
                if (sensor.getType() == Sensor.TYPE_ACCELEROMETER || sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    // Accuracy LOW or UNRELIABLE posts true, asking for calibration, while MEDIUM
                    // or HIGH posts false; the rotation vector and other sensor types post
                    // nothing.
                    if (accuracy < SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM) {
                        EventBusProvider.getInstance().post(new ModelWrappers.CompassCalibrationEvent(true));
                    } else {
                        EventBusProvider.getInstance().post(new ModelWrappers.CompassCalibrationEvent(false));
                    }
                }
            }
        });
    }

    public boolean isUseRotationVector() {
        return listener.isUseRotationVector();
    }

    public void setUseRotationVector(boolean useRotationVector) {
        listener.setUseRotationVector(useRotationVector);
    }

    public void startSensing() {
        // The no-argument form selects the accelerometer and magnetometer path.
        startSensing(false);
    }

    public void startSensing(boolean actRotationVector) {
        // The qibla angle is read once here from the stored location, so a location change takes
        // effect only on the next startSensing.
        int qibla = QiblaMath.getQiblaAngle();
        listener.setQibla(qibla);
        // All three sensors are registered whatever the mode, because the listener discards events
        // that do not match its current mode; a failing registration is only logged.
        try {
            sensorManager.registerListener(listener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(listener, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(listener, sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_UI);
        } catch (Exception e) {
            AppLogger.logError(e);
        }
        // This sets the listener's mode, overriding any earlier setUseRotationVector.
        listener.startSensing(actRotationVector);
    }

    public void stopSensing() {
        sensorManager.unregisterListener(listener);
        listener.stopSensing();
    }
}
