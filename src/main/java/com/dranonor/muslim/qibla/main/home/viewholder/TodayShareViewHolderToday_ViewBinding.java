/*
 * Extends the base card binding with two click routes for the share holder. The description view
 * goes to onTvContentClicked and the right menu to onLlMenuRightClicked. The base binding's
 * constructor runs first and binds the shared fields. unbind lets the base clear its state, then
 * detaches and drops the two listener views this class added.
 */
package com.dranonor.muslim.qibla.main.home.viewholder;

import android.support.annotation.UiThread;
import android.view.View;

import com.dranonor.muslim.qibla.R;

import unnamed.BindingClickListener;
import unnamed.ViewFinder;

public class TodayShareViewHolderToday_ViewBinding<T extends TodayShareViewHolderToday> extends TodayBaseTodayViewHolder_ViewBinding<T> {

    /**
     * Kept only so unbind can remove the listeners set on them.
     */
    private View tvContentView;

    private View llMenuRightView;

    @UiThread
    public TodayShareViewHolderToday_ViewBinding(final T target, View source) {
        // The shared fields must be bound before this subclass attaches its own listeners.
        super(target, source);

        View view;
        // The description view is looked up again by id here only to take a click; its field was
        // set by the base binding.
        view = ViewFinder.findRequiredView(source, R.id.tv_content, "method 'onTvContentClicked'");
        tvContentView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvContentClicked();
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
        // The base runs first, so the base's own checks on a repeated unbind apply here as well.
        super.unbind();
        tvContentView.setOnClickListener(null);
        tvContentView = null;
        llMenuRightView.setOnClickListener(null);
        llMenuRightView = null;
    }
}
