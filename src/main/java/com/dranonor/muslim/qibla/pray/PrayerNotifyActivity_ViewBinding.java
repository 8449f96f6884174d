/*
 * Binds PrayerNotifyActivity's views. The constructor finds each view by id in source, casts it,
 * stores it in the matching activity field and wires the exit button's click to onViewClicked.
 * unbind reverses this by clearing the fields and detaching the listener, and it may run only
 * once.
 */
package com.dranonor.muslim.qibla.pray;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.caltezo.widget.SizeRatioImageView;
import com.dranonor.muslim.qibla.R;

import unnamed.BindingClickListener;
import unnamed.ViewFinder;

public class PrayerNotifyActivity_ViewBinding<T extends PrayerNotifyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View exitView;

  @UiThread
  public PrayerNotifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The string passed with each lookup names the field being bound.
    target.ivSuraContentTitle = ViewFinder.findRequiredViewAsType(source, R.id.iv_sura_content_title, "field 'ivSuraContentTitle'", ImageView.class);
    target.ivSuraContent = ViewFinder.findRequiredViewAsType(source, R.id.iv_sura_content, "field 'ivSuraContent'", ImageView.class);
    target.ivCompassBackground = ViewFinder.findRequiredViewAsType(source, R.id.iv_compass_background, "field 'ivCompassBackground'", SizeRatioImageView.class);
    target.ivQibla = ViewFinder.findRequiredViewAsType(source, R.id.iv_qibla, "field 'ivQibla'", SizeRatioImageView.class);
    target.gifContentViewStub = ViewFinder.findRequiredViewAsType(source, R.id.gifContentViewStub, "field 'gifContentViewStub'", ViewStub.class);
    target.flQibla = ViewFinder.findRequiredViewAsType(source, R.id.fl_qibla, "field 'flQibla'", FrameLayout.class);
    target.tvPrayerName = ViewFinder.findRequiredViewAsType(source, R.id.tv_prayer_name, "field 'tvPrayerName'", TextView.class);
    target.llPhoneFlat = ViewFinder.findRequiredViewAsType(source, R.id.ll_phone_flat, "field 'llPhoneFlat'", LinearLayout.class);
    // The exit button is looked up once and cast separately because it serves both the tvExit
    // field and the onViewClicked click handler.
    View view = ViewFinder.findRequiredView(source, R.id.btn_exit, "field 'tvExit' and method 'onViewClicked'");
    target.tvExit = ViewFinder.castView(view, R.id.btn_exit, "field 'tvExit'", Button.class);
    exitView = view;
    // Clicks are forwarded through doClick to the activity's onViewClicked.
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSuraContentTitle = null;
    target.ivSuraContent = null;
    target.ivCompassBackground = null;
    target.ivQibla = null;
    target.gifContentViewStub = null;
    target.flQibla = null;
    target.tvPrayerName = null;
    target.llPhoneFlat = null;
    target.tvExit = null;

    // Detaching the listener drops its reference to the activity.
    exitView.setOnClickListener(null);
    exitView = null;

    this.target = null;
  }
}
