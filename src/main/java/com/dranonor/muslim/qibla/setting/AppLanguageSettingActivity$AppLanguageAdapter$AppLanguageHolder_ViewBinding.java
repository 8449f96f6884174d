/*
 * Stores the name text, local-name text and radio button of an app language row in an
 * AppLanguageHolder. unbind sets those three fields to null and then drops its own target
 * reference.
 */
package com.dranonor.muslim.qibla.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.ViewFinder;

public class AppLanguageSettingActivity$AppLanguageAdapter$AppLanguageHolder_ViewBinding<T extends AppLanguageSettingActivity.AppLanguageAdapter.AppLanguageHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AppLanguageSettingActivity$AppLanguageAdapter$AppLanguageHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLocalName = ViewFinder.findRequiredViewAsType(source, R.id.tv_local_name, "field 'tvLocalName'", TextView.class);
    target.radioButton = ViewFinder.findRequiredViewAsType(source, R.id.rb_check, "field 'radioButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks a binding that was already unbound, so a second call throws rather
    // than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvLocalName = null;
    target.radioButton = null;

    this.target = null;
  }
}
