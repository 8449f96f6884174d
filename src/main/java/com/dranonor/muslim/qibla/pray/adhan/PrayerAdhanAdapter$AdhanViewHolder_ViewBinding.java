/*
 * Binds the six child views of one adhan list row onto an AdhanViewHolder and later releases them.
 * The constructor looks up each view by id inside the row view and assigns it to the holder's
 * matching field. It fails if any view is absent or has the wrong type. unbind nulls those fields
 * and the stored target, so a binding must be built before it is unbound, and it can be unbound
 * only once.
 */
package com.dranonor.muslim.qibla.pray.adhan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.ViewFinder;

public class PrayerAdhanAdapter$AdhanViewHolder_ViewBinding<T extends PrayerAdhanAdapter.AdhanViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public PrayerAdhanAdapter$AdhanViewHolder_ViewBinding(T target, View view) {
        // The target is kept so that unbind can later clear the same holder's fields.
        this.target = target;

        target.icon = ViewFinder.findRequiredViewAsType(view, R.id.icon, "field 'icon'", ImageView.class);
        target.adhanName = ViewFinder.findRequiredViewAsType(view, R.id.adhanName, "field 'adhanName'", TextView.class);
        target.adhanPlayButton = ViewFinder.findRequiredViewAsType(view, R.id.adhanPlayButton, "field 'adhanPlayButton'", ImageView.class);
        target.adhanAccessoryView = ViewFinder.findRequiredViewAsType(view, R.id.adhanAccessoryView, "field 'adhanAccessoryView'", ImageView.class);
        target.adhanProgressBar = ViewFinder.findRequiredViewAsType(view, R.id.adhanProgressBar, "field 'adhanProgressBar'", ProgressBar.class);
        target.ivLock = ViewFinder.findRequiredViewAsType(view, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.icon = null;
        target.adhanName = null;
        target.adhanPlayButton = null;
        target.adhanAccessoryView = null;
        target.adhanProgressBar = null;
        target.ivLock = null;

        this.target = null;
    }
}
