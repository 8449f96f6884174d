/*
 * Binds the ad-removal holder's views and routes its clicks. Three views in the layout get click
 * listeners. The close icon calls onIvCloseClicked. Both the text and the view with id group call
 * onTvRemoveAdClicked. The no-ads image is only bound as a field. unbind nulls the holder's
 * fields, detaches each listener it attached, and then clears the target.
 */
package com.dranonor.muslim.qibla.main.home.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.BindingClickListener;
import unnamed.ViewFinder;

public class TodayRemoveAdViewHolder_ViewBinding<T extends TodayRemoveAdViewHolder> implements Unbinder {
    protected T target;

    /**
     * These three views are kept only so that unbind can remove the listeners it set on them.
     */
    private View ivCloseView;

    private View tvRemoveAdView;

    /**
     * The group view gets no field on the holder; it is looked up only to take clicks.
     */
    private View groupView;

    @UiThread
    public TodayRemoveAdViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The view is first found as a plain View and then cast. This keeps the untyped reference
        // for the listener and gives the holder a typed field.
        view = ViewFinder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onIvCloseClicked'");
        target.ivClose = ViewFinder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        // The listener captures the final target, so a tap calls straight into the holder's
        // method.
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvCloseClicked();
            }
        });
        // The no-ads image has no listener; taps on it do nothing unless they fall inside the
        // group view.
        target.ivNoAds = ViewFinder.findRequiredViewAsType(source, R.id.iv_no_ads, "field 'ivNoAds'", ImageView.class);
        view = ViewFinder.findRequiredView(source, R.id.tv_remove_ad, "field 'tvRemoveAd' and method 'onTvRemoveAdClicked'");
        target.tvRemoveAd = ViewFinder.castView(view, R.id.tv_remove_ad, "field 'tvRemoveAd'", TextView.class);
        tvRemoveAdView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvRemoveAdClicked();
            }
        });
        // The group view and the text share one handler, so tapping either one starts the
        // ad-removal flow.
        view = ViewFinder.findRequiredView(source, R.id.group, "method 'onTvRemoveAdClicked'");
        groupView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvRemoveAdClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind; the listener views would already be null and the calls
        // below would fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivClose = null;
        target.ivNoAds = null;
        target.tvRemoveAd = null;

        // The listeners are detached as well as the fields nulled, so the views no longer call
        // into the holder after unbind.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvRemoveAdView.setOnClickListener(null);
        tvRemoveAdView = null;
        groupView.setOnClickListener(null);
        groupView = null;

        this.target = null;
    }
}
