/*
 * Binds the views of a SettingFragment's layout to its fields and click handlers, and undoes that
 * binding again. The constructor looks up each view in the given source view, stores it in a field
 * of the target, and attaches a click listener that calls the matching target method. Each
 * clickable view is also kept in a private field, so that unbind can detach its listener later.
 * unbind clears the target's fields and listeners and may run only once per binding.
 */
package com.dranonor.muslim.qibla.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.caltezo.widget.ListItemLayout;
import com.dranonor.muslim.qibla.R;

import unnamed.BindingClickListener;
import unnamed.ViewFinder;

public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
  /**
   * The fragment being bound. It is null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on it. The other private View fields below
   * follow the same rule.
   */
  private View liLoginView;

  private View liPrayTimeView;

  private View liQuranView;

  private View liSettingView;

  private View liRatingView;

  private View liPremiumView;

  private View liPremium2View;

  private View liPremium3View;

  /**
   * The calendar row has a click handler but no matching field on the target, so this field is the
   * only reference to that view.
   */
  private View calendarView;

  @UiThread
  public SettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is reused for the cast and the listener. The cast then turns it into the
    // ListItemLayout type that the target field declares.
    view = ViewFinder.findRequiredView(source, com.dranonor.muslim.qibla.R.id.li_login, "field 'liLogin' and method 'onLiLoginClicked'");
    target.liLogin = ViewFinder.castView(view, com.dranonor.muslim.qibla.R.id.li_login, "field 'liLogin'", ListItemLayout.class);
    liLoginView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiLoginClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, com.dranonor.muslim.qibla.R.id.li_pray_time, "field 'liPrayTime' and method 'onLiPrayTimeClicked'");
    target.liPrayTime = ViewFinder.castView(view, com.dranonor.muslim.qibla.R.id.li_pray_time, "field 'liPrayTime'", ListItemLayout.class);
    liPrayTimeView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiPrayTimeClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, com.dranonor.muslim.qibla.R.id.li_quran, "field 'liQuran' and method 'onLiQuranClicked'");
    target.liQuran = ViewFinder.castView(view, com.dranonor.muslim.qibla.R.id.li_quran, "field 'liQuran'", ListItemLayout.class);
    liQuranView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiQuranClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, com.dranonor.muslim.qibla.R.id.li_setting, "field 'liSetting' and method 'onLiSettingClicked'");
    target.liSetting = ViewFinder.castView(view, com.dranonor.muslim.qibla.R.id.li_setting, "field 'liSetting'", ListItemLayout.class);
    liSettingView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiSettingClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, com.dranonor.muslim.qibla.R.id.li_rating, "field 'liRating' and method 'onLiRatingClicked'");
    target.liRating = ViewFinder.castView(view, com.dranonor.muslim.qibla.R.id.li_rating, "field 'liRating'", ListItemLayout.class);
    liRatingView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiRatingClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, com.dranonor.muslim.qibla.R.id.li_premium, "field 'liPremium' and method 'onLiPremiumClicked'");
    target.liPremium = ViewFinder.castView(view, com.dranonor.muslim.qibla.R.id.li_premium, "field 'liPremium'", ListItemLayout.class);
    liPremiumView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiPremiumClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, com.dranonor.muslim.qibla.R.id.li_premium2, "field 'liPremium2' and method 'onLiPremium2Clicked'");
    target.liPremium2 = ViewFinder.castView(view, com.dranonor.muslim.qibla.R.id.li_premium2, "field 'liPremium2'", ListItemLayout.class);
    liPremium2View = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiPremium2Clicked();
      }
    });
    view = ViewFinder.findRequiredView(source, com.dranonor.muslim.qibla.R.id.li_premium3, "field 'liPremium3' and method 'onLiPremium3Clicked'");
    target.liPremium3 = ViewFinder.castView(view, com.dranonor.muslim.qibla.R.id.li_premium3, "field 'liPremium3'", ListItemLayout.class);
    liPremium3View = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiPremium3Clicked();
      }
    });
    // An optional lookup, so recycleviewItems may stay null if the layout has no such view. It
    // gets no listener and no private field, so unbind only clears the target field.
    target.recycleviewItems = ViewFinder.findOptionalViewAsType(source, com.dranonor.muslim.qibla.R.id.recyclerview, "field 'recycleviewItems'", RecyclerView.class);
    // Only a click method is bound here, so no castView call and no target field assignment.
    view = ViewFinder.findRequiredView(source, com.dranonor.muslim.qibla.R.id.li_calendar, "method 'onLiCalendarClicked'");
    calendarView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiCalendarClicked();
      }
    });
  }

  /**
   * Subclasses that override this must call through to it.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.liLogin = null;
    target.liPrayTime = null;
    target.liQuran = null;
    target.liSetting = null;
    target.liRating = null;
    target.liPremium = null;
    target.liPremium2 = null;
    target.liPremium3 = null;
    target.recycleviewItems = null;

    // Setting the listener to null drops the anonymous listener, which holds a reference to the
    // target. Each stored view is then cleared.
    liLoginView.setOnClickListener(null);
    liLoginView = null;
    liPrayTimeView.setOnClickListener(null);
    liPrayTimeView = null;
    liQuranView.setOnClickListener(null);
    liQuranView = null;
    liSettingView.setOnClickListener(null);
    liSettingView = null;
    liRatingView.setOnClickListener(null);
    liRatingView = null;
    liPremiumView.setOnClickListener(null);
    liPremiumView = null;
    liPremium2View.setOnClickListener(null);
    liPremium2View = null;
    liPremium3View.setOnClickListener(null);
    liPremium3View = null;
    calendarView.setOnClickListener(null);
    calendarView = null;

    // Cleared last, so a failure in an earlier step leaves the binding still marked as bound.
    this.target = null;
  }
}
