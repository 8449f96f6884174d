/*
 * Binds the three child views of one prayer method row into a PrayerTimeMethodAdapter.ViewHolder,
 * looking each one up by id in the row view. The constructor binds as soon as it runs. unbind
 * nulls the holder's fields and then the stored target, so a second unbind call throws.
 */
package com.dranonor.muslim.qibla.pray.calc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.ViewFinder;

public class PrayerTimeMethodAdapter$ViewHolder_ViewBinding<T extends PrayerTimeMethodAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PrayerTimeMethodAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSummary = ViewFinder.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.radio = ViewFinder.findRequiredViewAsType(source, R.id.radio, "field 'radio'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvSummary = null;
    target.radio = null;

    // The target is cleared last, so the null check above rejects any later unbind.
    this.target = null;
  }
}
