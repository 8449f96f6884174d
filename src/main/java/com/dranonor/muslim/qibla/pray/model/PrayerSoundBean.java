/*
 * Holds one sound option as four ints: resource IDs for a sound mode label, a sound name and a
 * play icon, plus a type code. Each value has a plain getter and setter. The class implements
 * DataItem, so it can be passed to code that works with that interface.
 */
package com.dranonor.muslim.qibla.pray.model;

import unnamed.DataItem;

public class PrayerSoundBean implements DataItem{

    private int soundModeRes;
    private int soundNameRes;
    private int playIconRes;
    private int type;

    public PrayerSoundBean() {

    }

    /**
     * Stores the four values as given, with no check that the resource IDs exist. The no-argument
     * constructor leaves all four at 0.
     */
    public PrayerSoundBean(int soundModeRes, int soundNameRes, int playIconRes, int type) {

        this.soundModeRes = soundModeRes;
        this.soundNameRes = soundNameRes;
        this.playIconRes = playIconRes;
        this.type = type;
    }

    public int getSoundModeRes() {
        return soundModeRes;
    }

    public void setSoundModeRes(int soundModeRes) {
        this.soundModeRes = soundModeRes;
    }

    public int getSoundNameRes() {
        return soundNameRes;
    }

    public void setSoundNameRes(int soundNameRes) {
        this.soundNameRes = soundNameRes;
    }

    public int getPlayIconRes() {
        return playIconRes;
    }

    public void setPlayIconRes(int playIconRes) {
        this.playIconRes = playIconRes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
