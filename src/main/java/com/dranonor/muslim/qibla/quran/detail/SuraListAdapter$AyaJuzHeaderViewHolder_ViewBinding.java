/*
 * Looks up the juz-header row's two text views (the juz label and its Arabic-numeral label) and
 * stores them in the holder's fields; unbind() sets them back to null. Binding happens once in the
 * constructor, and unbind() can succeed only once.
 */
package com.dranonor.muslim.qibla.quran.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.ViewFinder;

public class SuraListAdapter$AyaJuzHeaderViewHolder_ViewBinding<T extends SuraListAdapter.AyaJuzHeaderViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SuraListAdapter$AyaJuzHeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvJuzNum = ViewFinder.findRequiredViewAsType(source, R.id.tv_juz_num, "field 'tvJuzNum'", TextView.class);
    target.tvJuzArabicNum = ViewFinder.findRequiredViewAsType(source, R.id.tv_juz_arabic_num, "field 'tvJuzArabicNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of this method, calling unbind() twice throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvJuzNum = null;
    target.tvJuzArabicNum = null;

    this.target = null;
  }
}
