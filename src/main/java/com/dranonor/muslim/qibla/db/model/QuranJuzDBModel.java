/*
 * A mutable holder with no logic; it can be built with all three values at once, or empty and then
 * filled with setters.
 */
package com.dranonor.muslim.qibla.db.model;

/**
 * A plain holder filled by QuranJuzDBModelDao: where juz "id" starts (sura, aya).
 */
public class QuranJuzDBModel {
    private int id;
    private int sura;
    private int aya;

    /**
     * The order is id, sura, aya; all three are ints, so swapped arguments still compile.
     */
    public QuranJuzDBModel(int id, int sura, int aya) {
        this.id = id;
        this.sura = sura;
        this.aya = aya;
    }

    public QuranJuzDBModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSura() {
        return sura;
    }

    public void setSura(int sura) {
        this.sura = sura;
    }

    public int getAya() {
        return aya;
    }

    public void setAya(int aya) {
        this.aya = aya;
    }
}
