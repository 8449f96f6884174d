/*
 * Holds one entry of a chapter: its id, the owning chapter id and four text fields. All of these
 * are set by the constructor and can be changed through setters.
 */
package com.dranonor.muslim.qibla.doa;

import unnamed.DataItem;

public class DuasAyaModel implements DataItem {

    /**
     * DoaDetailActivity compares this id against the requested ayaId to choose where the list
     * first scrolls.
     */
    private int id;
    private int chapterId;
    private String arabText;
    private String trans;
    private String local;
    private String ref;

    /**
     * Not a constructor argument, so it stays null until setChapterName is called.
     */
    private String chapterName;

    public DuasAyaModel(int id, int chapterId, String arabText, String trans, String local, String ref) {
        this.id = id;
        this.chapterId = chapterId;
        this.arabText = arabText;
        this.trans = trans;
        this.local = local;
        this.ref = ref;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArabText() {
        return arabText;
    }

    public void setArabText(String arabText) {
        this.arabText = arabText;
    }

    public String getTrans() {
        return trans;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }
}
