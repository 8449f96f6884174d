/*
 * Wires a chapter row's ten views into a CommonListViweHolder and releases them again, in the same
 * way as the group binding. The constructor looks up each id in source and assigns the view to
 * target. It type-checks the TextView, ImageView, FrameLayout and ConstraintLayout fields, and
 * does not check background or divider. unbind clears all ten fields, then target itself.
 */
package com.dranonor.muslim.qibla.quran.myquran;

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

public class MyQuranExpandableAdapter$CommonListViweHolder_ViewBinding<T extends MyQuranExpandableAdapter.CommonListViweHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyQuranExpandableAdapter$CommonListViweHolder_ViewBinding(T target, View source) {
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
    // A null target means unbind already ran, so a second call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Clearing target last is what makes the check above throw on any later call.
    this.target = null;
  }
}
