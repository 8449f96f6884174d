/*
 * Connects CalendarSettingActivity's three list rows to its fields and click methods, and undoes
 * that on unbind. For each row, the constructor looks up the view in source, casts it to
 * ListItemLayout into the matching field, keeps the view and routes clicks to the matching
 * onLi...Clicked method. unbind clears those fields and listeners and then drops the target, so it
 * may run only once per binding.
 */
package com.dranonor.muslim.qibla.calendar.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.caltezo.widget.ListItemLayout;
import com.dranonor.muslim.qibla.R;

import unnamed.BindingClickListener;
import unnamed.ViewFinder;

public class CalendarSettingActivity_ViewBinding<T extends CalendarSettingActivity> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the target's fields so unbind can still remove listeners after those fields
     * are nulled.
     */
    private View liNotificationView;

    private View liNotificationTimeView;

    private View liHijriCorrectioView;

    @UiThread
    public CalendarSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the method bound to this id.
        view = ViewFinder.findRequiredView(source, R.id.li_notification, "field 'liNotification' and method 'onLiNotificationClicked'");
        target.liNotification = ViewFinder.castView(view, R.id.li_notification, "field 'liNotification'", ListItemLayout.class);
        liNotificationView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLiNotificationClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.li_notification_time, "field 'liNotificationTime' and method 'onLiNotificationTimeClicked'");
        target.liNotificationTime = ViewFinder.castView(view, R.id.li_notification_time, "field 'liNotificationTime'", ListItemLayout.class);
        liNotificationTimeView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLiNotificationTimeClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.li_hijri_correctio, "field 'liHijriCorrectio' and method 'onLiHijriCorrectioClicked'");
        target.liHijriCorrectio = ViewFinder.castView(view, R.id.li_hijri_correctio, "field 'liHijriCorrectio'", ListItemLayout.class);
        liHijriCorrectioView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLiHijriCorrectioClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Target fields are nulled before the listeners are removed; the views saved in this class
        // keep that second step possible.
        target.liNotification = null;
        target.liNotificationTime = null;
        target.liHijriCorrectio = null;

        liNotificationView.setOnClickListener(null);
        liNotificationView = null;
        liNotificationTimeView.setOnClickListener(null);
        liNotificationTimeView = null;
        liHijriCorrectioView.setOnClickListener(null);
        liHijriCorrectioView = null;

        // Cleared last; a null target is what the check above treats as an already unbound
        // binding.
        this.target = null;
    }
}
