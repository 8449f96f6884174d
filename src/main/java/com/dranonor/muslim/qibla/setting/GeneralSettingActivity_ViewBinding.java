/*
 * Binds the four ListItemLayout rows of the general settings layout to the activity's fields and
 * sends each row's click to its matching onLi...Clicked method. Each row view is looked up, cast,
 * stored both on the target and in a private field, and given a BindingClickListener. unbind nulls
 * the target fields, removes the four listeners through the stored views and drops the target, so
 * it can run only once.
 */
package com.dranonor.muslim.qibla.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.caltezo.widget.ListItemLayout;
import com.dranonor.muslim.qibla.R;

import unnamed.BindingClickListener;
import unnamed.ViewFinder;

public class GeneralSettingActivity_ViewBinding<T extends GeneralSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept here so unbind can still reach the view after the target's field has been nulled.
   */
  private View appLanguageView;

  private View prayerNameView;

  private View distanceUnitView;

  private View themeView;

  @UiThread
  public GeneralSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One local variable is reused for each row; the description string names both the field and
    // the click method for that id.
    view = ViewFinder.findRequiredView(source, R.id.li_app_language, "field 'liAppLanguage' and method 'onLiAppLanguageClicked'");
    target.liAppLanguage = ViewFinder.castView(view, R.id.li_app_language, "field 'liAppLanguage'", ListItemLayout.class);
    appLanguageView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLiAppLanguageClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.li_prayer_name, "field 'liPrayerName' and method 'onLiPrayerNameClicked'");
    target.liPrayerName = ViewFinder.castView(view, R.id.li_prayer_name, "field 'liPrayerName'", ListItemLayout.class);
    prayerNameView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLiPrayerNameClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.li_distance_unit, "field 'liDistanceUnit' and method 'onLiDistanceUnitClicked'");
    target.liDistanceUnit = ViewFinder.castView(view, R.id.li_distance_unit, "field 'liDistanceUnit'", ListItemLayout.class);
    distanceUnitView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLiDistanceUnitClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.li_theme, "field 'liTheme' and method 'onLiThemeClicked'");
    target.liTheme = ViewFinder.castView(view, R.id.li_theme, "field 'liTheme'", ListItemLayout.class);
    themeView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLiThemeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a first unbind the target and the stored views are null, so a repeated call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liAppLanguage = null;
    target.liPrayerName = null;
    target.liDistanceUnit = null;
    target.liTheme = null;

    // Listeners are detached before the references are dropped, so the rows no longer hold
    // callbacks into the target.
    appLanguageView.setOnClickListener(null);
    appLanguageView = null;
    prayerNameView.setOnClickListener(null);
    prayerNameView = null;
    distanceUnitView.setOnClickListener(null);
    distanceUnitView = null;
    themeView.setOnClickListener(null);
    themeView = null;

    this.target = null;
  }
}
