/*
 * Equality and the hash use only the two ids, so the chapter name, which the two-argument
 * constructor leaves null, never affects lookups or removal from collections.
 */
package com.dranonor.muslim.qibla.doa.detail;

/**
 * A favourite dua: its id within its chapter. Two favourites are the same when both ids match,
 * which is what the repository's contains/remove toggle relies on.
 */
public class DoaFavoriteModel {

    private int id;
    private int chapterId;
    private String chapterName;

    /**
     * The argument order is (chapterId, id), the reverse of the three-argument constructor below;
     * both are ints, so a swap compiles.
     */
    public DoaFavoriteModel(int chapterId, int id) {
        this.chapterId = chapterId;
        this.id = id;
    }

    /**
     * The argument order is (id, chapterId, name).
     */
    public DoaFavoriteModel(int id, int chapterId, String chapterName) {
        this.id = id;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
    }

    public int getId() {
        return id;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DoaFavoriteModel)) return false;
        DoaFavoriteModel other = (DoaFavoriteModel) o;
        return id == other.id && chapterId == other.chapterId;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: chapter 2 and id 5 hash to 31 * 2 + 5 = 67.
        return 31 * chapterId + id;
    }
}
