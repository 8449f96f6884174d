/*
 * Fills the single image field of a WallpaperListAdapter.ViewHolder from its item view and clears
 * it on unbind. After the first unbind the held holder is null, so a second call throws.
 */
package com.dranonor.muslim.qibla.wallpaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.caltezo.widget.SizeRatioImageView;
import com.dranonor.muslim.qibla.R;

import unnamed.ViewFinder;

public class WallpaperListAdapter$ViewHolder_ViewBinding<T extends WallpaperListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public WallpaperListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup takes the id, a label naming the field, and the expected image view class.
        target.imgBackground = ViewFinder.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", SizeRatioImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.imgBackground = null;

        this.target = null;
    }
}
