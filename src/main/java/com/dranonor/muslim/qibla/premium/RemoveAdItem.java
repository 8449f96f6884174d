/*
 * An immutable value of three ints. The annotations tell lint what each one is: icon is a drawable
 * resource id, desc a string resource id, and color an ARGB value itself rather than a colour
 * resource id.
 */
package com.dranonor.muslim.qibla.premium;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * One page of the premium screen's feature carousel: its icon, its text and the colour of its
 * card and border.
 */
public class RemoveAdItem {
    private final int icon;
    private final int desc;
    private final int color;

    public RemoveAdItem(@DrawableRes int icon, @StringRes int desc, @ColorInt int color) {
        this.icon = icon;
        this.desc = desc;
        this.color = color;
    }

    public int getIcon() {
        return icon;
    }

    public int getDesc() {
        return desc;
    }

    public int getColor() {
        return color;
    }
}
