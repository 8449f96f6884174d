/*
 * Wires a group header row's views into a CommonGroupViewHolder and releases them again. The
 * constructor finds each view in source by id and stores it on target, checking for a TextView or
 * ImageView except for the untyped divider. unbind nulls the same four fields and then drops
 * target. Each instance unbinds only once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.dranonor.muslim.qibla.quran.myquran;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.ViewFinder;

public class MyQuranExpandableAdapter$CommonGroupViewHolder_ViewBinding<T extends MyQuranExpandableAdapter.CommonGroupViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyQuranExpandableAdapter$CommonGroupViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.action = ViewFinder.findRequiredViewAsType(source, R.id.action, "field 'action'", TextView.class);
    target.accessory = ViewFinder.findRequiredViewAsType(source, R.id.accessory, "field 'accessory'", ImageView.class);
    target.divider = ViewFinder.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.action = null;
    target.accessory = null;
    target.divider = null;

    this.target = null;
  }
}
