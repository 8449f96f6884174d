/*
 * Serializable pair of resource ids for one grid cell, one for the background and one for the
 * qibla image, which CompassGridAdapter passes to ImageLoader. The no-argument constructor leaves
 * both ids at 0.
 */
package com.dranonor.muslim.qibla.qibla.theme;

import java.io.Serializable;

import unnamed.DataItem;

public class CompassItem implements Serializable,DataItem {

    private int resBackground;
    private int resQibla;

    public CompassItem() {
    }

    public CompassItem(int resBackground, int resQibla) {
        this.resBackground = resBackground;
        this.resQibla = resQibla;
    }

    public int getResBackground() {
        return resBackground;
    }

    public void setResBackground(int resBackground) {
        this.resBackground = resBackground;
    }

    public int getResQibla() {
        return resQibla;
    }

    public void setResQibla(int resQibla) {
        this.resQibla = resQibla;
    }
}
