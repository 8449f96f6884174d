/*
 * The header card of the today feed: the Gregorian and Islamic dates, the location, the next
 * prayer with a countdown, a notification/volume tip and a mute control. setData fills everything
 * in; after that, the adapter calls setCountDown each tick and refreshes the tip through
 * updateNotificationTip. currentPrayerIndex and pendingIndex together decide when the prayer name
 * and time are reloaded, so that plain ticks only rewrite the countdown text. lastRefreshTime lets
 * a tick redraw the dates once the day has changed.
 */
package com.dranonor.muslim.qibla.main.home.viewholder;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almelia.business.entity.LocationCompat;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.main.MainActivity;
import com.dranonor.muslim.qibla.pray.setting.PrayerTimeSettingActivity;

import unnamed.AppInfoUtils;
import unnamed.AppSettings;
import unnamed.DialogBuilder;
import unnamed.DateFormatUtils;
import unnamed.EventTracker;
import unnamed.ImageLoader;
import unnamed.CalendarUtil;
import unnamed.MiscUtils;
import unnamed.MuslimLocationStore;
import unnamed.NumberFormatter;
import unnamed.OrderedItem;
import unnamed.PrayerTime;
import unnamed.PrayerSchedule;
import unnamed.PrayerTimeProvider;

public class HeadViewHolderToday extends TodayBaseViewHolder {
    @BindView(R.id.tv_islamic_time)
    TextView tvIslamicTime;
    @BindView(R.id.tv_standard_time)
    TextView tvStandardTime;
    @BindView(R.id.tv_location_name)
    TextView tvLocationName;

