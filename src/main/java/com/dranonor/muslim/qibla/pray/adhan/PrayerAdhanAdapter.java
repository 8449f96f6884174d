/*
 * Drives a list of adhan sounds for one prayer, framed by a header row with that prayer's settings
 * and an empty footer row. Positions are shifted by one so the header sits at 0 and the footer at
 * the last index, and getAdhan maps a position back to a data item. refreshState has to run before
 * adhan rows are drawn, since fillItem reads the selected id and unlocked map that it builds. Play
 * buttons go through togglePlay, which uses the notification ringtone, raw app audio, a local file
 * or a cloud download, and each playback change redraws the whole list.
 */
package com.dranonor.muslim.qibla.pray.adhan;

import android.content.Context;
import android.content.DialogInterface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.almelia.base.activity.BusinessActivity;
import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.caltezo.adapter.BaseViewHolder;
import com.caltezo.widget.ListItemLayout;
import com.google.firebase.storage.StorageTask;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.manager.play.AudioPlayService;
import com.dranonor.muslim.qibla.pray.model.PrayerTimeSingleConfig;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import unnamed.AdhanManager;
import unnamed.AppDirs;
import unnamed.AppSettings;
import unnamed.AudioPlayController;
import unnamed.AudioPlayManager;
import unnamed.CloudStorageManager;
import unnamed.DialogBuilder;
import unnamed.DownloadCallback;
import unnamed.EventTracker;
import unnamed.ImageLoader;
import unnamed.PrayerTime;
import unnamed.PrayerAlarmScheduler;
import unnamed.PrayerTimeProvider;
import unnamed.QuranManager;
import unnamed.ToastHelper;
import unnamed.TransferProgress;

public class PrayerAdhanAdapter extends BaseRecycleViewAdapter<AdhanModel, BaseViewHolder> {
    /**
     * Id of the adhan chosen for this prayer, read by refreshState; the matching row gets the
     * green check mark.
     */
    private int selectedAdhanId;
    private int prayerIndex;
    /**
     * Maps adhan id to whether settings mark it as ad-rewarded; stays null until refreshState
     * first builds it.
     */
    private SparseBooleanArray unlockedAdhans;
    /**
     * Created on the constructing thread and used only to run the ringtone polling loop.
     */
    private Handler handler;
    PrayerTimeSingleConfig prayerConfig;

    /**
     * Last started cloud download, kept so release can cancel it.
     */
    StorageTask downloadTask;
    /**
     * Created on the first play-button click, so it is null until then; release checks for that.
     */
    AudioPlayController player;

    /**
     * Row whose sound was last started; cleared when the player reports completed, paused or
     * stopped, or when the same row is tapped again.
     */
    private AdhanModel playingModel;
    /**
     * True while the ringtone or the player is sounding; fillItem uses it to choose stop or play
     * icons.
     */
    private boolean playing;
    Ringtone ringtone;

    /**
     * Polls the ringtone every 100 ms while it plays; once it stops, polling ends and all rows are
     * redrawn so the stop icon turns back to play.
     */
    private Runnable playbackChecker = new Runnable() {
        @Override
        public void run() {
            playing = ringtone != null && ringtone.isPlaying();
            if (playing) {
                handler.postDelayed(playbackChecker, 100);
            } else {
                handler.removeCallbacks(playbackChecker);
                notifyDataSetChanged();
            }
        }
    };

    @Override
    public AdhanModel getItem(int position) {
        // Base-class lookups go through getAdhan, so they use the shifted positions and get null
        // for the header and footer.
        return getAdhan(position);
    }

    public PrayerAdhanAdapter(Context context, List<AdhanModel> data, int prayerIndex, OnItemClickListener<AdhanModel> listener) {
        super(context, data, listener);
        this.prayerIndex = prayerIndex;
        // The config is loaded at once, but the selected id and unlocked map wait for
        // refreshState.
        this.prayerConfig = AppSettings.getInstance().getPrayerTimeConfig(prayerIndex);
        handler = new Handler();
    }

