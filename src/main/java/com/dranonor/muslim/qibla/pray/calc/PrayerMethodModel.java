/*
 * An immutable value apart from its name, with no logic.
 */
package com.dranonor.muslim.qibla.pray.calc;

/**
 * One prayer time calculation method: its shown name, its key and its Fajr and Isha values.
 */
public class PrayerMethodModel {
    private String name;
    private String key;
    /**
     * The Fajr and Isha values are kept as doubles, exactly as passed in.
     */
    private double fajr;
    private double isha;

    public PrayerMethodModel(String name, String key, double fajr, double isha) {
        this.name = name;
        this.key = key;
        this.fajr = fajr;
        this.isha = isha;
    }

    public String getName() {
        return name;
    }

    /**
     * Only the shown name can change after construction; the key and both values stay fixed.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public double getFajr() {
        return fajr;
    }

    public double getIsha() {
        return isha;
    }
}