    @BindView(R.id.tv_next_prayer_name)
    TextView tvNextPrayerName;
    @BindView(R.id.tv_next_prayer_time)
    TextView tvNextPrayerTime;
    @BindView(R.id.tv_time_count_down)
    TextView tvTimeCountDown;
    @BindView(R.id.ll_prayer_time)
    LinearLayout llPrayerTime;

    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.rl_no_volume_tip)
    RelativeLayout rlNoVolumeTip;
    @BindView(R.id.tv_mute)
    TextView tvMute;
    @BindView(R.id.iv_mute)
    ImageView ivMute;
    @BindView(R.id.tv_notification_disable)
    TextView tvNotificationDisable;
    @BindView(R.id.iv_bg)
    ImageView ivBg;

    private Context context;
    /**
     * The index whose prayer labels are currently shown; pendingIndex holds the index from the
     * latest tick, and -1 means no tick has arrived since setData.
     */
    private int currentPrayerIndex;
    /**
     * Set once the user closes the volume tip; after that, updateNotificationTip leaves the tip's
     * visibility as the close button left it.
     */
    private boolean tipDismissed;
    private int pendingIndex = -1;
    private long lastRefreshTime;

    /**
     * Null until the first setCountDown call.
     */
    private String countDownText;

    public HeadViewHolderToday(Context context, ViewGroup viewGroup) {
        super(LayoutInflater.from(context).inflate(R.layout.item_today_recycle_head, viewGroup, false));
        this.context = context;
        lastRefreshTime = System.currentTimeMillis();
        PrayerSchedule cache = PrayerTimeProvider.refresh();
        currentPrayerIndex = cache.getIndex();
    }

    @Override
    public void setData(OrderedItem item) {
        // Resetting to -1 makes updateNextPrayer reload the labels without changing
        // currentPrayerIndex.
        pendingIndex = -1;

        ImageLoader.with(context).load(R.drawable.main_bg_02).into(ivBg);
        updateTimes();
        updateLocation();
        updateNextPrayer();
        updateMuteIcon();
        updateNotificationTip();
    }

    public void updateMuteIcon() {
        if (AppSettings.getInstance().isNotificationMuted()) {
            ivMute.setImageResource(R.drawable.ic_volume_off);
        } else {
            ivMute.setImageResource(R.drawable.ic_volume_up);
        }
    }

    public void updateNextPrayer() {

        // For example, with current index 2, a tick carrying 2 only rewrites the countdown; a tick
        // carrying 3 sets the current index to 3 and reloads the name and time from a fresh
        // schedule.
        if (pendingIndex != currentPrayerIndex) {
            if (pendingIndex != -1) {
                currentPrayerIndex = pendingIndex;
            }
            PrayerSchedule cache = PrayerTimeProvider.refresh();
            PrayerTime currentVO = cache.getCurrent();
            if (currentVO != null) {
                tvNextPrayerTime.setText(currentVO.formatTime());
            }
            tvNextPrayerName.setText(cache.getIndexLabel());
        }
        tvTimeCountDown.setText(countDownText);

    }

    public void updateTimes() {
        // Recording the time lets setCountDown detect a date change and redraw both dates on the
        // next tick after midnight.
        lastRefreshTime = System.currentTimeMillis();
        tvStandardTime.setText(DateFormatUtils.getDateAndWeekday(context));
        tvIslamicTime.setText(CalendarUtil.today().toAhLongString());
    }

    public void updateLocation() {
        LocationCompat currentLocation = MuslimLocationStore.getInstance().getCurrentLocation();
        if (currentLocation == null) {
            tvLocationName.setText(R.string.location_not_set);
            return;
        }
        // Without a city name the label falls back to formatted coordinates, for example
        // "(lat,lng)".
        if (!TextUtils.isEmpty(currentLocation.getCity())) {
            tvLocationName.setText(currentLocation.getCity());
        } else {
            tvLocationName.setText("(" + NumberFormatter.format(currentLocation.getLat()) + "," + NumberFormatter.format(currentLocation.getLng()) + ")");
        }
    }

    public void updateNotificationTip() {
        // With notifications on, the tip shows only while the system volume is 0 and the user has
        // not closed it; with them off, the disabled hint replaces the tip.
        if (MiscUtils.areNotificationsEnabled2(context)) {
            if (tipDismissed == false) {
                int systemVolume = AppInfoUtils.getSystemVolume(context);
                rlNoVolumeTip.setVisibility(systemVolume == 0 ? View.VISIBLE : View.GONE);
            }
            tvNotificationDisable.setVisibility(View.GONE);
        } else {
            tvNotificationDisable.setVisibility(View.VISIBLE);
            rlNoVolumeTip.setVisibility(View.GONE);
        }
    }


    public void setCountDown(String timeCountDown, int currentPrayerIndex) {
        this.countDownText = timeCountDown;
        this.pendingIndex = currentPrayerIndex;
        updateNextPrayer();
        if (!DateUtils.isToday(lastRefreshTime)) {
            updateTimes();
        }
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                rlNoVolumeTip.setVisibility(View.GONE);
                tipDismissed = true;
                break;
            case R.id.tv_notification_disable:
                EventTracker.getInstance().createEvent("e_pray_notification_go_setting").send();
                MiscUtils.openNotificationSettings(context);
                break;
            case R.id.ll_location:
                // Location taps need MainActivity: without a stored location they prompt for one,
                // otherwise they open the prayer time settings.
                if (context != null && context instanceof MainActivity) {
                    if (MuslimLocationStore.getInstance().getCurrentLocation() == null) {
                        ((MainActivity) context).promptForLocation();
                    } else {
                        PrayerTimeSettingActivity.start(context);
                    }
                }

                break;

            case R.id.iv_bg:
                if (MuslimLocationStore.getInstance().getCurrentLocation() == null && context != null && context instanceof MainActivity) {
                    ((MainActivity) context).promptForLocation();
                }
                break;

            case R.id.ll_mute:
                if (AppSettings.getInstance().isNotificationMuted()) {
                    showUnmuteDialog(view);
                } else {
                    showMuteDurationDialog(view);
                }
                break;

        }
    }

    private void showUnmuteDialog(View view) {
        DialogBuilder.with(context)
                .setMessage(R.string.unmute_app)
                .setNegativeButton(R.string.no)
                .setPositiveButton(R.string.ensure, (dialog, which) -> onUnmuteConfirmed(dialog, which))
                .show();
    }

    private void onUnmuteConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A timestamp of 0 is what this code writes to end muting.
        AppSettings.getInstance().setNotificationMuteTimestamp(0);
        ivMute.setImageResource(R.drawable.ic_volume_up);
    }


    private void showMuteDurationDialog(View view) {

        // The labels must stay in the same order as muteHours in the click handler, because the
        // selected index picks from both.
        String[] muteDurations = new String[]{context.getString(R.string.hour_singular, String.valueOf(1)), context.getString(R.string.hour_singular, String.valueOf(4)), context.getString(R.string.hour_singular, String.valueOf(12))};
        DialogBuilder.with(context).setTitle(R.string.MuteMuslimTitle).setItems(muteDurations, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                int[] muteHours = new int[]{1, 4, 12};
                // The hour count times MINUTE_IN_MILLIS (a long) times 60 is computed in long; for
                // example, choosing 4 hours sets the mute end to now + 14,400,000 ms.
                AppSettings.getInstance().setNotificationMuteTimestamp(System.currentTimeMillis() + muteHours[which] * DateUtils.MINUTE_IN_MILLIS * 60);
                updateMuteIcon();
            }
        }).setNegativeButton(R.string.cancel).show();

    }
}
