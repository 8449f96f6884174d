/*
 * Extends the base binding for the dua card. Besides the shared fields, it fills tvContent2 and
 * tvContent3 and attaches click listeners to six views. Each view is kept in a field so that
 * unbind can detach its listener. The constructor runs on the UI thread, and unbind may happen
 * only once, since the base unbind throws on a second call.
 */
package com.dranonor.muslim.qibla.main.home.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import com.dranonor.muslim.qibla.R;

import unnamed.BindingClickListener;
import unnamed.ViewFinder;

public class TodayDailyDuasHolderToday_ViewBinding<T extends TodayDailyDuasHolderToday> extends TodayBaseTodayViewHolder_ViewBinding<T> {
  private View tvContent2View;

  private View tvContent3View;

  private View ivWallpaperView;

  private View tvContentView;

  private View llMenuLeftView;

  private View llMenuRightView;

  @UiThread
  public TodayDailyDuasHolderToday_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Tapping tvContent2 or tvContent3 runs the same handler as tapping tvContent, so any of the
    // three text areas opens the dua.
    view = ViewFinder.findRequiredView(source, R.id.tv_content2, "method 'onTvContentClicked'");
    target.tvContent2 = ViewFinder.castView(view, R.id.tv_content2, "field 'tvContent2'", TextView.class);
    tvContent2View = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvContentClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_content3, "method 'onTvContentClicked'");
    target.tvContent3 = ViewFinder.castView(view, R.id.tv_content3, "field 'tvContent3'", TextView.class);
    tvContent3View = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvContentClicked();
      }
    });
    // The wallpaper view gets a listener whose handler in the holder is empty.
    view = ViewFinder.findRequiredView(source, R.id.iv_wallpaper, "method 'onIvWallpaperClicked'");
    ivWallpaperView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvWallpaperClicked();
      }
    });
    // tvContent was already assigned by the base constructor; here only its click listener is
    // added.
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
    // Read before super.unbind(), which sets this.target to null. After that call only this local
    // copy can reach the holder.
    T target = this.target;

    super.unbind();

    target.tvContent2 = null;
    target.tvContent3 = null;

    // The listeners are removed so the views no longer reference the target after unbinding.
    tvContent2View.setOnClickListener(null);
    tvContent2View = null;
    tvContent3View.setOnClickListener(null);
    tvContent3View = null;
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
