/*
 * Connects an aya row's fourteen child views to the matching fields of its holder, and routes
 * clicks on four of them (note, play, favourite, share) to the holder's handler methods. All
 * lookups and listener wiring happen in the constructor, which needs the holder and the inflated
 * row view. The four clickable views are also kept in this object, so unbind() can remove their
 * listeners after the holder's fields have been nulled. unbind() can succeed only once; later
 * calls throw.
 */
package com.dranonor.muslim.qibla.quran.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.widget.CustomTextView;

import unnamed.BindingClickListener;
import unnamed.ViewFinder;

public class SuraListAdapter$AyaListViewHolder_ViewBinding<T extends SuraListAdapter.AyaListViewHolder> implements Unbinder {
  protected T target;

  /**
   * These references exist only so unbind() can detach the click listeners; each is set once in
   * the constructor and cleared in unbind().
   */
  private View imgNoteView;
  private View playView;
  private View favouriteView;
  private View shareView;

  @UiThread
  public SuraListAdapter$AyaListViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivFavouriteSmall = ViewFinder.findRequiredViewAsType(source, R.id.iv_favourite_small, "field 'ivFavouriteSmall'", ImageView.class);
    target.ivReadSmall = ViewFinder.findRequiredViewAsType(source, R.id.iv_read_small, "field 'ivReadSmall'", ImageView.class);
    target.ivNoteSmall = ViewFinder.findRequiredViewAsType(source, R.id.iv_note_small, "field 'ivNoteSmall'", ImageView.class);
    target.llStates = ViewFinder.findRequiredViewAsType(source, R.id.ll_states, "field 'llStates'", LinearLayout.class);
    target.tvIslamic = ViewFinder.findRequiredViewAsType(source, R.id.tv_islamic, "field 'tvIslamic'", CustomTextView.class);
    target.tvTrans = ViewFinder.findRequiredViewAsType(source, R.id.tv_trans, "field 'tvTrans'", TextView.class);
    target.tvLocal = ViewFinder.findRequiredViewAsType(source, R.id.tv_local, "field 'tvLocal'", TextView.class);
    // For clickable views the view is looked up once and then cast. That same instance becomes the
    // holder field and receives the listener. The description names both the field and the handler
    // method.
    view = ViewFinder.findRequiredView(source, R.id.img_note, "field 'imgNote' and method 'onImgNoteClicked'");
    target.imgNote = ViewFinder.castView(view, R.id.img_note, "field 'imgNote'", ImageView.class);
    imgNoteView = view;
    // The anonymous listener captures the final target and forwards each click to the holder's
    // handler; the View argument is ignored.
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View view) {
        target.onImgNoteClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onIvPlayClicked'");
    target.ivPlay = ViewFinder.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    playView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View view) {
        target.onIvPlayClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_favourite, "field 'ivFavourite' and method 'onIvFavouriteClicked'");
    target.ivFavourite = ViewFinder.castView(view, R.id.iv_favourite, "field 'ivFavourite'", ImageView.class);
    favouriteView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View view) {
        target.onIvFavouriteClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onIvShareClicked'");
    target.ivShare = ViewFinder.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new BindingClickListener() {
      @Override
      public void doClick(View view) {
        target.onIvShareClicked();
      }
    });
    target.llAction = ViewFinder.findRequiredViewAsType(source, R.id.ll_action, "field 'llAction'", LinearLayout.class);
    target.checkbox = ViewFinder.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.ivBg = ViewFinder.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here, because the last step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivFavouriteSmall = null;
    target.ivReadSmall = null;
    target.ivNoteSmall = null;
    target.llStates = null;
    target.tvIslamic = null;
    target.tvTrans = null;
    target.tvLocal = null;
    target.imgNote = null;
    target.ivPlay = null;
    target.ivFavourite = null;
    target.ivShare = null;
    target.llAction = null;
    target.checkbox = null;
    target.ivBg = null;

    // Listeners are removed through the saved view references, because the holder fields were
    // already set to null above; afterwards the views no longer hold the listener objects that
    // point at the holder.
    imgNoteView.setOnClickListener(null);
    imgNoteView = null;
    playView.setOnClickListener(null);
    playView = null;
    favouriteView.setOnClickListener(null);
    favouriteView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    this.target = null;
  }
}
