/*
 * Serializable, so a category with its chapters can be put in Intent extras; DoaChapterModel
 * implements DataItem too.
 */
package com.dranonor.muslim.qibla.doa;

import java.io.Serializable;
import java.util.List;

import unnamed.DataItem;

/**
 * A row of hisnul_categories with the chapters that name it as their category.
 */
public class DoaCategoryModel implements Serializable, DataItem {

    private int id;
    private String name;
    /**
     * Stays null until setChapters is called, since the constructor fills only the id and name;
     * serializing needs the list's own type to be serializable.
     */
    private List<DoaChapterModel> chapters;

    public DoaCategoryModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<DoaChapterModel> getChapters() {
        return chapters;
    }

    public void setChapters(List<DoaChapterModel> chapters) {
        this.chapters = chapters;
    }
}
