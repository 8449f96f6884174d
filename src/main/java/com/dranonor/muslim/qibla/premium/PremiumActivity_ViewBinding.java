/*
 * Connects PremiumActivity's seven view fields to the views with matching ids under a source view,
 * and clears them again on unbind.
 */
package com.dranonor.muslim.qibla.premium;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.ViewFinder;

/**
 * The type parameter lets this binding serve PremiumActivity or any subclass of it.
 */
public class PremiumActivity_ViewBinding<T extends PremiumActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PremiumActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup is done by id and cast to the field's type; the quoted text names the field
        // being bound.
        target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.llIndicator = ViewFinder.findRequiredViewAsType(source, R.id.ll_indicator, "field 'llIndicator'", LinearLayout.class);
        target.container = ViewFinder.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
        target.llPrice = ViewFinder.findRequiredViewAsType(source, R.id.llPrice, "field 'llPrice'", LinearLayout.class);
        target.btnBuy = ViewFinder.findRequiredViewAsType(source, R.id.btnBuy, "field 'btnBuy'", Button.class);
        target.tvNoThanks = ViewFinder.findRequiredViewAsType(source, R.id.tvNoThanks, "field 'tvNoThanks'", TextView.class);
        target.tvRestore = ViewFinder.findRequiredViewAsType(source, R.id.tvRestore, "field 'tvRestore'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // unbind sets target to null at its end, so any second call fails this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping these references keeps the target from holding views it no longer shows.
        target.recyclerView = null;
        target.llIndicator = null;
        target.container = null;
        target.llPrice = null;
        target.btnBuy = null;
        target.tvNoThanks = null;
        target.tvRestore = null;

        this.target = null;
    }
}
