/*
 * Binds the four TextViews of a search-result row to the holder's fields and clears them again.
 * The constructor looks up each required view in the row layout by id and assigns it, and unbind
 * nulls those fields and releases the holder.
 */
package com.dranonor.muslim.qibla.quran.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.ViewFinder;

public class SearchAyaListActivity$SearchAyaAdapter$ViewHolder_ViewBinding<T extends SearchAyaListActivity.SearchAyaAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchAyaListActivity$SearchAyaAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvTitleIslam = ViewFinder.findRequiredViewAsType(source, R.id.tv_title_islam, "field 'tvTitleIslam'", TextView.class);
    target.tvSubtitleIslam = ViewFinder.findRequiredViewAsType(source, R.id.tv_subtitle_islam, "field 'tvSubtitleIslam'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvTitleIslam = null;
    target.tvSubtitleIslam = null;

    // Cleared last, after the fields, so the null check above only trips once everything has been
    // released.
    this.target = null;
  }
}
