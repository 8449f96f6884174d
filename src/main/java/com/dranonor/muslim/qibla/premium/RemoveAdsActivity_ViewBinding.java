/*
 * Connects RemoveAdsActivity's view fields and click handlers to an inflated view tree, and
 * detaches them again. The constructor looks up each id under source and assigns the typed view to
 * the matching target field. For the three clickable views it also keeps the view and sets a
 * BindingClickListener that forwards to the target's handler. unbind nulls the fields and removes
 * those listeners, and it may run once per binding.
 */
package com.dranonor.muslim.qibla.premium;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.BindingClickListener;
import unnamed.ViewFinder;

public class RemoveAdsActivity_ViewBinding<T extends RemoveAdsActivity> implements Unbinder {
    /**
     * Kept so unbind can clear the target's fields. It is null after unbind, which marks the
     * binding as spent.
     */
    protected T target;

    /**
     * These three fields keep the clickable views themselves, so unbind can remove their listeners
     * after the target's fields are already nulled.
     */
    private View viewTvRemoveAd;

    private View viewTvResume;

    private View viewIvClose;

    @UiThread
    public RemoveAdsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.ivTitleBg = ViewFinder.findRequiredViewAsType(source, R.id.ivTitleBg, "field 'ivTitleBg'", ImageView.class);
        target.ivRemoveAds = ViewFinder.findRequiredViewAsType(source, R.id.ivRemoveAds, "field 'ivRemoveAds'", ImageView.class);
        target.tvTip = ViewFinder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        // Clickable views are looked up untyped first and then cast, so the plain view can be kept
        // for the listener and for unbind. The description names both the field and the method
        // this id serves.
        view = ViewFinder.findRequiredView(source, R.id.tv_remove_ad, "field 'tvRemoveAd' and method 'onTvRemoveAdClicked'");
        target.tvRemoveAd = ViewFinder.castView(view, R.id.tv_remove_ad, "field 'tvRemoveAd'", TextView.class);
        viewTvRemoveAd = view;
        // The listener captures the final target parameter and calls the matching handler on it.
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvRemoveAdClicked();
            }
        });

        view = ViewFinder.findRequiredView(source, R.id.tv_resume, "field 'tvResume' and method 'onTvResumeClicked'");
        target.tvResume = ViewFinder.castView(view, R.id.tv_resume, "field 'tvResume'", TextView.class);
        viewTvResume = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvResumeClicked();
            }
        });

        target.tvPrice = ViewFinder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        view = ViewFinder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onIvCloseClicked'");
        target.ivClose = ViewFinder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvCloseClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local, so the null check and the clearing below act on one
        // reference.
        T target = this.target;
        // A second unbind finds target null and throws, so each binding must be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivTitleBg = null;
        target.ivRemoveAds = null;
        target.tvTip = null;
        target.tvRemoveAd = null;
        target.tvResume = null;
        target.tvPrice = null;
        target.ivClose = null;

        // Listeners are removed before the view references are dropped. The anonymous listeners
        // hold the target, so leaving them set would keep the activity reachable from its views.
        viewTvRemoveAd.setOnClickListener(null);
        viewTvRemoveAd = null;
        viewTvResume.setOnClickListener(null);
        viewTvResume = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        this.target = null;
    }
}
