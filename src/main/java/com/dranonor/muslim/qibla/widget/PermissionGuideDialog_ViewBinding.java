/*
 * Connects a PermissionGuideDialog to its layout. The constructor looks up five views by id,
 * stores them in the dialog's fields and routes taps on the Locate button and the Skip text to
 * their handlers. unbind clears the fields, detaches both listeners and drops the target, so a
 * second call throws.
 */
package com.dranonor.muslim.qibla.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.BindingClickListener;
import unnamed.ViewFinder;

public class PermissionGuideDialog_ViewBinding<T extends PermissionGuideDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the two click listeners after the dialog's fields are cleared.
   */
  private View tvLocateForMeView;

  private View tvSkipView;

  @UiThread
  public PermissionGuideDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The message, checkbox and policy text are only stored here. The checkbox listener and the
    // policy links are set by the dialog itself.
    target.tvMessage = ViewFinder.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.cbAgree = ViewFinder.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.tvPolicy = ViewFinder.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.tv_locate_for_me, "field 'tvLocateForMe' and method 'onTvLocateForMeClicked'");
    target.tvLocateForMe = ViewFinder.castView(view, R.id.tv_locate_for_me, "field 'tvLocateForMe'", Button.class);
    tvLocateForMeView = view;
    // Forwards to the Locate handler, which acts only while the checkbox is ticked.
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvLocateForMeClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onTvSkipClicked'");
    target.tvSkip = ViewFinder.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    tvSkipView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSkipClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared last, so this check fires on any call after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvMessage = null;
    target.cbAgree = null;
    target.tvPolicy = null;
    target.tvLocateForMe = null;
    target.tvSkip = null;

    tvLocateForMeView.setOnClickListener(null);
    tvLocateForMeView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;

    this.target = null;
  }
}
