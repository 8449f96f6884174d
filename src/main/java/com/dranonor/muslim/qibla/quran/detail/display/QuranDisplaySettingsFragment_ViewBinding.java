/*
 * Fills the fragment's view fields from its layout by id, and wires the minus, plus and
 * translation buttons to the fragment's click handlers. The three clickable views are also kept in
 * this object's own fields. unbind needs them there because it nulls the fragment's fields before
 * it removes the listeners. unbind works once only: target is cleared last, and a second call
 * throws IllegalStateException.
 */
package com.dranonor.muslim.qibla.quran.detail.display;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.BindingClickListener;
import unnamed.ViewFinder;

public class QuranDisplaySettingsFragment_ViewBinding<T extends QuranDisplaySettingsFragment>
  implements Unbinder
{
  protected T target;
  /**
   * These references stay valid after unbind has nulled the matching fields on target. They are
   * needed to remove the listeners.
   */
  private View textSizeMinusView;
  private View textSizePlusView;
  private View translationView;
  
  @UiThread
  public QuranDisplaySettingsFragment_ViewBinding(final T target, View source)
  {
    this.target = target;
    
    target.themeSectionTitle = ViewFinder.findRequiredViewAsType(source, R.id.themeSectionTitle, "field 'themeSectionTitle'", TextView.class);
    target.themeSectionTitleDivider = ViewFinder.findRequiredView(source, R.id.themeSectionTitleDivider, "field 'themeSectionTitleDivider'");
    target.themesList = ViewFinder.findRequiredViewAsType(source, R.id.themesList, "field 'themesList'", RecyclerView.class);
    target.textSettingsSectionTitle = ViewFinder.findRequiredViewAsType(source, R.id.textSettingsSectionTitle, "field 'textSettingsSectionTitle'", TextView.class);
    target.textSettingsSectionTitleDivider = ViewFinder.findRequiredView(source, R.id.textSettingsSectionTitleDivider, "field 'textSettingsSectionTitleDivider'");
    
    // One lookup serves both the field and the click handler. castView then types the same view as
    // ImageView.
    View view = ViewFinder.findRequiredView(source, R.id.textSizeMinusButton, "field 'textSizeMinusButton' and method 'onTextSizeMinusButtonClicked'");
    target.textSizeMinusButton = ViewFinder.castView(view, R.id.textSizeMinusButton, "field 'textSizeMinusButton'", ImageView.class);
    
    textSizeMinusView = view;
    // Each tap is passed through doClick to the fragment's handler. The listener keeps a reference
    // to target until unbind removes it.
    view.setOnClickListener(new BindingClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onTextSizeMinusButtonClicked();
      }
    });
    
    // The same pattern as the minus button, reusing the local variable view.
    view = ViewFinder.findRequiredView(source, R.id.textSizePlusButton, "field 'textSizePlusButton' and method 'onTextSizePlusButtonClicked'");
    target.textSizePlusButton = ViewFinder.castView(view, R.id.textSizePlusButton, "field 'textSizePlusButton'", ImageView.class);
    
    textSizePlusView = view;
    view.setOnClickListener(new BindingClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onTextSizePlusButtonClicked();
      }
    });
    
    view = ViewFinder.findRequiredView(source, R.id.translationButton, "field 'translationButton' and method 'onTranslationButtonClicked'");
    target.translationButton = ViewFinder.castView(view, R.id.translationButton, "field 'translationButton'", ImageView.class);
    
    translationView = view;
    view.setOnClickListener(new BindingClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onTranslationButtonClicked();
      }
    });
    
    // These views are only stored: none gets a click binding here, not even nightViewToggleButton.
    target.brightnessSectionTitle = ViewFinder.findRequiredViewAsType(source, R.id.brightnessSectionTitle, "field 'brightnessSectionTitle'", TextView.class);
    target.brightnessSectionTitleDivider = ViewFinder.findRequiredView(source, R.id.brightnessSectionTitleDivider, "field 'brightnessSectionTitleDivider'");
    target.nightViewToggleButton = ViewFinder.findRequiredViewAsType(source, R.id.nightViewToggleButton, "field 'nightViewToggleButton'", ImageView.class);
    target.brightnessSeekBar = ViewFinder.findRequiredViewAsType(source, R.id.brightnessSeekBar, "field 'brightnessSeekBar'", SeekBar.class);
    target.cardView = ViewFinder.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.root = ViewFinder.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.themeSectionTitle = null;
    target.themeSectionTitleDivider = null;
    target.themesList = null;
    target.textSettingsSectionTitle = null;
    target.textSettingsSectionTitleDivider = null;
    target.textSizeMinusButton = null;
    target.textSizePlusButton = null;
    target.translationButton = null;
    target.brightnessSectionTitle = null;
    target.brightnessSectionTitleDivider = null;
    target.nightViewToggleButton = null;
    target.brightnessSeekBar = null;
    target.cardView = null;
    target.root = null;
    
    // The listeners are removed through the saved views, because the matching fields on target are
    // already null at this point.
    textSizeMinusView.setOnClickListener(null);
    textSizeMinusView = null;
    textSizePlusView.setOnClickListener(null);
    textSizePlusView = null;
    translationView.setOnClickListener(null);
    translationView = null;
    
    // Cleared last, so the null check at the top of unbind catches a second call.
    this.target = null;
  }
}
