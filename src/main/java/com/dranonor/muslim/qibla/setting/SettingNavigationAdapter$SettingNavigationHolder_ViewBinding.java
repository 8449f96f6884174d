/*
 * Stores the icon image and name text of a settings navigation row in a SettingNavigationHolder.
 * The name is cast to AppCompatTextView to match the holder's field type, and unbind nulls both
 * fields and then the target.
 */
package com.dranonor.muslim.qibla.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.ViewFinder;

public class SettingNavigationAdapter$SettingNavigationHolder_ViewBinding<T extends SettingNavigationAdapter.SettingNavigationHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SettingNavigationAdapter$SettingNavigationHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivIcon = ViewFinder.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tvName = null;

    this.target = null;
  }
}
