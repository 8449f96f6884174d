/*
 * Binds the fasting card's start and end title and time text views on top of the base fields. It
 * also attaches listeners to both bottom menus that call the holder's left and right handlers.
 */
package com.dranonor.muslim.qibla.main.home.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import com.dranonor.muslim.qibla.R;

import unnamed.BindingClickListener;
import unnamed.ViewFinder;

public class TodayFitrViewHolderToday_ViewBinding<T extends TodayFitrViewHolderToday> extends TodayBaseTodayViewHolder_ViewBinding<T> {
  private View llMenuLeftView;

  private View llMenuRightView;

  @UiThread
  public TodayFitrViewHolderToday_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // These four text views belong to this card's layout, and setData fills them with the Imsak
    // and Iftar labels and times.
    target.tvStartTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_start_title, "field 'tvStartTitle'", TextView.class);
    target.tvStart = ViewFinder.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvEndTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_end_title, "field 'tvEndTitle'", TextView.class);
    target.tvEnd = ViewFinder.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    // The left menu gets a listener even though its handler in the holder is empty.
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
    // Captured before super.unbind() clears this.target, so the four text view fields can still be
    // nulled below.
    T target = this.target;

    super.unbind();

    target.tvStartTitle = null;
    target.tvStart = null;
    target.tvEndTitle = null;
    target.tvEnd = null;

    // Detaching the listeners drops their references to the holder.
    llMenuLeftView.setOnClickListener(null);
    llMenuLeftView = null;
    llMenuRightView.setOnClickListener(null);
    llMenuRightView = null;
  }
}
