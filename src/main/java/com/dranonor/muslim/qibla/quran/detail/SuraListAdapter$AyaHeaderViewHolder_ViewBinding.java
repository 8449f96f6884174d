/*
 * Looks up the header row's text view and background image in the row's view and stores them in
 * the holder's fields; unbind() later sets both fields back to null. The constructor must run
 * before the holder is filled, and unbind() can succeed only once.
 */
package com.dranonor.muslim.qibla.quran.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.widget.CustomTextView;

import unnamed.ViewFinder;

public class SuraListAdapter$AyaHeaderViewHolder_ViewBinding<T extends SuraListAdapter.AyaHeaderViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SuraListAdapter$AyaHeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvHead = ViewFinder.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", CustomTextView.class);
    target.ivBg = ViewFinder.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The constructor sets target and unbind() clears it at its end, so a second unbind() always
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHead = null;
    target.ivBg = null;

    this.target = null;
  }
}
