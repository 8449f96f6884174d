/*
 * An immutable pair of ints; it implements QuranModel like TranslationModel and
 * VideoRecitationModel.
 */
package com.dranonor.muslim.qibla.quran.model;

import unnamed.QuranModel;

/**
 * A verse found by search: sura and aya number.
 */
public class AyaBookmarkModel implements QuranModel {
    private int sura;
    private int aya;

    public AyaBookmarkModel(int sura, int aya) {
        this.sura = sura;
        this.aya = aya;
    }

    public int getSura() {
        return sura;
    }

    public int getAya() {
        return aya;
    }
}
