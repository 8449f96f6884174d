/*
 * Fixed after construction; like DoaCategoryModel it is Serializable and a DataItem.
 */
package com.dranonor.muslim.qibla.doa;

import java.io.Serializable;

import unnamed.DataItem;

/**
 * A row of hisnul_chapters: id, name in the shown language and the category it belongs to.
 */
public class DoaChapterModel implements Serializable, DataItem {

    private int id;
    private String name;
    private int categoryId;

    /**
     * categoryId matches the getId of the DoaCategoryModel that this chapter belongs to.
     */
    public DoaChapterModel(int id, String name, int categoryId) {
        this.id = id;
        this.name = name;
        this.categoryId = categoryId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
