/*
 * Turns raw sensor events into compass readings on a dedicated thread and hands the latest one to
 * a callback at a fixed pace. onSensorChanged copies each event's values into a message for the
 * sensor thread. handleMessage there computes azimuth and pitch, either from a rotation vector or
 * from the last accelerometer and magnetometer readings, and stores the result in orientationData.
 * On the thread that created the listener, updateRunnable delivers that field every 50 ms between
 * startSensing and stopSensing, so samples may be skipped or delivered twice.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;
import android.view.WindowManager;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * 传感器监听，在后台线程中将传感器数据转换为方向数据，并定时回调
 */
public class OrientationSensorListener implements SensorEventListener {
    /**
     * Latest computed reading, replaced by the sensor thread and read by updateRunnable; it stays
     * null until the first usable sample.
     */
    private CompassData orientationData;

    private float[] rotationMatrix = new float[16];// 按1*16数组记录，在转换为4*4进行计算
    private float[] remapOrthogonalMatrix = new float[16];
    /**
     * [0] 方位角，[1] 俯仰角
     */
    private float[] orientations = new float[3];

    /**
     * Previous filtered azimuth and qibla offset are stored negated, the same sign as the end
     * angle of QiblaMath.createRotateAnimation, and passed as the prior values of the next
     * reading.
     */
    private float preAzimuth = 0.0f;

    private float preQibla = 0.0f;
    /**
     * Qibla bearing in whole degrees from north, set by setQibla before startSensing and
     * subtracted from the filtered azimuth.
     */
    private int qibla;
    private OrientationCallback callback;
    private WindowManager windowManager;

    private HandlerThread handlerThread;
    private Handler sensorHandler;

    // 方向数据融合
    private MovingAverageFilter rawAzimuthFilter;
    private MovingAverageFilter orientationFilter;

    public void setQibla(int qibla) {
        this.qibla = qibla;
    }

    /**
     * The context gives the window manager for the screen rotation; a dedicated thread does the
     * sensor math so the main thread only delivers results.
     */
    public OrientationSensorListener(Context context, OrientationCallback callback) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        rawAzimuthFilter = new MovingAverageFilter();
        this.callback = callback;

        orientationFilter = new MovingAverageFilter();

        // Sensor math runs on this looper thread, so messages are handled one at a time in arrival
        // order.
        handlerThread = new HandlerThread("Sensor");
        handlerThread.start();
        sensorHandler = new Handler(handlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                // Payload layout set by onSensorChanged: [0] the event, [1] a copy of its values.
                Object[] payload = (Object[]) msg.obj;
                SensorEvent event = (SensorEvent) payload[0];
                float[] values = (float[]) payload[1];
                // Rotation vector mode applies no smoothing and passes 0 for the qibla and
                // previous-value fields; if the conversion throws, the exception is reported and
                // orientations keeps its earlier angles.
                if (useRotationVector) {
                    if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR
                            || event.sensor.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR
                            || event.sensor.getType() == Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR) {
                        try {
                            SensorManager.getRotationMatrixFromVector(rotationMatrix, values);
                            SensorManager.getOrientation(rotationMatrix, orientations);
                        } catch (Exception e) {
                            CrashReport.postCatchedException(e);
                        }
                        // getOrientation gives radians, so these become degrees, with azimuth in
                        // -180..180.
                        float azimuth = Double.valueOf(Math.toDegrees(orientations[0])).floatValue();
                        float pitch = (float) Math.toDegrees(orientations[1]);
                        orientationData = new CompassData(event, azimuth, 0f, 0f, 0f, pitch);
                    }
                } else {
                    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER
                            || event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {// 设置方向
                        switch (event.sensor.getType()) {
                            case Sensor.TYPE_ACCELEROMETER:
                                // Only the latest reading of each sensor is kept; a new array
                                // replaces the old one.
                                accelerometerValues = values;
                                break;
                            case Sensor.TYPE_MAGNETIC_FIELD:
                                magnetometerValues = values;
                        }

                        // 确保获得两份传感器数据
                        if (accelerometerValues != null && magnetometerValues != null) {
                            SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magnetometerValues);
                            SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Y, remapOrthogonalMatrix);// 将数据映射到水平坐标系上，以免手机歪了导致方位有误
                            SensorManager.getOrientation(remapOrthogonalMatrix, orientations);
                            float azimuth = Double.valueOf(Math.toDegrees(orientations[0])).floatValue();
                            float pitch = (float) Math.toDegrees(orientations[1]);// 抬头的角度
                            // Screen rotation corrects the heading: for ROTATION_90 an azimuth of
                            // 10 becomes 100, for ROTATION_270 it becomes -80, and ROTATION_0 and
                            // ROTATION_180 are left as is.
                            int rotation = windowManager.getDefaultDisplay().getRotation(); // 获取屏幕的旋转角度
                            if (rotation == Surface.ROTATION_90) azimuth += 90;
                            else if (rotation == Surface.ROTATION_270) azimuth -= 90;
                            // Example: with qibla 59 and a steady filtered azimuth of 100,
                            // filterQibla is 41; afterwards preAzimuth is -100 and preQibla is -41
                            // for the next reading.
                            float filterAzimuth = orientationFilter.smooth(azimuth);
                            float filterQibla = filterAzimuth - qibla;
                            orientationData = new CompassData(event, filterAzimuth, filterQibla, preAzimuth, preQibla, pitch);
                            preAzimuth = -filterAzimuth;
                            preQibla = -filterQibla;
                        }
                    }
                }
            }
        };
    }

    private Handler handler = new Handler();

    /**
     * Latest accelerometer and magnetometer value copies, set by handleMessage on the sensor
     * thread.
     */
    private float[] accelerometerValues;
    private float[] magnetometerValues;
    /**
     * Reposts itself every 50 ms, the pace startSensing begins with, until stopSensing removes it;
     * orientationData is written on the sensor thread without locking.
     */
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            if (orientationData != null) {
                callback.onOrientation(orientationData);
            }
            handler.postDelayed(updateRunnable, 50);
        }
    };

    @Override
    public void onSensorChanged(SensorEvent event) {
        // SensorEvent values may be reused by the system after this returns, so a copy of the
        // values is queued to the sensor thread together with the event.
        Message message = new Message();
        message.obj = new Object[]{event, event.values.clone()};
        sensorHandler.sendMessage(message);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        callback.onSensorAccuracyChanged(sensor, accuracy);
    }

    private boolean useRotationVector;

    public void setUseRotationVector(boolean use) {
        useRotationVector = use;
    }

    public boolean isUseRotationVector() {
        return useRotationVector;
    }

    public void startSensing(boolean actRotationVector) {
        this.useRotationVector = actRotationVector;
        // Clearing both readings makes the accelerometer path wait for one new event from each
        // sensor before it produces output again.
        accelerometerValues = null;
        magnetometerValues = null;
        handler.postDelayed(updateRunnable, 50);
    }

    public void stopSensing() {
        // Only the delivery loop stops here; unregistering the sensors is left to the owner, as
        // CompassSensorManager.stopSensing does first.
        handler.removeCallbacks(updateRunnable);
    }
}
