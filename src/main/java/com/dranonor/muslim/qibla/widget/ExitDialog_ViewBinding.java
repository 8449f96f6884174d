/*
 * Connects an ExitDialog to its layout. The constructor looks up thirteen views by id, stores them
 * in the dialog's fields and routes taps on the content text, the two menu rows, Exit and Cancel
 * to the matching handlers. unbind clears those fields, detaches the five listeners and then drops
 * the target, so it can run only once.
 */
package com.dranonor.muslim.qibla.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.BindingClickListener;
import unnamed.ViewFinder;

public class ExitDialog_ViewBinding<T extends ExitDialog> implements Unbinder {
  protected T target;

  /**
   * Each of these five holds a view that got a click listener. They are kept so unbind can remove
   * the listeners even after the dialog's fields are null.
   */
  private View tvContentView;

  private View llMenuLeftView;

  private View llMenuRightView;

  private View tvExitView;

  private View tvCancelView;

  @UiThread
  public ExitDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Plain lookups: these views are only stored and get no listener.
    target.ivIcon = ViewFinder.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    // The content view is fetched as a plain View, cast to TextView for the field and kept for its
    // listener. The label passed with the id names only the handler.
    view = ViewFinder.findRequiredView(source, R.id.tv_content, "method 'onTvContentClicked'");
    target.tvContent = ViewFinder.castView(view, R.id.tv_content, "field 'tvContent'", TextView.class);
    tvContentView = view;
    // Forwards the tap to the dialog, which dismisses and opens the sura at the verse when one is
    // loaded.
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvContentClicked();
      }
    });
    target.ivMenuLeft = ViewFinder.findRequiredViewAsType(source, R.id.iv_menu_left, "field 'ivMenuLeft'", ImageView.class);
    target.tvMenuLeft = ViewFinder.findRequiredViewAsType(source, R.id.tv_menu_left, "field 'tvMenuLeft'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.ll_menu_left, "field 'llMenuLeft' and method 'onLlMenuLeftClicked'");
    target.llMenuLeft = ViewFinder.castView(view, R.id.ll_menu_left, "field 'llMenuLeft'", LinearLayout.class);
    llMenuLeftView = view;
    // The Read row forwards to the same verse-opening path as the content text.
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMenuLeftClicked();
      }
    });
    target.ivMenuRight = ViewFinder.findRequiredViewAsType(source, R.id.iv_menu_right, "field 'ivMenuRight'", ImageView.class);
    target.tvMenuRight = ViewFinder.findRequiredViewAsType(source, R.id.tv_menu_right, "field 'tvMenuRight'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.ll_menu_right, "field 'llMenuRight' and method 'onLlMenuRightClicked'");
    target.llMenuRight = ViewFinder.castView(view, R.id.ll_menu_right, "field 'llMenuRight'", LinearLayout.class);
    llMenuRightView = view;
    // The Share row forwards to the handler that starts ShareActivity with the verse.
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMenuRightClicked();
      }
    });
    // The ad container gets no listener; ExitDialog only places ads into it.
    target.rlAdver = ViewFinder.findRequiredViewAsType(source, R.id.rl_adver, "field 'rlAdver'", FrameLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onTvExitClicked'");
    target.tvExit = ViewFinder.castView(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
    tvExitView = view;
    // Exit finishes the host Activity rather than dismissing.
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvExitClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onTvCancelClicked'");
    target.tvCancel = ViewFinder.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // Cancel logs the choice and dismisses.
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvCancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvContent = null;
    target.ivMenuLeft = null;
    target.tvMenuLeft = null;
    target.llMenuLeft = null;
    target.ivMenuRight = null;
    target.tvMenuRight = null;
    target.llMenuRight = null;
    target.rlAdver = null;
    target.tvExit = null;
    target.tvCancel = null;

    // Listeners are removed through the stored views, since the dialog's own fields were just set
    // to null.
    tvContentView.setOnClickListener(null);
    tvContentView = null;
    llMenuLeftView.setOnClickListener(null);
    llMenuLeftView = null;
    llMenuRightView.setOnClickListener(null);
    llMenuRightView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;

    this.target = null;
  }
}
