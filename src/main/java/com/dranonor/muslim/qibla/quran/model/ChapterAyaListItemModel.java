/*
 * List row model for a chapter's aya list: viewType picks the row kind, and each constructor fills
 * at most one of juz or aya, leaving the other null.
 */
package com.dranonor.muslim.qibla.quran.model;

import unnamed.QuranModel;

public class ChapterAyaListItemModel implements QuranModel {
    /**
     * Returns null for rows built without a juz; with no setter, the juz is fixed at construction.
     */
    public JuzModel getJuz() {
        return juz;
    }

    private JuzModel juz;

    private AyaModel aya;

    private int viewType;

    public ChapterAyaListItemModel(int viewType) {
        this.viewType = viewType;
    }

    public ChapterAyaListItemModel(int viewType, JuzModel juz) {
        this.viewType = viewType;
        this.juz = juz;
    }

    public ChapterAyaListItemModel(int viewType, AyaModel aya) {
        this.viewType = viewType;
        this.aya = aya;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public AyaModel getAya() {
        return aya;
    }

    public void setAya(AyaModel aya) {
        this.aya = aya;
    }
}