    /**
     * Re-reads the selection and config from settings and rebuilds the unlocked map for every data
     * item. Call it after data or settings change and before the list redraws, because fillItem
     * never fetches these itself.
     */
    public void refreshState() {
        selectedAdhanId = AppSettings.getInstance().getPrayerSelectId(prayerIndex);
        prayerConfig = AppSettings.getInstance().getPrayerTimeConfig(prayerIndex);
        unlockedAdhans = new SparseBooleanArray();
        List<AdhanModel> adhanModels = getData2();
        if (adhanModels != null && adhanModels.size() > 0) {
            for (int i = 0; i < adhanModels.size(); i++) {
                unlockedAdhans.put(adhanModels.get(i).getId(), AppSettings.getInstance().isPrayerNotifyAdRewarded(adhanModels.get(i).getId()));
            }
        }
    }

    /**
     * Only onPlayerEvent changes adapter state; the other callbacks do nothing.
     */
    private void initPlayer() {
        player = new AudioPlayController(context, new AudioPlayService.PlayerCallback() {
            @Override
            public void onPlaybackReset() {
            }

            @Override
            public void onProgressUpdated(int progress, int duration) {
            }

            @Override
            public void onModeChanged(AudioPlayService.PlayMode mode, Object arg) {
            }

            @Override
            public void onAyahChanged(int currentAyah) {
            }

            @Override
            public void onDownloadProgress(int progress) {
            }

            @Override
            public void onPlayerEvent(int what, Object extra) {
                // Playing marks playback as started; completed, paused and stopped end it and clear
                // the playing row. Any event redraws all rows.
                if (what == AudioPlayManager.IJK_STATE_PLAYING) {
                    playing = true;
                } else if (what == AudioPlayManager.IJK_STATE_COMPLETED || what == AudioPlayManager.IJK_STATE_PAUSED || what == AudioPlayManager.IJK_STATE_STOPPED) {
                    playingModel = null;
                    playing = false;
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int type) {
        // Type 1 gives the header holder, 3 the footer, and any other value the adhan row holder,
        // matching getItemViewType.
        if (type == 1) {
            return new HeaderViewHolder(view);
        } else if (type == 3) {
            return new FooterViewHolder(view);
        } else {
            return new AdhanViewHolder(view);
        }
    }

    @Override
    public void fillItem(BaseViewHolder holder, final int position, int type) {
        // Only adhan rows and the header are filled; the footer needs no data.
        if (type == 2) {
            final AdhanViewHolder viewHolder = (AdhanViewHolder) holder;
            // The adapter position includes the header, so getAdhan subtracts one: position 3
            // yields data item 2.
            AdhanModel model = getAdhan(position);
            int adhan = model.getId();
            viewHolder.adhanName.setText(AdhanManager.getInstance().getAdhanName(context, adhan));
            // Ids 0, 1 and 2 each have their own icon; every higher id shares the sound icon.
            if (adhan == 0) {
                ImageLoader.with(context).load(R.drawable.wurao).into(viewHolder.icon);
            } else if (adhan == 1) {
                ImageLoader.with(context).load(R.drawable.qidao_guanbishengying).into(viewHolder.icon);
            } else if (adhan == 2) {
                ImageLoader.with(context).load(R.drawable.qidao_lingshneg).into(viewHolder.icon);
            } else {
                ImageLoader.with(context).load(R.drawable.qidao_shengyin).into(viewHolder.icon);
            }

            // Types 2 and up show the play, accessory and lock views, while lower types hide all
            // three; only the selection check below can bring the accessory back.
            if (model.getType() >= 2) {
                viewHolder.adhanPlayButton.setVisibility(View.VISIBLE);
                viewHolder.adhanAccessoryView.setVisibility(View.VISIBLE);
                viewHolder.ivLock.setVisibility(View.VISIBLE);

                // Built-in and unlocked adhans clear the accessory image and hide the lock. Locked
                // ones show lock images with the color filter reset, so a reused row drops an
                // earlier green tint.
                if (AdhanManager.getInstance().isBuiltIn(model.getId())) {
                    viewHolder.adhanAccessoryView.setImageResource(0);
                    viewHolder.ivLock.setVisibility(View.INVISIBLE);
                } else {
                    if (unlockedAdhans.get(model.getId())) {
                        viewHolder.adhanAccessoryView.setImageResource(0);
                        viewHolder.ivLock.setVisibility(View.INVISIBLE);
                    } else {
                        ImageLoader.with(context).load(R.drawable.ic_quran_theme_lock).into(viewHolder.adhanAccessoryView);
                        viewHolder.adhanAccessoryView.setColorFilter(0);
                        ImageLoader.with(context).load(R.drawable.ic_lock).into(viewHolder.ivLock);
                    }
                }
            } else {
                viewHolder.adhanPlayButton.setVisibility(View.INVISIBLE);
                viewHolder.adhanAccessoryView.setVisibility(View.INVISIBLE);
                viewHolder.ivLock.setVisibility(View.INVISIBLE);
            }

            // Runs after the lock logic, so the selected row always shows the green check in the
            // accessory slot, even for a locked adhan or a type below 2.
            if (model.getId() == selectedAdhanId) {
                viewHolder.adhanAccessoryView.setVisibility(View.VISIBLE);
                viewHolder.adhanAccessoryView.setImageResource(R.drawable.ic_done);
                viewHolder.adhanAccessoryView.setColorFilter(getResources2().getColor(R.color.green_globe));
            }

            // The click reads getLayoutPosition at click time, not the bound position, so it acts
            // on the item the row shows at that moment.
            viewHolder.adhanPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (player == null) {
                        initPlayer();
                    }
                    final AdhanModel adhan = getAdhan(viewHolder.getLayoutPosition());
                    togglePlay(adhan);
                }
            });
            // While something plays, only the row matching playingModel shows stop; when nothing
            // plays, every row shows the play icon.
            if (playing) {
                if (playingModel != null && playingModel.getId() == model.getId()) {
                    viewHolder.adhanPlayButton.setImageResource(R.drawable.ic_stop);
                } else {
                    viewHolder.adhanPlayButton.setImageResource(R.drawable.ic_play_vector_large);
                }
            } else {
                ImageLoader.with(context).load(R.drawable.ic_play_vector_large).into(viewHolder.adhanPlayButton);
            }
        } else if (type == 1) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            if (prayerConfig != null) {
                viewHolder.bind(prayerConfig);
            }
        }
    }

