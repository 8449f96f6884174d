/*
 * An expandable group of list items with an integer type, which decides how the adapter renders
 * its children, and an editing flag that the header action toggles.
 */
package com.dranonor.muslim.qibla.quran.myquran;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class MyQuranGroupModel extends ExpandableGroup<MyQuranListItemModel> {

    private int type;
    private boolean editing;

    public MyQuranGroupModel(String title, int type, List<MyQuranListItemModel> items) {
        super(title, items);
        this.type = type;
    }


    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public boolean getEditing() {
        return editing;
    }

    /**
     * Equality and hash use only type, so two groups of the same type count as one map key and as
     * one indexOf match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MyQuranGroupModel)) return false;
        MyQuranGroupModel that = (MyQuranGroupModel) o;

        return getType() == that.getType();

    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return type;
    }
}
