/*
 * Connects the navigation holder's two view fields to views in its inflated layout and disconnects
 * them again. The constructor looks up each required view by id and casts it to its type. unbind
 * clears both fields and the held target, and may only run once.
 */
package com.dranonor.muslim.qibla.main.home.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.ViewFinder;

public class TodayNavigationViewHolderToday_ViewBinding<T extends TodayNavigationViewHolderToday> implements Unbinder {
    protected T target;

    @UiThread
    public TodayNavigationViewHolderToday_ViewBinding(T target, View source) {
        this.target = target;

        // The description string names the field; it is the text ViewFinder is given for reporting
        // a missing or wrongly typed view.
        target.ivBg = ViewFinder.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.recycleviewItems = ViewFinder.findRequiredViewAsType(source, R.id.recycleview_items, "field 'recycleviewItems'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already nulled and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBg = null;
        target.recycleviewItems = null;

        this.target = null;
    }
}
