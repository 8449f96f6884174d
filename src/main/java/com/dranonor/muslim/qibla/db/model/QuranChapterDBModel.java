/*
 * Holds one row of the chapters table as seven mutable fields, which QuranChapterDBModelDao fills
 * through the seven-argument constructor or the setters and reads through the getters.
 */
package com.dranonor.muslim.qibla.db.model;

public class QuranChapterDBModel{
    private int sura;
    private int ayasCount;
    private int firstAyaId;
    private int revelationOrder;
    private int rukus;
    private String nameArabic;
    private String nameTransliteration;

    /**
     * The argument order matches the order in which QuranChapterDBModelDao.readEntity passes the
     * columns; swapping two int parameters would still compile but would put values in the wrong
     * fields.
     */
    public QuranChapterDBModel(int sura, int ayasCount, int firstAyaId, int revelationOrder, int rukus, String nameArabic, String nameTransliteration) {
        this.sura = sura;
        this.ayasCount = ayasCount;
        this.firstAyaId = firstAyaId;
        this.revelationOrder = revelationOrder;
        this.rukus = rukus;
        this.nameArabic = nameArabic;
        this.nameTransliteration = nameTransliteration;
    }

    /**
     * Leaves nameArabic and nameTransliteration null; when such an entity is bound, the DAO skips
     * parameters 6 and 7, so both columns are stored as NULL.
     */
    public QuranChapterDBModel(int sura, int ayasCount, int firstAyaId, int revelationOrder, int rukus) {
        this.sura = sura;
        this.ayasCount = ayasCount;
        this.firstAyaId = firstAyaId;
        this.revelationOrder = revelationOrder;
        this.rukus = rukus;
    }

    /**
     * All ints start at 0 and both names at null until the setters or the DAO's readEntity fill
     * them in.
     */
    public QuranChapterDBModel() {
    }

    public int getSura() {
        return sura;
    }

    public void setSura(int sura) {
        this.sura = sura;
    }

    public int getAyasCount() {
        return ayasCount;
    }

    public void setAyasCount(int ayasCount) {
        this.ayasCount = ayasCount;
    }

    public int getFirstAyaId() {
        return firstAyaId;
    }

    public void setFirstAyaId(int firstAyaId) {
        this.firstAyaId = firstAyaId;
    }

    public int getRevelationOrder() {
        return revelationOrder;
    }

    public void setRevelationOrder(int revelationOrder) {
        this.revelationOrder = revelationOrder;
    }

    public int getRukus() {
        return rukus;
    }

    public void setRukus(int rukus) {
        this.rukus = rukus;
    }

    public String getNameArabic() {
        return nameArabic;
    }

    public void setNameArabic(String nameArabic) {
        this.nameArabic = nameArabic;
    }

    public String getNameTransliteration() {
        return nameTransliteration;
    }

    public void setNameTransliteration(String nameTransliteration) {
        this.nameTransliteration = nameTransliteration;
    }
}
