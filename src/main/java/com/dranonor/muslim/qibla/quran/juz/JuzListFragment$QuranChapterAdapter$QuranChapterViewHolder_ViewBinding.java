/*
 * Binder for the juz list row holder: the constructor looks up four required TextViews by id in
 * the row view and assigns them to the holder's fields, and unbind nulls all four plus the stored
 * target.
 */
package com.dranonor.muslim.qibla.quran.juz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.ViewFinder;

public class JuzListFragment$QuranChapterAdapter$QuranChapterViewHolder_ViewBinding<T extends JuzListFragment.QuranChapterAdapter.QuranChapterViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public JuzListFragment$QuranChapterAdapter$QuranChapterViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    // Each call passes the view id, a description naming the field, and the expected TextView
    // class.
    target.tvJuzNum = ViewFinder.findRequiredViewAsType(source, R.id.tv_juz_num, "field 'tvJuzNum'", TextView.class);
    target.tvJuzNumArab = ViewFinder.findRequiredViewAsType(source, R.id.tv_juz_num_arab, "field 'tvJuzNumArab'", TextView.class);
    target.tvChapterName = ViewFinder.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tvChapterName'", TextView.class);
    target.tvChapterNameArab = ViewFinder.findRequiredViewAsType(source, R.id.tv_chapter_name_arab, "field 'tvChapterNameArab'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call reaches this check and throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvJuzNum = null;
    target.tvJuzNumArab = null;
    target.tvChapterName = null;
    target.tvChapterNameArab = null;

    this.target = null;
  }
}
