/*
 * Binds HeadViewHolderToday's annotated fields to views in the inflated header layout and routes
 * clicks from five views (close, notification hint, background, mute row and location row) to
 * target.onViewClicked. Those five views are kept in fields so unbind can detach their listeners.
 * unbind must be called at most once, because it clears target and then refuses to run again.
 */
package com.dranonor.muslim.qibla.main.home.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dranonor.muslim.qibla.R;

import unnamed.BindingClickListener;
import unnamed.ViewFinder;

public class HeadViewHolderToday_ViewBinding<T extends HeadViewHolderToday> implements Unbinder {
    protected T target;
    /**
     * These references exist only so unbind can remove the click listeners it attached.
     */
    private View imgCloseView;
    private View notificationDisableView;
    private View bgView;
    private View muteView;
    private View locationView;

    @UiThread
    public HeadViewHolderToday_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvIslamicTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_islamic_time, "field 'tvIslamicTime'", TextView.class);
        target.tvStandardTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_standard_time, "field 'tvStandardTime'", TextView.class);
        target.tvLocationName = ViewFinder.findRequiredViewAsType(source, R.id.tv_location_name, "field 'tvLocationName'", TextView.class);
        target.tvNextPrayerName = ViewFinder.findRequiredViewAsType(source, R.id.tv_next_prayer_name, "field 'tvNextPrayerName'", TextView.class);
        target.tvNextPrayerTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_next_prayer_time, "field 'tvNextPrayerTime'", TextView.class);
        target.tvTimeCountDown = ViewFinder.findRequiredViewAsType(source, R.id.tv_time_count_down, "field 'tvTimeCountDown'", TextView.class);
        target.llPrayerTime = ViewFinder.findRequiredViewAsType(source, R.id.ll_prayer_time, "field 'llPrayerTime'", LinearLayout.class);
        // The view for img_close fills a field and also takes a click listener, so it is found
        // once and then cast rather than looked up twice.
        View view = ViewFinder.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
        target.imgClose = ViewFinder.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
        imgCloseView = view;
        imgCloseView.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlNoVolumeTip = ViewFinder.findRequiredViewAsType(source, R.id.rl_no_volume_tip, "field 'rlNoVolumeTip'", RelativeLayout.class);
        target.tvMute = ViewFinder.findRequiredViewAsType(source, R.id.tv_mute, "field 'tvMute'", TextView.class);
        target.ivMute = ViewFinder.findRequiredViewAsType(source, R.id.iv_mute, "field 'ivMute'", ImageView.class);
        view = ViewFinder.findRequiredView(source, R.id.tv_notification_disable, "field 'tvNotificationDisable' and method 'onViewClicked'");
        target.tvNotificationDisable = ViewFinder.castView(view, R.id.tv_notification_disable, "field 'tvNotificationDisable'", TextView.class);
        notificationDisableView = view;
        notificationDisableView.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.iv_bg, "field 'ivBg' and method 'onViewClicked'");
        target.ivBg = ViewFinder.castView(view, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        bgView = view;
        bgView.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ll_mute and ll_location only take click listeners; the holder has no field for either.
        muteView = ViewFinder.findRequiredView(source, R.id.ll_mute, "method 'onViewClicked'");
        muteView.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        locationView = ViewFinder.findRequiredView(source, R.id.ll_location, "method 'onViewClicked'");
        locationView.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The second call finds target already null, so repeated unbinding fails here instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tvIslamicTime = null;
        target.tvStandardTime = null;
        target.tvLocationName = null;
        target.tvNextPrayerName = null;
        target.tvNextPrayerTime = null;
        target.tvTimeCountDown = null;
        target.llPrayerTime = null;
        target.imgClose = null;
        target.rlNoVolumeTip = null;
        target.tvMute = null;
        target.ivMute = null;
        target.tvNotificationDisable = null;
        target.ivBg = null;


        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
        notificationDisableView.setOnClickListener(null);
        notificationDisableView = null;
        bgView.setOnClickListener(null);
        bgView = null;
        muteView.setOnClickListener(null);
        muteView = null;
        locationView.setOnClickListener(null);
        locationView = null;

        // Clearing target last marks the binding as released for the check above.
        this.target = null;
    }
}
