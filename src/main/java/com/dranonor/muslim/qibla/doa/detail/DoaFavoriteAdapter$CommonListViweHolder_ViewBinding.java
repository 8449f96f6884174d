/*
 * Binds each view field of a DoaFavoriteAdapter.CommonListViweHolder to its child in an inflated
 * row, then releases those fields on unbind. The constructor looks up all views at once. unbind
 * clears them and drops the target, so a second call fails.
 */
package com.dranonor.muslim.qibla.doa.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.ViewFinder;

public class DoaFavoriteAdapter$CommonListViweHolder_ViewBinding<T extends DoaFavoriteAdapter.CommonListViweHolder> implements Unbinder {
    /**
     * Holder being bound; null after unbind, which the guard in unbind uses to detect a repeated
     * call.
     */
    protected T target;

    @UiThread
    public DoaFavoriteAdapter$CommonListViweHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.removeText = ViewFinder.findRequiredViewAsType(source, R.id.removeText, "field 'removeText'", TextView.class);
        target.background = ViewFinder.findRequiredView(source, R.id.background, "field 'background'");
        target.deleteIcon = ViewFinder.findRequiredViewAsType(source, R.id.deleteIcon, "field 'deleteIcon'", ImageView.class);
        target.iconLayout = ViewFinder.findRequiredViewAsType(source, R.id.iconLayout, "field 'iconLayout'", FrameLayout.class);
        target.title = ViewFinder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.subtitle = ViewFinder.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
        target.accessoryText = ViewFinder.findRequiredViewAsType(source, R.id.accessoryText, "field 'accessoryText'", TextView.class);
        target.suraNameArabicImageView = ViewFinder.findRequiredViewAsType(source, R.id.suraNameArabicImageView, "field 'suraNameArabicImageView'", ImageView.class);
        target.divider = ViewFinder.findRequiredView(source, R.id.divider, "field 'divider'");
        target.listItem = ViewFinder.findRequiredViewAsType(source, R.id.listItem, "field 'listItem'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second unbind, since target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing each field drops the holder's hold on the row's views.
        target.removeText = null;
        target.background = null;
        target.deleteIcon = null;
        target.iconLayout = null;
        target.title = null;
        target.subtitle = null;
        target.accessoryText = null;
        target.suraNameArabicImageView = null;
        target.divider = null;
        target.listItem = null;

        // Marks the binding as cleared for the guard above.
        this.target = null;
    }
}
