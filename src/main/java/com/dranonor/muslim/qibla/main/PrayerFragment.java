/*
 * Shows one day's prayer times: a header with Gregorian and Hijri dates, a timeline, a
 * sun-position image and a list built by PrayerTimeAdapter. loadPrayerTimes reads the location,
 * the schedule for today plus dayOffset, the date strings and the imsak setting on a new thread
 * and stores them in fields. Back on the main thread it sets the toolbar and calls refreshViews,
 * which pushes those fields into the views and the adapter. The arrow buttons change dayOffset by
 * one and reload, with both arrows disabled until the load completes. A PrayTimeUpdatedEvent
 * reloads at once or marks a reload for onVisible.
 */
package com.dranonor.muslim.qibla.main;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.almelia.base.fragment.BusinessFragment;
import com.almelia.business.entity.LocationCompat;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.pray.adhan.PrayerAdhanActivity;
import com.dranonor.muslim.qibla.pray.list.PrayTimeListActivity;
import com.dranonor.muslim.qibla.pray.model.PrayerTimeSingleConfig;
import com.dranonor.muslim.qibla.pray.setting.PrayerTimeSettingActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdhanManager;
import unnamed.AppSettings;
import unnamed.CalendarDate;
import unnamed.DateFormatUtils;
import unnamed.EventTracker;
import unnamed.CalendarUtil;
import unnamed.ImageLoader;
import unnamed.ModelWrappers;
import unnamed.MuslimLocationStore;
import unnamed.PrayerTime;
import unnamed.PrayerSchedule;
import unnamed.PrayerAlarmScheduler;
import unnamed.PrayerCalculator;
import unnamed.PrayerTimeProvider;
import unnamed.PrayTimelineView;
import org.greenrobot.eventbus.Subscribe;

