/*
 * Connects the four view fields of a QuranChapterViewHolder to the views under source by id, and
 * clears them again. None of these views has a click handler, so the constructor assigns each
 * typed view directly. unbind only nulls the fields and then its own target. A second unbind finds
 * target null and throws IllegalStateException, so each binding may be unbound once.
 */
package com.dranonor.muslim.qibla.quran.chapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.ViewFinder;

public class ChapterListFragment$QuranChapterAdapter$QuranChapterViewHolder_ViewBinding<T extends ChapterListFragment.QuranChapterAdapter.QuranChapterViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ChapterListFragment$QuranChapterAdapter$QuranChapterViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvSuraNumber = ViewFinder.findRequiredViewAsType(source, R.id.tv_sura_number, "field 'tvSuraNumber'", TextView.class);
        target.tvChapter = ViewFinder.findRequiredViewAsType(source, R.id.tv_chapter, "field 'tvChapter'", TextView.class);
        target.tvTrans = ViewFinder.findRequiredViewAsType(source, R.id.tv_trans, "field 'tvTrans'", TextView.class);
        target.ivAbric = ViewFinder.findRequiredViewAsType(source, R.id.iv_abric, "field 'ivAbric'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvSuraNumber = null;
        target.tvChapter = null;
        target.tvTrans = null;
        target.ivAbric = null;

        this.target = null;
    }
}
