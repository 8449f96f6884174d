/*
 * Immutable pair of an index and an int resource value, both set in the constructor and exposed
 * through getters only.
 */
package com.dranonor.muslim.qibla.quran.model;

import unnamed.QuranModel;

public class QuranTheme implements QuranModel{
    private int index;
    public QuranTheme(int index,int resouce){
        this.index=index;
        this.resouce=resouce;
    }
    public int getIndex() {
        return index;
    }
    public int getResouce() {
        return resouce;
    }
    private int resouce;
}