    /**
     * Plays the default notification sound. If none resolves, nothing plays and state is left as
     * it was; otherwise the checker keeps playing true until the ringtone ends.
     */
    private void playDefaultRingtone() {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        ringtone = RingtoneManager.getRingtone(context, defaultSoundUri);
        if (ringtone != null) {
            ringtone.play();
            playing = true;
            notifyDataSetChanged();
            handler.post(playbackChecker);
        }
    }

    /**
     * Tapping a row other than playingModel, or any row when none is set, starts its sound;
     * tapping the playingModel row again stops it. For example, tapping id 3 while id 5 is set
     * stops any ringtone, plays the Madina raw file and sets playingModel to the id 3 model.
     */
    private void togglePlay(AdhanModel adhan) {
        if (playingModel == null || playingModel.getId() != adhan.getId()) {
            // A running ringtone and its polling are stopped first, so a new sound does not start
            // over the ringtone.
            if (ringtone != null) {
                handler.removeCallbacks(playbackChecker);
                ringtone.stop();
            }
            // Id 2 uses the ringtone, so the player is stopped first; ids 3 and 4 play raw
            // resources; all other ids need a file in the adhans directory.
            if (adhan.getId() == 2) {
                player.stop();
                playDefaultRingtone();
            } else if (adhan.getId() == 3) {
                player.play(R.raw.adhan_madina);
            } else if (adhan.getId() == 4) {
                player.play(R.raw.adhan_fajr_madina);
            } else {
                // Without an adhans directory a toast is shown and playingModel stays unchanged.
                if (AppDirs.getAdhansDir() == null) {
                    ToastHelper.show(context, R.string.sdcard_not_exist, Toast.LENGTH_LONG);
                    return;
                }
                File file = new File(AppDirs.getAdhansDir(), adhan.getFilename());
                if (file.exists()) {
                    player.play(file.getAbsolutePath());
                } else {
                    // When the file is missing, playback stops and a download starts with
                    // autoPlay, so the file plays once it arrives if this row is still
                    // playingModel.
                    player.stop();
                    downloadAdhan(adhan, true);
                }
            }

            // Set even while a download is pending, which lets handleSuccess match this adhan when
            // the file arrives.
            playingModel = adhan;
        } else {
            playingModel = null;
            // The player is stopped only while playing; a pending download keeps running.
            if (playing) {
                player.stop();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns at once for ids 4 and below or when the file already exists. Otherwise it shows a
     * loading view on the host, so context must be a BusinessActivity, and starts a cloud download
     * whose task is kept for release.
     */
    public void downloadAdhan(final AdhanModel adhan, final boolean autoPlay) {
        // ids up to 4 are bundled with the app and never downloaded
        if (adhan.getId() <= 4) {
            return;
        }
        final File file = new File(AppDirs.getAdhansDir(), adhan.getFilename());
        if (file.exists()) {
            return;
        }
        ((BusinessActivity) context).showLoadingWithMessage(null);
        downloadTask = CloudStorageManager.getInstance().downloadFile(adhan.getFilename(),
                QuranManager.getAdhanPath(adhan.getFilename()), QuranManager.getDataFile(adhan.getFilename()),
                new DownloadCallback() {
                    @Override
                    public void onDownloadSuccess(TransferProgress transferred, Object arg) {
                        handleSuccess(transferred, (String) arg);
                    }

                    @Override
                    public void onDownloadProgress(TransferProgress transferred, Object arg) {
                        handleProgress(transferred, (String) arg);
                    }

                    @Override
                    public void onDownloadCanceled(Object arg) {
                        handleCancel((String) arg);
                    }

                    @Override
                    public void onDownloadFailure(Exception e, Object arg) {
                        handleFailure(e, (String) arg);
                    }

                    public void handleProgress(TransferProgress sum, String id) {
                    }

                    public void handleCancel(String id) {
                    }

                    // Hides the loading view, then plays only if autoPlay was set, this adhan is
                    // still playingModel and the file now exists; if another row was picked
                    // meanwhile, nothing plays.
                    public void handleSuccess(TransferProgress sum, String id) {
                        ((BusinessActivity) context).releaseViewHelper();
                        if (playingModel != null && adhan.getId() == playingModel.getId()) {
                            final File file = new File(AppDirs.getAdhansDir(), playingModel.getFilename());
                            if (file.exists() && autoPlay) {
                                player.play(file.getAbsolutePath());
                            }
                        }
                    }

                    // Failure only hides the loading view and starts no playback.
                    public void handleFailure(Exception exception, String id) {
                        ((BusinessActivity) context).releaseViewHelper();
                    }
                });
    }

    /**
     * Cancels any pending download and frees the player; either may be absent if no download or
     * playback ever started.
     */
    public void release() {
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        if (player != null) {
            player.release();
        }
    }

    // 1 = header, 2 = adhan item, 3 = footer
    @Override
    public int getItemViewType(int position) {
        // With an empty data list the count is 2, so position 0 is the header and position 1 is
        // the footer.
        if (position == 0) {
            return 1;
        } else if (position == getItemCount() - 1) {
            return 3;
        }
        return 2;
    }

    /**
     * Returns null for the header and footer. A data list of 3 gives a count of 5, and positions 1
     * to 3 map to items 0 to 2.
     */
    public AdhanModel getAdhan(int position) {
        if (position == 0) {
            return null;
        }
        if (position == getItemCount() - 1) {
            return null;
        }
        return super.getItem(position - 1);
    }

    @Override
    public int getItemCount() {
        // Two extra rows, one header and one footer, surround the data items.
        return super.getItemCount() + 2;
    }

    @Override
    public int getLayoutId(int type) {
        // Uses the same type numbers as getItemViewType; any other type gets the adhan row layout.
        if (type == 1) {
            return R.layout.item_list_adhan_header;
        } else if (type == 3) {
            return R.layout.item_list_adhan_footer;
        }
        return R.layout.adhan_selector_list_item_layout;
    }

    /**
     * Shows and edits the tune offset and pre-remind minutes of one prayer through dialogs,
     * writing each change back to AppSettings. bind has to run before any click, because the
     * dialogs read config, prayerItem and prayerName.
     */
    static class HeaderViewHolder extends BaseViewHolder {
        @BindView(R.id.li_edit_prayer_time)
        ListItemLayout liEditPrayerTime;
        @BindView(R.id.li_prayer_premind)
        ListItemLayout liPrayerPremind;

        PrayerTimeSingleConfig config;

        PrayerTime prayerItem;
        int prayerIndex;
        String prayerName;
        /**
         * Integer.MAX_VALUE marks that no offset has been captured yet; the first tune dialog
         * stores the saved offset here and later dialogs leave it alone.
         */
        int originalOffset = Integer.MAX_VALUE;

        HeaderViewHolder(View view) {
            super(view);
        }

        /**
         * Takes the prayer index from the config, not from the adapter, and fetches that prayer's
         * computed time from a fresh PrayerTimeProvider refresh.
         */
        public void bind(PrayerTimeSingleConfig config) {
            this.config = config;
            prayerIndex = config.getPrayerNameIndex();
            prayerItem = PrayerTimeProvider.refresh().getResults().get(prayerIndex);
            prayerName = PrayerAlarmScheduler.prayerName(prayerIndex);

            liEditPrayerTime.setValue(config.getTuneOffset() + " " + getString3(R.string.minute_str));
            updatePreRemindText();
        }

        private void updatePreRemindText() {
            // Zero shows the none string; other values join the number to the minute label with no
            // space, unlike the tune row, which adds one.
            if (config.getPreRemind() == 0) {
                liPrayerPremind.setValue(R.string.none);
            } else {
                liPrayerPremind.setValue(config.getPreRemind() + getString3(R.string.minute_str));
            }
        }

        private String getString3(int id) {
            return itemView.getContext().getString(id);
        }

        @OnClick(R.id.li_edit_prayer_time)
        public void onLiEditPrayerTimeClicked() {
            showTuneDialog();
        }

        @OnClick(R.id.li_prayer_premind)
        public void onLiPrayerPremindClicked() {
            showPreRemindDialog();
        }

        private void showTuneDialog() {
            // There are 121 labels for offsets -60 to +60; picker index equals offset plus 60, so
            // index 0 is -60, 60 is 0 and 120 is +60.
            final String[] arr = new String[121];
            for (int i = -60; i <= 60; i++) {
                arr[i + 60] = i + getString3(R.string.minute_str);
            }

            // The starting offset comes from the time-tune setting keyed by the index as text, not
            // from config.
            final int currentOffset = AppSettings.getInstance().getTimeTune("" + prayerIndex);
            if (originalOffset == Integer.MAX_VALUE) {
                originalOffset = currentOffset;
            }

            View contentView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.dlg_change_prayer_time_offset, null);
            final TextView timeView = (TextView) contentView.findViewById(R.id.tv_time);
            timeView.setText(prayerName + ":" + prayerItem.formatTime());
            final NumberPicker picker = (NumberPicker) contentView.findViewById(R.id.num_picker);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setDisplayedValues(arr);
            picker.setMaxValue(120);
            picker.setMinValue(0);
            picker.setValue(60 + currentOffset);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // prayerItem is treated as already holding the saved offset, so the preview
                    // moves by the difference only: with saved +5 and index 70 (+10), the shown
                    // time moves 5 minutes.
                    int offset = newVal - 60 - currentOffset;
                    timeView.setText(prayerName + ":" + prayerItem.formatTimeAfterMinutes(offset));
                }
            });

            new AlertDialog.Builder(itemView.getContext()).setView(contentView).setTitle(R.string.edit_prayer_time).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming stores the picked offset in config, moves prayerItem by the same
                    // difference as the preview, and saves both the time-tune setting and the
                    // config so the two stay in step.
                    config.setTuneOffset(picker.getValue() - 60);
                    prayerItem.setMinute(prayerItem.getMinute() + picker.getValue() - 60 - currentOffset);
                    liEditPrayerTime.setValue(config.getTuneOffset() + " " + getString3(R.string.minute_str));

                    AppSettings.getInstance().setTimeTune("" + prayerIndex, picker.getValue() - 60);
                    AppSettings.getInstance().setPrayerTimeConfig(prayerIndex, config);
                    EventTracker.getInstance().createEvent("e_pray_detail_setting_click").put("type", "editTime").put("value", picker.getValue() - 60).send();
                }
            }).show();
        }

        private void showPreRemindDialog() {
            // Labels and minutes share index order, so choice i maps to minutes[i]; a saved value
            // not in the list gives index -1 here.
            final String[] arr = new String[]{"None", "5 " + getString3(R.string.minute_str), "10 " + getString3(R.string.minute_str), "15 " + getString3(R.string.minute_str), "20 " + getString3(R.string.minute_str), "30 " + getString3(R.string.minute_str)};
            final int[] minutes = new int[]{0, 5, 10, 15, 20, 30};

            List<Integer> valueList = Arrays.asList(0, 5, 10, 15, 20, 30);
            int which = valueList.indexOf(config.getPreRemind());
            DialogBuilder.create(itemView.getContext()).setNegativeButton(R.string.cancel).setSingleChoiceItems(arr, which, (di, i) -> onPreRemindSelected(minutes, di, i)).show();
        }

        private void onPreRemindSelected(int[] minutes, DialogInterface di, int i) {
            // Dismisses first, then saves the chosen minutes, logs the event and refreshes the row
            // text.
            di.dismiss();

            config.setPreRemind(minutes[i]);
            AppSettings.getInstance().setPrayerTimeConfig(prayerIndex, config);
            EventTracker.getInstance().createEvent("e_pray_detail_setting_click").put("type", "premind").put("value", minutes[i]).send();
            updatePreRemindText();
        }

    }

    /**
     * Holds the footer layout; fillItem binds nothing to it.
     */
    static class FooterViewHolder extends BaseViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }

    /**
     * PrayerAdhanAdapter$AdhanViewHolder_ViewBinding sets these fields from the row view's ids,
     * and fillItem fills them for each adhan.
     */
    static class AdhanViewHolder extends BaseViewHolder {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.adhanName)
        TextView adhanName;
        @BindView(R.id.adhanPlayButton)
        ImageView adhanPlayButton;
        @BindView(R.id.adhanAccessoryView)
        ImageView adhanAccessoryView;
        @BindView(R.id.adhanProgressBar)
        ProgressBar adhanProgressBar;
        @BindView(R.id.iv_lock)
        ImageView ivLock;

        AdhanViewHolder(View view) {
            super(view);
        }
    }
}
