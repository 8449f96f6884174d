/*
 * Binds the ad container view of TodayAdViewHolderToday's layout into its flAdver field, and
 * clears it on unbind. unbind can be called only once.
 */
package com.dranonor.muslim.qibla.main.home.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.ViewFinder;

public class TodayAdViewHolderToday_ViewBinding<T extends TodayAdViewHolderToday> implements Unbinder {
    protected T target;

    @UiThread
    public TodayAdViewHolderToday_ViewBinding(T target, View source) {
        this.target = target;

        target.flAdver = ViewFinder.findRequiredViewAsType(source, R.id.fl_adver, "field 'flAdver'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Target is nulled at the end of unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.flAdver = null;

        this.target = null;
    }
}
