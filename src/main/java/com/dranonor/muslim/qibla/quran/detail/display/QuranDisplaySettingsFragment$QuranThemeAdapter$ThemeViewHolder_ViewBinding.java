/*
 * Stores the four views of one theme row (selection mark, theme image, frame, badge) into the
 * holder's fields when built, and sets them back to null on unbind. Unbinding works once only: it
 * clears target last, so a second call finds target null and throws IllegalStateException.
 */
package com.dranonor.muslim.qibla.quran.detail.display;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.ViewFinder;

public class QuranDisplaySettingsFragment$QuranThemeAdapter$ThemeViewHolder_ViewBinding<T extends QuranDisplaySettingsFragment.QuranThemeAdapter.ThemeViewHolder>
  implements Unbinder
{
  protected T target;
  
  @UiThread
  public QuranDisplaySettingsFragment$QuranThemeAdapter$ThemeViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    
    // Each lookup uses the row view passed as source, so every row's holder gets its own views.
    target.ivSelect = ViewFinder.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.ivTheme = ViewFinder.findRequiredViewAsType(source, R.id.iv_theme, "field 'ivTheme'", ImageView.class);
    target.flTheme = ViewFinder.findRequiredViewAsType(source, R.id.fl_theme, "field 'flTheme'", FrameLayout.class);
    target.ivFree = ViewFinder.findRequiredViewAsType(source, R.id.iv_free, "field 'ivFree'", ImageView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.ivSelect = null;
    target.ivTheme = null;
    target.flTheme = null;
    target.ivFree = null;
    
    // Clearing target last is what lets the null check above catch a repeated unbind.
    this.target = null;
  }
}
