/*
 * Connects a MainBottomPlayerView to the views under a source view. Each annotated field gets the
 * view found by its id, and the play and close views get click listeners that call onIvPlayClicked
 * and onIvMainPlayCloseClicked on the target. Those two views are also kept here so their
 * listeners can be removed. unbind nulls every bound field and may run only once per binding.
 */
package com.dranonor.muslim.qibla.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.BindingClickListener;
import unnamed.ViewFinder;

public class MainBottomPlayerView_ViewBinding<T extends MainBottomPlayerView> implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds it null and throws.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View ivPlayView;
  private View ivMainPlayCloseView;

  @UiThread
  public MainBottomPlayerView_ViewBinding(final T target, View source) {
    this.target = target;

    View ivPlay;
    // Found as a plain View so the same instance can fill the typed field and also take the click
    // listener.
    ivPlay = ViewFinder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onIvPlayClicked'");
    target.ivPlay = ViewFinder.castView(ivPlay, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = ivPlay;
    ivPlay.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvPlayClicked();
      }
    });
    target.tvChapter = ViewFinder.findRequiredViewAsType(source, R.id.tv_chapter, "field 'tvChapter'", TextView.class);
    target.seekbar = ViewFinder.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.tvPositiion = ViewFinder.findRequiredViewAsType(source, R.id.tv_positiion, "field 'tvPositiion'", TextView.class);
    target.tvDuration = ViewFinder.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    View ivMainPlayClose;
    ivMainPlayClose = ViewFinder.findRequiredView(source, R.id.iv_main_play_close, "field 'ivMainPlayClose' and method 'onIvMainPlayCloseClicked'");
    target.ivMainPlayClose = ViewFinder.castView(ivMainPlayClose, R.id.iv_main_play_close, "field 'ivMainPlayClose'", ImageView.class);
    ivMainPlayCloseView = ivMainPlayClose;
    ivMainPlayClose.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvMainPlayCloseClicked();
      }
    });
    target.playLayout = ViewFinder.findRequiredView(source, R.id.play_layout, "field 'playLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, which would otherwise touch the already cleared listener
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPlay = null;
    target.tvChapter = null;
    target.seekbar = null;
    target.tvPositiion = null;
    target.tvDuration = null;
    target.ivMainPlayClose = null;
    target.playLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the target.
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivMainPlayCloseView.setOnClickListener(null);
    ivMainPlayCloseView = null;

    this.target = null;
  }
}
