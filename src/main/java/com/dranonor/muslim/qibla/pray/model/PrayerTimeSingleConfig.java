/*
 * Holds one prayer's alarm settings as a Serializable DataItem: an index that chooses the prayer,
 * an adhan ringtone type, a pre-reminder value, a tune offset and a flag that switches the
 * pre-reminder on or off. Because it is Serializable, the object can be stored or passed whole.
 * toString prints every field, which helps in logs. The fields are plain values with no range
 * checks, so callers must keep indexes and offsets valid.
 */
package com.dranonor.muslim.qibla.pray.model;

import java.io.Serializable;

import unnamed.DataItem;

public class PrayerTimeSingleConfig implements Serializable, DataItem {

    private int prayerNameIndex;
    private int adhanRingtonType;
    private int preRemind;
    private int tuneOffset;
    /**
     * Starts true, so an object built with the no-argument constructor has the pre-reminder on.
     * The five-argument constructor overwrites it with the value it is given.
     */
    private boolean enablePremind = true; //默认是开启的


    public PrayerTimeSingleConfig() {

    }

    /**
     * Copies all five values with no validation, so an out-of-range prayerNameIndex is accepted
     * here.
     */
    public PrayerTimeSingleConfig(int prayerNameIndex, int adhanRingtonType, int preRemind, int tuneOffset,boolean enablePremind) {
        this.prayerNameIndex = prayerNameIndex;
        this.adhanRingtonType = adhanRingtonType;
        this.preRemind = preRemind;
        this.tuneOffset = tuneOffset;
        this.enablePremind = enablePremind;
    }

    public int getPrayerNameIndex() {
        return prayerNameIndex;
    }

    public void setPrayerNameIndex(int prayerNameIndex) {
        this.prayerNameIndex = prayerNameIndex;
    }

    public int getAdhanRingtonType() {
        return adhanRingtonType;
    }

    public void setAdhanRingtonType(int adhanRingtonType) {
        this.adhanRingtonType = adhanRingtonType;
    }

    public int getPreRemind() {
        return preRemind;
    }

    public void setPreRemind(int preRemind) {
        this.preRemind = preRemind;
    }

    public int getTuneOffset() {
        return tuneOffset;
    }

    public void setTuneOffset(int tuneOffset) {
        this.tuneOffset = tuneOffset;
    }

    public boolean isEnablePremind() {
        return enablePremind;
    }

    public void setEnablePremind(boolean enablePremind) {
        this.enablePremind = enablePremind;
    }

    @Override
    public String toString() {
        return "PrayerTimeSingleConfig{" +
                "prayerNameIndex=" + prayerNameIndex +
                ", adhanRingtonType=" + adhanRingtonType +
                ", preRemind=" + preRemind +
                ", tuneOffset=" + tuneOffset +
                ", enablePremind=" + enablePremind +
                '}';
    }
}
