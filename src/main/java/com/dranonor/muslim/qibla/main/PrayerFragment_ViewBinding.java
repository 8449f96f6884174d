/*
 * Assigns the fragment's left arrow, right arrow and sun background image from the source view by
 * id. unbind nulls the three fields and throws if called twice.
 */
package com.dranonor.muslim.qibla.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.ViewFinder;

public class PrayerFragment_ViewBinding<T extends PrayerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PrayerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The arrows are used by onClick and by the load subscriber, so they must be bound before any
    // load completes.
    target.imgLeft = ViewFinder.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgRight = ViewFinder.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.imgSunbackground = ViewFinder.findRequiredViewAsType(source, R.id.img_sun_background, "field 'imgSunbackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgLeft = null;
    target.imgRight = null;
    target.imgSunbackground = null;

    this.target = null;
  }
}
