/*
 * Binds a RemoveAdHolder's icon, description and container fields to the views with those ids
 * inside the item view, and clears them on unbind.
 */
package com.dranonor.muslim.qibla.premium;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.ViewFinder;

public class RemoveAdAdapter$RemoveAdHolder_ViewBinding<T extends RemoveAdAdapter.RemoveAdHolder> implements Unbinder {
    protected T target;

    @UiThread
    public RemoveAdAdapter$RemoveAdHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.ivIcon = ViewFinder.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvDesc = ViewFinder.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.container = ViewFinder.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivIcon = null;
        target.tvDesc = null;
        target.container = null;

        this.target = null;
    }
}
