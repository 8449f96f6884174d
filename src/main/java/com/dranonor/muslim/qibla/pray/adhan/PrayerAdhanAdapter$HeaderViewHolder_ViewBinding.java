/*
 * Connects the two settings rows of the adhan list header to a HeaderViewHolder. It fills the
 * holder's ListItemLayout fields and routes each row's click to the matching holder method. The
 * clicked views are also kept in private fields, so unbind can detach their listeners before every
 * reference is cleared.
 */
package com.dranonor.muslim.qibla.pray.adhan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.caltezo.widget.ListItemLayout;
import com.dranonor.muslim.qibla.R;

import unnamed.BindingClickListener;
import unnamed.ViewFinder;

public class PrayerAdhanAdapter$HeaderViewHolder_ViewBinding<T extends PrayerAdhanAdapter.HeaderViewHolder>
        implements Unbinder {
    protected T target;

    /**
     * These hold the clickable views so unbind can remove their listeners after the holder's own
     * fields are nulled.
     */
    private View editTimeView, premindView;

    @UiThread
    public PrayerAdhanAdapter$HeaderViewHolder_ViewBinding(T target, View view) {
        this.target = target;

        // The message names both the field and the click method, so a missing view reports both
        // uses of it.
        View editTime = ViewFinder.findRequiredView(view, R.id.li_edit_prayer_time, "field 'liEditPrayerTime' and method 'onLiEditPrayerTimeClicked'");
        target.liEditPrayerTime = ViewFinder.castView(editTime, R.id.li_edit_prayer_time, "field 'liEditPrayerTime'", ListItemLayout.class);
        editTimeView = editTime;
        // The listener captures the target given to the constructor, so clicks still reach that
        // holder until the listener is removed.
        editTime.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onLiEditPrayerTimeClicked();
            }
        });

        View premind = ViewFinder.findRequiredView(view, R.id.li_prayer_premind, "field 'liPrayerPremind' and method 'onLiPrayerPremindClicked'");
        target.liPrayerPremind = ViewFinder.castView(premind, R.id.li_prayer_premind, "field 'liPrayerPremind'", ListItemLayout.class);
        premindView = premind;
        premind.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onLiPrayerPremindClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.liEditPrayerTime = null;
        target.liPrayerPremind = null;

        // Listeners are detached before the view references are dropped; after this the target is
        // null and a repeated unbind throws.
        editTimeView.setOnClickListener(null);
        editTimeView = null;
        premindView.setOnClickListener(null);
        premindView = null;

        this.target = null;
    }
}
