/*
 * Fills a TodayBaseTodayViewHolder's view fields from an inflated item view and clears them again.
 * The constructor looks up each id in the source view and assigns the result to the holder's
 * matching field, and unbind reverses that. Card-specific binding classes extend this one to add
 * their own fields and click listeners on top.
 */
package com.dranonor.muslim.qibla.main.home.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.caltezo.widget.SizeRatioImageView;
import com.dranonor.muslim.qibla.R;

import unnamed.ViewFinder;

public class TodayBaseTodayViewHolder_ViewBinding<T extends TodayBaseTodayViewHolder> implements Unbinder {
  /**
   * The holder being filled. It becomes null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public TodayBaseTodayViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivIcon = ViewFinder.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    // Unlike the fields around them, these three are fetched with the optional lookup, so code
    // that uses them should not assume the same guarantee as the required ones.
    target.ivWallpaper = ViewFinder.findOptionalViewAsType(source, R.id.iv_wallpaper, "field 'ivWallpaper'", SizeRatioImageView.class);
    target.ivWallpaper2 = ViewFinder.findOptionalViewAsType(source, R.id.iv_wallpaper2, "field 'ivWallpaper2'", SizeRatioImageView.class);
    target.tvContent = ViewFinder.findOptionalViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivMenuLeft = ViewFinder.findRequiredViewAsType(source, R.id.iv_menu_left, "field 'ivMenuLeft'", ImageView.class);
    target.tvMenuLeft = ViewFinder.findRequiredViewAsType(source, R.id.tv_menu_left, "field 'tvMenuLeft'", TextView.class);
    target.llMenuLeft = ViewFinder.findRequiredViewAsType(source, R.id.ll_menu_left, "field 'llMenuLeft'", LinearLayout.class);
    target.ivMenuRight = ViewFinder.findRequiredViewAsType(source, R.id.iv_menu_right, "field 'ivMenuRight'", ImageView.class);
    target.tvMenuRight = ViewFinder.findRequiredViewAsType(source, R.id.tv_menu_right, "field 'tvMenuRight'", TextView.class);
    target.llMenuRight = ViewFinder.findRequiredViewAsType(source, R.id.ll_menu_right, "field 'llMenuRight'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.ivWallpaper = null;
    target.ivWallpaper2 = null;
    target.tvContent = null;
    target.ivMenuLeft = null;
    target.tvMenuLeft = null;
    target.llMenuLeft = null;
    target.ivMenuRight = null;
    target.tvMenuRight = null;
    target.llMenuRight = null;

    // Cleared last so that the null check above catches any later call.
    this.target = null;
  }
}
