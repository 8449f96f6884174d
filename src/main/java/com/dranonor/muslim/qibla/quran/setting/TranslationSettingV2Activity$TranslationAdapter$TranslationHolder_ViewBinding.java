/*
 * Stores the four views of a translation row (flag image, name text, description text and
 * checkbox) in the matching fields of a TranslationHolder, using the Butter Knife Unbinder
 * pattern. unbind sets those four fields back to null and then drops its own target reference.
 */
package com.dranonor.muslim.qibla.quran.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.ViewFinder;

public class TranslationSettingV2Activity$TranslationAdapter$TranslationHolder_ViewBinding<T extends TranslationSettingV2Activity.TranslationAdapter.TranslationHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TranslationSettingV2Activity$TranslationAdapter$TranslationHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivFlag = ViewFinder.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    target.tvTranslation = ViewFinder.findRequiredViewAsType(source, R.id.tv_translation, "field 'tvTranslation'", TextView.class);
    target.tvTranslationDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_translation_desc, "field 'tvTranslationDesc'", TextView.class);
    target.checkbox = ViewFinder.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once unbind has run, target is null, so a second call throws instead of silently clearing
    // again; each binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivFlag = null;
    target.tvTranslation = null;
    target.tvTranslationDesc = null;
    target.checkbox = null;

    // The target reference is dropped last, after the holder's fields, so the null check above
    // only trips after a complete unbind.
    this.target = null;
  }
}
