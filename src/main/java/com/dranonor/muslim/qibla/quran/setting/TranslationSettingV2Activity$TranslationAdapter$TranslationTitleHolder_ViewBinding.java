/*
 * Stores the single title text view of a section header row in a TranslationTitleHolder, and on
 * unbind clears that field and then its own target reference. Because the target is then null, a
 * repeated unbind call throws.
 */
package com.dranonor.muslim.qibla.quran.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.ViewFinder;

public class TranslationSettingV2Activity$TranslationAdapter$TranslationTitleHolder_ViewBinding<T extends TranslationSettingV2Activity.TranslationAdapter.TranslationTitleHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TranslationSettingV2Activity$TranslationAdapter$TranslationTitleHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;

    this.target = null;
  }
}
