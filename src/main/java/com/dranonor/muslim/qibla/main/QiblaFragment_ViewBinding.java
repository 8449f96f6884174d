/*
 * Connects QiblaFragment's annotated fields to views in its inflated layout and sends clicks on
 * the two focus buttons to the fragment's handlers. unbind reverses all of it, and a second unbind
 * call throws.
 */
package com.dranonor.muslim.qibla.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QiblaFragment_ViewBinding<T extends QiblaFragment> implements Unbinder {
  protected T target;

  private View ivMyLocationView;

  private View ivQiblaLocationView;

  /**
   * Each required lookup fails when its id is missing from the layout or the view has the wrong
   * type, so a layout change that drops one of these ids breaks binding at once.
   */
  @UiThread
  public QiblaFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.llPhoneFlat = Utils.findRequiredViewAsType(source, R.id.ll_phone_flat, "field 'llPhoneFlat'", LinearLayout.class);
    target.rlNoLocation = Utils.findRequiredViewAsType(source, R.id.rl_no_location, "field 'rlNoLocation'", RelativeLayout.class);
    target.tvQiblaDistance = Utils.findRequiredViewAsType(source, R.id.tv_qibla_distance, "field 'tvQiblaDistance'", TextView.class);
    target.tvNoLocationTips = Utils.findRequiredViewAsType(source, R.id.tv_no_location_tips, "field 'tvNoLocationTips'", TextView.class);
    target.conCompass = Utils.findRequiredViewAsType(source, R.id.con_compass, "field 'conCompass'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_my_location, "field 'ivMyLocation' and method 'onIvMyLocationClicked'");
    target.ivMyLocation = Utils.castView(view, R.id.iv_my_location, "field 'ivMyLocation'", ImageView.class);
    // The view is kept apart from the fragment field so unbind can still detach its listener after
    // that field has been cleared.
    ivMyLocationView = view;
    // ButterKnife's debouncing listener folds clicks that arrive in quick succession into one, so
    // a double tap starts only one camera move.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvMyLocationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qibla_location, "field 'ivQiblaLocation' and method 'onIvQiblaLocationClicked'");
    target.ivQiblaLocation = Utils.castView(view, R.id.iv_qibla_location, "field 'ivQiblaLocation'", ImageView.class);
    ivQiblaLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvQiblaLocationClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind throws instead of
    // failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llPhoneFlat = null;
    target.rlNoLocation = null;
    target.tvQiblaDistance = null;
    target.tvNoLocationTips = null;
    target.conCompass = null;
    target.ivMyLocation = null;
    target.ivQiblaLocation = null;

    ivMyLocationView.setOnClickListener(null);
    ivMyLocationView = null;
    ivQiblaLocationView.setOnClickListener(null);
    ivQiblaLocationView = null;

    this.target = null;
  }
}