public class PrayerFragment extends BusinessFragment implements View.OnClickListener {

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.img_sun_background)
    ImageView imgSunbackground;
    private PrayTimelineView prayerProgress;
    /**
     * Days from today of the shown date, negative for past days; set to 1 once when all of today's
     * prayers have passed.
     */
    private int dayOffset = 0;
    private PrayerSchedule prayerTimes;
    private TextView tvGregorian;
    private TextView tvIslamic;
    private LinearLayout llPrayerProgress;
    private ImageView imgSunPosition;
    private CalendarDate hijriDate;
    private Calendar calendar;
    private String dateText;
    private boolean imsakEnabled;
    private PrayerTimeAdapter adapter;

    /**
     * Makes the skip-to-tomorrow step happen at most once, so pressing left from tomorrow can
     * return to today.
     */
    private boolean offsetAdjusted = false;
    private LocationCompat location;
    /**
     * Index 0 is shown for days other than today and the last entry for an invalid schedule;
     * otherwise the schedule's current index picks the image, so getIndex must stay within 0..5.
     */
    private int[] timeLineDrawables = {R.drawable.prayer_time_line_over, R.drawable.prayer_time_line_fajr, R.drawable.prayer_time_line_dhuhr, R.drawable.prayer_time_line_asr, R.drawable.prayer_time_line_maghrib, R.drawable.prayer_time_line_isha,};

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prayertime;
    }

    @Override
    public boolean isLazyEnabled() {
        return true;
    }

    @Override
    public void initParams() {
        super.initParams();
        getConfig().setEventBusEnabled(true);
    }


    @Override
    public void bindEvents() {
        getToolbar().setBackVisibility(8)
                .addRightButton(R.drawable.muslim_calendar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.getInstance().createEvent("e_pray_month_pray_time_click").send();
                        startActivity(new Intent(getContext(), PrayTimeListActivity.class));
                    }
                })
                .addRightButton(R.drawable.msl_sezhi_01, (v) -> openPrayerSettings(v));
        // Tapping the title asks the host to choose a location; the cast requires the host to be
        // MainActivity.
        getToolbar().getTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).promptForLocation();
            }
        });
    }

    private void openPrayerSettings(View v) {
        EventTracker.getInstance().createEvent("e_pray_setting_click").send();
        PrayerTimeSettingActivity.start(getActivity());
    }

    @Override
    public void initView(View root) {
        llPrayerProgress = (LinearLayout) root.findViewById(R.id.ll_prayer_progress);
        prayerProgress = new PrayTimelineView(getActivity(), llPrayerProgress);
        imgSunPosition = (ImageView) root.findViewById(R.id.img_sun_position);
        imgSunPosition.setOnClickListener(this);
        ((ImageView) root.findViewById(R.id.img_left)).setOnClickListener(this);
        ((ImageView) root.findViewById(R.id.img_right)).setOnClickListener(this);
        tvIslamic = (TextView) root.findViewById(R.id.tv_islamic);
        tvGregorian = (TextView) root.findViewById(R.id.tv_gero);

    }


    /**
     * The list and adapter are set up before loadPrayerTimes, so refreshViews finds a non-null
     * adapter.
     */
    @Override
    public void loadData(View root) {
        //load background image
        ImageLoader.with(getActivity())
                .load(Integer.valueOf(R.drawable.prayer_time_bg_1))
                .into(imgSunbackground);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recyclerview_prayertime);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(root.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PrayerTimeAdapter(root.getContext());
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        loadPrayerTimes();
    }

    private void loadPrayerTimes() {

        // The fields set here are read by refreshViews on the main thread; the emitted value
        // carries no data and only triggers the subscriber.
        addDisposable(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                location = MuslimLocationStore.getInstance().getCurrentLocation();
                // Today's date moved by dayOffset days; for example, an offset of -2 gives two
                // days ago.
                calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, dayOffset);
                prayerTimes = PrayerTimeProvider.getPrayersFor(calendar);
                // once today's last prayer has passed, show the next day
                if (!offsetAdjusted && dayOffset == 0 && prayerTimes.getLast().isPassed()) {
                    // calendar still points at today, so one more day is added; dayOffset becomes
                    // 1 so later arrow presses count from tomorrow.
                    dayOffset++;
                    offsetAdjusted = true;
                    calendar.add(Calendar.DATE, 1);
                    prayerTimes = PrayerTimeProvider.getPrayersFor(calendar);
                }
                // Calendar.MONTH is zero-based, hence the +1; the text reads
                // weekday,day-month-year with no zero padding.
                dateText = DateFormatUtils.getWeekdayNameByIndex(getActivity(), calendar.get(Calendar.DAY_OF_WEEK))
                        + "," + calendar.get(Calendar.DAY_OF_MONTH) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.YEAR);
                hijriDate = CalendarUtil.applyOffset(calendar);
                imsakEnabled = AppSettings.getInstance().isIsmakEnable();

                emitter.onNext("");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        refreshHeader(result);

                    }

                    public void refreshHeader(String result) throws Exception {
                        // Without a location the title shows a placeholder string and the subtitle
                        // keeps its previous text.
                        if (location != null) {
                            getToolbar().setTitle(location.getCity());
                            getToolbar().setSubtitle(PrayerCalculator.getCurrentMethod(getActivity()).getName());
                        } else {
                            getToolbar().setTitle(R.string.location_not_set);
                        }
                        refreshViews();
                        // Re-enables the arrows that onClick disabled before starting this load.
                        imgLeft.setEnabled(true);
                        imgRight.setEnabled(true);
                    }
                }));
    }

    /**
     * Needs a completed load, because dateText, hijriDate, prayerTimes and calendar are all set by
     * loadPrayerTimes.
     */
    private void refreshViews() {
        tvGregorian.setText(dateText);
        tvIslamic.setText(hijriDate.toDisplayString());
        prayerProgress.updateSchedule(prayerTimes);

        // Only today highlights the current prayer; for example, getIndex 2 picks the third
        // drawable, an invalid schedule picks the last one, and any other day uses index 0.
        if (DateUtils.isToday(calendar.getTimeInMillis())) {
            if (prayerTimes.isInvalid()) {
                imgSunPosition.setImageResource(timeLineDrawables[timeLineDrawables.length - 1]);
            } else {
                imgSunPosition.setImageResource(timeLineDrawables[prayerTimes.getIndex()]);
            }
        } else {
            imgSunPosition.setImageResource(timeLineDrawables[0]);
        }

        // The adapter is created in loadData, so this check matters only if a load finishes before
        // that.
        if (adapter != null) {
            adapter.setImsakEnabled(imsakEnabled);
            adapter.setPrayerTimes(prayerTimes);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                // Both arrows stay disabled until the reload's subscriber enables them, so quick
                // taps cannot start overlapping loads.
                imgLeft.setEnabled(false);
                imgRight.setEnabled(false);
                dayOffset--;
                loadPrayerTimes();
                // The tracked type is 1 for the previous day and 2 for the next day.
                EventTracker.getInstance().createEvent("e_pray_change_date_click").put("type", 1).send();
                break;
            case R.id.img_right:
                imgLeft.setEnabled(false);
                imgRight.setEnabled(false);
                dayOffset++;
                EventTracker.getInstance().createEvent("e_pray_change_date_click").put("type", 2).send();
                loadPrayerTimes();
                break;
            case R.id.img_sun_position:
                // The sun image acts only when no location is stored, prompting for one.
                if (MuslimLocationStore.getInstance().getCurrentLocation() == null) {
                    ((MainActivity) getActivity()).promptForLocation();
                }
                break;
        }

    }

    /**
     * Reloads prayer times, or defers the reload until the fragment is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void prayTimeUpdatedEvent(ModelWrappers.PrayTimeUpdatedEvent event) {
        // Before the lazy load has run, the flag defers the reload to onVisible.
        if (isLazyLoaded()) {
            loadPrayerTimes();
        } else {
            pendingRefresh = true;
        }
    }

    /**
     * Set by the update event while the fragment has not loaded; onVisible reads it.
     */
    private boolean pendingRefresh;

    @Override
    public void onVisible() {
        super.onVisible();
        if (pendingRefresh) {
            loadPrayerTimes();
        }
    }

    /**
     * Lists the day's prayers with an optional Imsak row on top. With imsak on, row 0 is Imsak and
     * row n shows prayer n-1, so six results give seven rows.
     */
    public static class PrayerTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final LayoutInflater inflater;
        private final Context context;
        private PrayerSchedule prayerTimes;
        private boolean imsakEnabled;

        /**
         * Indexed by prayer position after the imsak shift; the Imsak row reuses icons[0].
         */
        private int[] icons = new int[]{
                R.drawable.qidao_fajr_01,
                R.drawable.qidao_sunrise_01,
                R.drawable.qidao_dhuhr_01,
                R.drawable.qidao_asr_01,
                R.drawable.qidao_maghrib_01,
                R.drawable.qidao_lsha_a_01,
        };

        public PrayerTimeAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new PrayerTimeViewHolder(inflater.inflate(R.layout.item_prayertime, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            List<PrayerTime> times = prayerTimes.getResults();
            // The Imsak row takes its time from the first result plus the stored imsak adjustment
            // and hides the reminder and audio labels.
            if (imsakEnabled && position == 0) {
                PrayerTimeViewHolder vh = (PrayerTimeViewHolder) holder;
                vh.tvPremindTime.setVisibility(View.GONE);
                vh.tvAudioState.setVisibility(View.GONE);
                vh.tvPrayerName.setText(R.string.imsak);
                vh.tvPrayerTime.setText(PrayerAlarmScheduler.formatTime(times.get(0), AppSettings.getInstance().getIsmakAdjust()));
                vh.imgSoundType.setImageResource(R.drawable.wurao);
                vh.imgPrayer.setBackgroundResource(icons[0]);
                vh.llPrayerTime.setBackgroundResource(R.drawable.selector_list_item);
                // An empty listener replaces any prayer-row listener left on a recycled holder, so
                // tapping Imsak opens nothing.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                return;
            } else {
                if (imsakEnabled) {
                    // Maps the row to its prayer index; for example, row 3 becomes prayer 2.
                    --position;
                }
            }
            // A null config returns before any view is set.
            PrayerTimeSingleConfig prayerTimeSetting = AppSettings.getInstance().getPrayerTimeConfig(position);
            if (prayerTimeSetting == null) {
                return;
            }
            String prayerName = PrayerAlarmScheduler.prayerNames()[position];
            PrayerTimeViewHolder vh = (PrayerTimeViewHolder) holder;
            vh.tvPrayerName.setText(prayerName);
            vh.tvPrayerTime.setText(times.get(position).formatTime());
            vh.tvAudioState.setVisibility(View.VISIBLE);
            int premindMin = prayerTimeSetting.getPreRemind();
            // The reminder shows only for a positive minute count; for example, 10 gives "Remind
            // me 10min before".
            if (premindMin > 0) {
                vh.tvPremindTime.setVisibility(View.VISIBLE);
                vh.tvPremindTime.setText("Remind me " + premindMin + "min before");
            } else {
                vh.tvPremindTime.setVisibility(View.GONE);
            }

            int adhanRingtonType = prayerTimeSetting.getAdhanRingtonType();
            // Types 0, 1 and 2 each have their own icon; any other value uses the sound icon.
            if (adhanRingtonType == 0) {
                vh.imgSoundType.setImageResource(R.drawable.wurao);
            } else if (adhanRingtonType == 1) {
                vh.imgSoundType.setImageResource(R.drawable.qidao_guanbishengying);
            } else if (adhanRingtonType == 2) {
                vh.imgSoundType.setImageResource(R.drawable.qidao_lingshneg);
            } else {
                vh.imgSoundType.setImageResource(R.drawable.qidao_shengyin);
            }
            vh.tvAudioState.setText(AdhanManager.getInstance().getAdhanName(context, adhanRingtonType));


            // Skips the icon for positions past the six entries.
            if (position < icons.length) {
                vh.imgPrayer.setBackgroundResource(icons[position]);
            }
            // Highlights the row that matches the schedule's current prayer, compared after the
            // imsak shift.
            if (prayerTimes.getIndex() == position) {
                vh.llPrayerTime.setBackgroundResource(R.drawable.select_prayer_item_default);
            } else {
                vh.llPrayerTime.setBackgroundResource(R.drawable.selector_list_item);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, since the row may have moved; a negative
                    // value means the holder has no position and is ignored.
                    if (holder.getLayoutPosition() >= 0) {
                        EventTracker.getInstance().createEvent("e_pray_single_pray_click").put("type", holder.getLayoutPosition()).send();
                        // The tracked type is the raw row, while the activity gets the prayer
                        // index, which is one less when the Imsak row is shown.
                        PrayerAdhanActivity.start(context, imsakEnabled ? holder.getLayoutPosition() - 1 : holder.getLayoutPosition(), prayerTimeSetting);
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero rows when there is no schedule or the results are empty, so onBindViewHolder
            // never reads a missing list.
            if (prayerTimes == null || prayerTimes.getResults() == null || prayerTimes.getResults().size() == 0) {
                return 0;
            }
            return imsakEnabled ? prayerTimes.getResults().size() + 1 : prayerTimes.getResults().size();
        }

        public void setPrayerTimes(PrayerSchedule prayerTimes) {
            this.prayerTimes = prayerTimes;
        }

        public void setImsakEnabled(boolean imsakEnabled) {
            this.imsakEnabled = imsakEnabled;
        }

        /**
         * Finds the row's views once at creation, so binding only sets values.
         */
        static class PrayerTimeViewHolder extends RecyclerView.ViewHolder {
            LinearLayout llPrayerTime;
            TextView tvPrayerTime;
            final TextView tvPrayerName;
            ImageView imgSoundType;
            ImageView imgPrayer;
            TextView tvPremindTime;
            TextView tvAudioState;

            PrayerTimeViewHolder(View itemView) {
                super(itemView);
                llPrayerTime = (LinearLayout) itemView.findViewById(R.id.ll_prayer_time);
                tvPrayerTime = (TextView) itemView.findViewById(R.id.tv_prayerTime);
                tvPrayerName = (TextView) itemView.findViewById(R.id.tv_prayerName);
                imgSoundType = (ImageView) itemView.findViewById(R.id.img_soundtype);
                imgPrayer = (ImageView) itemView.findViewById(R.id.img_prayer);
                tvPremindTime = (TextView) itemView.findViewById(R.id.tv_premind_time);
                tvAudioState = (TextView) itemView.findViewById(R.id.tv_audio_state);
            }
        }
    }

}
