/*
 * Connects RateDialog's annotated fields and click handlers to views found in a source view, in
 * the form ButterKnife uses for a binding. The constructor looks up each required view by id,
 * casts it to the field's type, and sets click listeners that call onbtnRateClicked or
 * ontvNoThanksClicked on the target. unbind() reverses this and may run only once.
 */
package com.dranonor.muslim.qibla.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.BindingClickListener;
import unnamed.ViewFinder;

public class RateDialog_ViewBinding<T extends RateDialog> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept so unbind() can detach their listeners after the target's fields are
   * cleared.
   */
  private View btnRateView;

  private View tvNoThanksView;

  @UiThread
  public RateDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rattingBar = ViewFinder.findRequiredViewAsType(source, R.id.rattingBar, "field 'rattingBar'", RatingBar.class);
    target.tvRateTips = ViewFinder.findRequiredViewAsType(source, R.id.tvRateTips, "field 'tvRateTips'", TextView.class);
    // One lookup serves both the field and the click handler; the view is then cast to Button.
    view = ViewFinder.findRequiredView(source, R.id.btnRate, "field 'btnRate' and method 'onbtnRateClicked'");
    target.btnRate = ViewFinder.castView(view, R.id.btnRate, "field 'btnRate'", Button.class);
    btnRateView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(
          View clickedView) {
        target.onbtnRateClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tvNoThanks, "field 'tvNoThanks' and method 'ontvNoThanksClicked'");
    target.tvNoThanks = ViewFinder.castView(view, R.id.tvNoThanks, "field 'tvNoThanks'", TextView.class);
    tvNoThanksView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(
          View clickedView) {
        target.ontvNoThanksClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings already cleared, so a second unbind() throws instead of
    // dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.rattingBar = null;
    target.tvRateTips = null;
    target.btnRate = null;
    target.tvNoThanks = null;

    btnRateView.setOnClickListener(null);
    btnRateView = null;
    tvNoThanksView.setOnClickListener(null);
    tvNoThanksView = null;

    this.target = null;
  }
}
