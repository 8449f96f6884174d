/*
 * Connects DoaDetailActivity's three bound view fields to views found by id in a source view, and
 * clears them again on unbind. Each lookup passes the id, a field description and the expected
 * class to ViewFinder.findRequiredViewAsType.
 */
package com.dranonor.muslim.qibla.doa.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.ViewFinder;

public class DoaDetailActivity_ViewBinding<T extends DoaDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DoaDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listRight = ViewFinder.findRequiredViewAsType(source, R.id.list_right, "field 'listRight'", RecyclerView.class);
    target.drawer = ViewFinder.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.rlEmpty = ViewFinder.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once: it clears target at the end, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listRight = null;
    target.drawer = null;
    target.rlEmpty = null;

    this.target = null;
  }
}
