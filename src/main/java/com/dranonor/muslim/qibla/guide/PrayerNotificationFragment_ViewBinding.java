/*
 * Binds a PrayerNotificationFragment's skip text view to its tvSkip field and sends clicks on it
 * to the fragment's onViewClicked; unbind undoes both, and a second unbind throws
 * IllegalStateException because target is already null.
 */
package com.dranonor.muslim.qibla.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.BindingClickListener;
import unnamed.ViewFinder;

public class PrayerNotificationFragment_ViewBinding<T extends PrayerNotificationFragment> implements Unbinder {
  protected T target;

  private View clickView;

  @UiThread
  public PrayerNotificationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = ViewFinder.findRequiredViewAsType(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    clickView = view;
    clickView.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSkip = null;

    // Removing the listener drops the anonymous listener, which holds the final target captured by
    // the constructor, so the view no longer keeps the fragment reachable.
    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
