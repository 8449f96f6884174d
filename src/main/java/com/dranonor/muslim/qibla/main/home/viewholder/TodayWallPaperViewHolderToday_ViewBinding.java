/*
 * Extends the base card binding with click routes for the wallpaper holder. Both preview images go
 * to onIvWallpaperClicked. The description, left menu and right menu each go to their own handler.
 * The base constructor binds the shared fields first. unbind runs the base first, then detaches
 * each of the five listeners and drops the views.
 */
package com.dranonor.muslim.qibla.main.home.viewholder;

import android.support.annotation.UiThread;
import android.view.View;

import com.dranonor.muslim.qibla.R;

import unnamed.BindingClickListener;
import unnamed.ViewFinder;

public class TodayWallPaperViewHolderToday_ViewBinding<T extends TodayWallPaperViewHolderToday> extends TodayBaseTodayViewHolder_ViewBinding<T> {
    /**
     * These five views are kept only so that unbind can detach the listeners set on them.
     */
    private View ivWallpaperView;
    private View ivWallpaper2View;
    private View tvContentView;
    private View llMenuLeftView;
    private View llMenuRightView;

    @UiThread
    public TodayWallPaperViewHolderToday_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // The first preview image is only looked up to take a click; its field comes from the base
        // binding.
        view = ViewFinder.findRequiredView(source, R.id.iv_wallpaper, "method 'onIvWallpaperClicked'");
        ivWallpaperView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvWallpaperClicked();
            }
        });
        // The second image is wired to the same method as the first, so a tap on either preview
        // does the same thing.
        view = ViewFinder.findRequiredView(source, R.id.iv_wallpaper2, "method 'onIvWallpaperClicked'");
        ivWallpaper2View = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvWallpaperClicked();
            }
        });
        // The description view and the left menu get handlers here even though setData hides the
        // left menu with GONE.
        view = ViewFinder.findRequiredView(source, R.id.tv_content, "method 'onTvContentClicked'");
        tvContentView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvContentClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.ll_menu_left, "method 'onLlMenuLeftClicked'");
        llMenuLeftView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onLlMenuLeftClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.ll_menu_right, "method 'onLlMenuRightClicked'");
        llMenuRightView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onLlMenuRightClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // The base clears its bindings first; then this class removes its own five listeners so no
        // tap reaches the holder after unbind.
        super.unbind();
        ivWallpaperView.setOnClickListener(null);
        ivWallpaperView = null;
        ivWallpaper2View.setOnClickListener(null);
        ivWallpaper2View = null;
        tvContentView.setOnClickListener(null);
        tvContentView = null;
        llMenuLeftView.setOnClickListener(null);
        llMenuLeftView = null;
        llMenuRightView.setOnClickListener(null);
        llMenuRightView = null;
    }
}
