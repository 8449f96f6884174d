/*
 * Groups one sensor reading's angles so that a listener receives them as a single object. Every
 * value is stored exactly as passed and returned by its getter.
 */
package unnamed;

import android.hardware.SensorEvent;

/**
 * One compass reading: the device azimuth and the qibla needle angle in degrees, the previous
 * (negated) values the rotate animations start from, and the pitch of the phone.
 */
public class CompassData {
    private SensorEvent event;
    private float azimuth;
    private float qiblaDegree;
    private float lastAzimuth;
    private float lastQiblaDegree;
    private float pitch;

    /**
     * Nothing is normalised or negated here. The caller must supply the previous values already in
     * the form the animations start from.
     */
    public CompassData(SensorEvent event, float azimuth, float qiblaDegree, float lastAzimuth, float lastQiblaDegree, float pitch) {
        this.event = event;
        this.azimuth = azimuth;
        this.qiblaDegree = qiblaDegree;
        this.lastAzimuth = lastAzimuth;
        this.lastQiblaDegree = lastQiblaDegree;
        this.pitch = pitch;
    }

    public float getAzimuth() {
        return azimuth;
    }

    public float getQiblaDegree() {
        return qiblaDegree;
    }

    public float getLastAzimuth() {
        return lastAzimuth;
    }

    public float getLastQiblaDegree() {
        return lastQiblaDegree;
    }

    public float getPitch() {
        return pitch;
    }
}
