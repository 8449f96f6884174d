/*
 * Fills the view fields of a WallpaperCategoryAdapter.ViewHolder from its item view and clears
 * them again. The constructor looks up each field once by resource id. unbind nulls the same
 * fields and drops the held holder, so it can succeed only once per binding.
 */
package com.dranonor.muslim.qibla.wallpaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.ViewFinder;

public class WallpaperCategoryAdapter$ViewHolder_ViewBinding<T extends WallpaperCategoryAdapter.ViewHolder> implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    protected T target;

    @UiThread
    public WallpaperCategoryAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup gets the id and a label naming the target field. Typed fields also get the
        // expected view class, while mask is kept as a plain View.
        target.imgWallpagerBackground = ViewFinder.findRequiredViewAsType(source, R.id.img_wallpager_background, "field 'imgWallpagerBackground'", ImageView.class);
        target.mask = ViewFinder.findRequiredView(source, R.id.mask, "field 'mask'");
        target.ivLock = ViewFinder.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
        target.tvWallpaperTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_wallpaper_title, "field 'tvWallpaperTitle'", TextView.class);
        target.tvDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.ivUnlock = ViewFinder.findRequiredViewAsType(source, R.id.iv_unlock, "field 'ivUnlock'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.imgWallpagerBackground = null;
        target.mask = null;
        target.ivLock = null;
        target.tvWallpaperTitle = null;
        target.tvDesc = null;
        target.ivUnlock = null;

        this.target = null;
    }
}
