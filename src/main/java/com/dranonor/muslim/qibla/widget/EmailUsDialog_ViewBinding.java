/*
 * Connects an EmailUsDialog to its layout. The constructor looks up the three views by id, stores
 * them in the dialog's fields and routes taps on the decline text and the send button to the
 * dialog's two handlers. unbind undoes all of this and may run only once.
 */
package com.dranonor.muslim.qibla.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.BindingClickListener;
import unnamed.ViewFinder;

public class EmailUsDialog_ViewBinding<T extends EmailUsDialog> implements Unbinder {
  protected T target;

  /**
   * Views that received click listeners are kept here so unbind can detach them after the dialog's
   * fields are cleared.
   */
  private View tvNoThanksView;

  private View btnEmailUsView;

  @UiThread
  public EmailUsDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup gets the id plus a label naming the field and method the view serves.
    view = ViewFinder.findRequiredView(source, R.id.tvNoThanks, "field 'tvNoThanks' and method 'ontvNoThanksClicked'");
    target.tvNoThanks = ViewFinder.castView(view, R.id.tvNoThanks, "field 'tvNoThanks'", TextView.class);
    tvNoThanksView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View p0) {
        target.ontvNoThanksClicked();
      }
    });
    target.etMessage = ViewFinder.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
    view = ViewFinder.findRequiredView(source, R.id.btnEmailUs, "field 'btnEmailUs' and method 'onViewClicked'");
    target.btnEmailUs = ViewFinder.castView(view, R.id.btnEmailUs, "field 'btnEmailUs'", Button.class);
    btnEmailUsView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second unbind throws here instead of touching null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvNoThanks = null;
    target.etMessage = null;
    target.btnEmailUs = null;

    tvNoThanksView.setOnClickListener(null);
    tvNoThanksView = null;
    btnEmailUsView.setOnClickListener(null);
    btnEmailUsView = null;

    this.target = null;
  }
}
