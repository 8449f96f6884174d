/*
 * Wraps one DataItem as a list row so that chapters and categories can share one list. getName
 * reads the name from whichever of the two types is wrapped.
 */
package com.dranonor.muslim.qibla.doa;

import java.io.Serializable;

import unnamed.DataItem;

public class DoaTitleModel implements Serializable, DataItem {

    private DataItem data;

    public DoaTitleModel(DataItem data) {
        this.data = data;
    }

    public String getName() {
        if (data instanceof DoaChapterModel) {
            return ((DoaChapterModel) data).getName();
        } else if (data instanceof DoaCategoryModel) {
            return ((DoaCategoryModel) data).getName();
        } else {
            // Any other DataItem has no name, and the adapter sets this null as the row text.
            return null;
        }
    }

    public DataItem getData() {
        return data;
    }
}
