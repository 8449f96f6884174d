/*
 * Adds the verse card's click wiring on top of the base field binding. Each of four views gets a
 * listener that forwards to the matching holder method. The views are kept so that unbind can
 * detach those listeners after the base class has cleared the fields.
 */
package com.dranonor.muslim.qibla.main.home.viewholder;

import android.support.annotation.UiThread;
import android.view.View;

import com.dranonor.muslim.qibla.R;

import unnamed.BindingClickListener;
import unnamed.ViewFinder;

public class TodayDialyClassViewHolderToday_ViewBinding<T extends TodayDialyClassViewHolderToday> extends TodayBaseTodayViewHolder_ViewBinding<T> {
  private View ivWallpaperView;

  private View tvContentView;

  private View llMenuLeftView;

  private View llMenuRightView;

  @UiThread
  public TodayDialyClassViewHolderToday_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Wired to the holder's empty wallpaper handler, so taps here have no effect.
    view = ViewFinder.findRequiredView(source, R.id.iv_wallpaper, "method 'onIvWallpaperClicked'");
    ivWallpaperView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvWallpaperClicked();
      }
    });
    // tvContent itself was assigned by the base constructor; this only adds the listener.
    view = ViewFinder.findRequiredView(source, R.id.tv_content, "method 'onTvContentClicked'");
    tvContentView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvContentClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ll_menu_left, "method 'onLlMenuLeftClicked'");
    llMenuLeftView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMenuLeftClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ll_menu_right, "method 'onLlMenuRightClicked'");
    llMenuRightView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMenuRightClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // No local copy of target is taken because this class has no holder fields of its own to
    // clear; only the listener views are released.
    super.unbind();

    ivWallpaperView.setOnClickListener(null);
    ivWallpaperView = null;
    tvContentView.setOnClickListener(null);
    tvContentView = null;
    llMenuLeftView.setOnClickListener(null);
    llMenuLeftView = null;
    llMenuRightView.setOnClickListener(null);
    llMenuRightView = null;
  }
}
