/*
 * Looks up the four views QuranFragmentV2 needs from its layout and assigns them to its bound
 * fields. unbind clears those fields and the target, and throws if called twice.
 */
package com.dranonor.muslim.qibla.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import butterknife.internal.Utils;

public class QuranFragmentV2_ViewBinding<T extends QuranFragmentV2> implements Unbinder {
  protected T target;

  @UiThread
  public QuranFragmentV2_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once when its id is missing from the layout or the view has a different
    // type.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.rlToolbar = null;

    this.target = null;
  }
}
