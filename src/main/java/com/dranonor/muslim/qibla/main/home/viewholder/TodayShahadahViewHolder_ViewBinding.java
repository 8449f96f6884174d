/*
 * Binds the clip-player holder's four views and routes taps on the play button to onViewClicked.
 * The background, seek bar and time label are bound as fields only; the seek bar's own listener is
 * set by the holder in setData. unbind nulls all four fields, detaches the one click listener, and
 * then clears the target.
 */
package com.dranonor.muslim.qibla.main.home.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.BindingClickListener;
import unnamed.ViewFinder;

public class TodayShahadahViewHolder_ViewBinding<T extends TodayShahadahViewHolder> implements Unbinder {
    protected T target;

    /**
     * Only the play button is kept here, because it is the only view given a click listener.
     */
    private View imgPlayView;

    @UiThread
    public TodayShahadahViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.ivShahadahBg = ViewFinder.findRequiredViewAsType(source, R.id.iv_shahadah_bg, "field 'ivShahadahBg'", ImageView.class);
        // The button is found untyped so the same reference can take the click listener, then cast
        // to ImageView for the holder's field.
        view = ViewFinder.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'onViewClicked'");
        target.imgPlay = ViewFinder.castView(view, R.id.img_play, "field 'imgPlay'", ImageView.class);
        imgPlayView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // The seek bar gets no listener here; the holder sets its own change listener when it
        // binds data.
        target.seekbar = ViewFinder.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
        target.tvCurrentTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivShahadahBg = null;
        target.imgPlay = null;
        target.seekbar = null;
        target.tvCurrentTime = null;

        // Clearing the listener stops later taps on the button from reaching a holder whose fields
        // are now null.
        imgPlayView.setOnClickListener(null);
        imgPlayView = null;

        this.target = null;
    }
}
