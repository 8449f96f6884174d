/*
 * A plain mutable holder; the empty constructor and the setters let a row be filled field by
 * field, and the two-argument constructor sets both ids at once.
 */
package com.dranonor.muslim.qibla.db.model;

/**
 * A row of hisnul_favorite, filled by DoaFavoriteDBModelDao: the chapter and the dua id.
 */
public class DoaFavoriteDBModel {
    private int chapterId;
    private int id;

    public DoaFavoriteDBModel() {
    }

    /**
     * Takes the chapter id first, the same order as DoaFavoriteModel's two-argument constructor.
     */
    public DoaFavoriteDBModel(int chapterId, int id) {
        this.chapterId = chapterId;
        this.id = id;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
