/*
 * Binder that, on construction, finds the required et_note EditText in the source view and stores
 * it in the activity's etNote field; unbind clears that field and the target, and a second unbind
 * throws IllegalStateException.
 */
package com.dranonor.muslim.qibla.quran.detail.note;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.ViewFinder;

public class EditNoteActivity_ViewBinding<T extends EditNoteActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditNoteActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etNote = ViewFinder.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etNote = null;

    this.target = null;
  }
}
