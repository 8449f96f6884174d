/*
 * Connects QuranSettingActivity's eight setting rows to its fields and click handlers. The
 * constructor finds each required row by id in the source view and casts it to ListItemLayout for
 * the matching field. It also keeps the view in a private field and sets a click listener that
 * calls the activity's handler. unbind reverses this: it nulls the activity's fields, removes each
 * click listener and drops the kept views, so it may run only once, after the constructor.
 */
package com.dranonor.muslim.qibla.quran.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.caltezo.widget.ListItemLayout;
import com.dranonor.muslim.qibla.R;

import unnamed.BindingClickListener;
import unnamed.ViewFinder;

public class QuranSettingActivity_ViewBinding<T extends QuranSettingActivity> implements Unbinder {
  protected T target;

  /**
   * The row views are kept apart from the activity fields so unbind can still remove their click
   * listeners after those fields are nulled.
   */
  private View translationView;

  private View lastReadView;

  private View dailyPushView;

  private View dailyPushTimeView;

  private View autoScrollView;

  private View keepScreenOnView;

  private View atEndActionView;

  private View repeatVerseView;

  @UiThread
  public QuranSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each row is fetched as a plain View first and only then cast, so the same view can both fill
    // the field and receive the listener.
    view = ViewFinder.findRequiredView(source, R.id.li_translation, "field 'liTranslation' and method 'onLiTranslationClicked'");
    target.liTranslation = ViewFinder.castView(view, R.id.li_translation, "field 'liTranslation'", ListItemLayout.class);
    translationView = view;
    // Clicks go through BindingClickListener.doClick, which forwards to the activity's handler;
    // the same pattern repeats for the seven rows below.
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiTranslationClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.li_last_read, "field 'liLastRead' and method 'onLiLastReadClicked'");
    target.liLastRead = ViewFinder.castView(view, R.id.li_last_read, "field 'liLastRead'", ListItemLayout.class);
    lastReadView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiLastReadClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.li_daily_push, "field 'liDailyPush' and method 'onLiDailyPushClicked'");
    target.liDailyPush = ViewFinder.castView(view, R.id.li_daily_push, "field 'liDailyPush'", ListItemLayout.class);
    dailyPushView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiDailyPushClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.li_daily_push_time, "field 'liDailyPushTime' and method 'onLiDailyPushTimeClicked'");
    target.liDailyPushTime = ViewFinder.castView(view, R.id.li_daily_push_time, "field 'liDailyPushTime'", ListItemLayout.class);
    dailyPushTimeView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiDailyPushTimeClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.li_auto_scroll, "field 'liAutoScroll' and method 'onLiAutoScrollClicked'");
    target.liAutoScroll = ViewFinder.castView(view, R.id.li_auto_scroll, "field 'liAutoScroll'", ListItemLayout.class);
    autoScrollView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiAutoScrollClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.li_keep_screen_on, "field 'liKeepScreenOn' and method 'onLiKeepScreenOnClicked'");
    target.liKeepScreenOn = ViewFinder.castView(view, R.id.li_keep_screen_on, "field 'liKeepScreenOn'", ListItemLayout.class);
    keepScreenOnView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiKeepScreenOnClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.li_at_end_action, "field 'liAtEndAction' and method 'onLiAtEndActionClicked'");
    target.liAtEndAction = ViewFinder.castView(view, R.id.li_at_end_action, "field 'liAtEndAction'", ListItemLayout.class);
    atEndActionView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiAtEndActionClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.li_repeat_verse, "field 'liRepeatVerse' and method 'onLiRepeatVerseClicked'");
    target.liRepeatVerse = ViewFinder.castView(view, R.id.li_repeat_verse, "field 'liRepeatVerse'", ListItemLayout.class);
    repeatVerseView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiRepeatVerseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching the already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any use of these row fields in the activity fails with a NullPointerException,
    // not a stale view.
    target.liTranslation = null;
    target.liLastRead = null;
    target.liDailyPush = null;
    target.liDailyPushTime = null;
    target.liAutoScroll = null;
    target.liKeepScreenOn = null;
    target.liAtEndAction = null;
    target.liRepeatVerse = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the rows no
    // longer hold on to it.
    translationView.setOnClickListener(null);
    translationView = null;
    lastReadView.setOnClickListener(null);
    lastReadView = null;
    dailyPushView.setOnClickListener(null);
    dailyPushView = null;
    dailyPushTimeView.setOnClickListener(null);
    dailyPushTimeView = null;
    autoScrollView.setOnClickListener(null);
    autoScrollView = null;
    keepScreenOnView.setOnClickListener(null);
    keepScreenOnView = null;
    atEndActionView.setOnClickListener(null);
    atEndActionView = null;
    repeatVerseView.setOnClickListener(null);
    repeatVerseView = null;

    // target is cleared last so the guard above trips on any later call.
    this.target = null;
  }
}
