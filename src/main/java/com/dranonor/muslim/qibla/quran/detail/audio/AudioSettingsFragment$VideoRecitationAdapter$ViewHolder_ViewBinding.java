/*
 * Connects one recitation card's child views to the fields of a VideoRecitationAdapter ViewHolder,
 * and later disconnects them. The constructor looks up each view by its resource id inside the
 * card's root view and stores it on the holder. unbind clears every one of those fields, then
 * drops the holder reference, so each binding can be released only once.
 */
package com.dranonor.muslim.qibla.quran.detail.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.ViewFinder;

public class AudioSettingsFragment$VideoRecitationAdapter$ViewHolder_ViewBinding<T extends AudioSettingsFragment.VideoRecitationAdapter.ViewHolder> implements Unbinder {
    /**
     * The holder being filled. unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    protected T target;

    @UiThread
    public AudioSettingsFragment$VideoRecitationAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.selector = ViewFinder.findRequiredView(source, R.id.selector, "field 'selector'");
        target.authorPhoto = (ImageView) ViewFinder.findRequiredViewAsType(source, R.id.authorPhoto, "field 'authorPhoto'", ImageView.class);
        target.author = (TextView) ViewFinder.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
        target.language = (TextView) ViewFinder.findRequiredViewAsType(source, R.id.language, "field 'language'", TextView.class);
        target.card = (CardView) ViewFinder.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
        target.accessory = (ImageView) ViewFinder.findRequiredViewAsType(source, R.id.accessory, "field 'accessory'", ImageView.class);
        target.ivFlag = (ImageView) ViewFinder.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind finds target already cleared and throws instead of touching the holder
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.selector = null;
        target.authorPhoto = null;
        target.author = null;
        target.language = null;
        target.card = null;
        target.accessory = null;
        target.ivFlag = null;
        this.target = null;
    }
}
