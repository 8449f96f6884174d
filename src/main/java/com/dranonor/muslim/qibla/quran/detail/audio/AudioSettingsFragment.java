/*
 * Drives the audio-settings panel of the Quran reading screen: player controls, a horizontal list
 * of reciters, repeat and auto-scroll toggles, and a volume slider. Playback state comes from a
 * QuranViewModel shared through the host activity; the LiveData observers registered in initParams
 * update the labels, seek bar and buttons. User actions go back either to the view model (seeking)
 * or to the host SuraActivity (previous, play, next). Choosing a reciter writes the choice to
 * AppSettings and posts a RecitationChangedEvent, but only once the reciter is unlocked (free, or
 * rewarded by an ad) and its timecode file is on disk, downloading it first when needed.
 */
package com.dranonor.muslim.qibla.quran.detail.audio;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.annotation.Nullable;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.almelia.base.activity.BusinessActivity;
import com.almelia.base.fragment.BusinessFragment;
import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.caltezo.adapter.BaseViewHolder;
import com.google.firebase.storage.StorageTask;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.quran.detail.QuranViewModel;
import com.dranonor.muslim.qibla.quran.detail.SuraActivity;
import com.dranonor.muslim.qibla.quran.model.QuranChapterModel;
import com.dranonor.muslim.qibla.quran.model.VideoRecitationModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppSettings;
import unnamed.CloudStorageManager;
import unnamed.DateFormatUtils;
import unnamed.DimenUtils;
import unnamed.DownloadCallback;
import unnamed.EventPoster;
import unnamed.EventTracker;
import unnamed.NavState;
import android.arch.lifecycle.Observer;
import unnamed.QuranManager;
import unnamed.RecitationChangedEvent;
import unnamed.RewardVideoHelper;
import unnamed.ToastHelper;
import unnamed.TransferProgress;
import android.arch.lifecycle.ViewModelProviders;

public class AudioSettingsFragment extends BusinessFragment {
    @BindView(R.id.suraName)
    TextView suraName;
    @BindView(R.id.reciterName)
    TextView reciterName;
    @BindView(R.id.playerSeekBar)
    SeekBar playerSeekBar;
    @BindView(R.id.elapsedTimeTextView)
    TextView elapsedTimeTextView;
    @BindView(R.id.remainingTimeTextView)
    TextView remainingTimeTextView;
    @BindView(R.id.playerPreviousButton)
    ImageView playerPreviousButton;
    @BindView(R.id.playerPlayButton)
    ImageView playerPlayButton;
    @BindView(R.id.playerNextButton)
    ImageView playerNextButton;
    @BindView(R.id.recitationsSectionTitle)
    TextView recitationsSectionTitle;
    @BindView(R.id.recitationSectionTitleDivider)
    View recitationSectionTitleDivider;
    @BindView(R.id.recitationsList)
    RecyclerView recitationsList;
    @BindView(R.id.playbackSectionTitle)
    TextView playbackSectionTitle;
    @BindView(R.id.playbackSectionTitleDivider)
    View playbackSectionTitleDivider;
    @BindView(R.id.playbackSpeedButton)
    ImageButton playbackSpeedButton;
    @BindView(R.id.repeatButton)
    ImageView repeatButton;
    @BindView(R.id.autoScrollButton)
    ImageView autoScrollButton;
    @BindView(R.id.volumeDown)
    ImageView volumeDown;
    @BindView(R.id.volumeUp)
    ImageView volumeUp;
    @BindView(R.id.volumeSeekBar)
    SeekBar volumeSeekBar;
    /**
     * Built in setupRecitationList, called from loadData. onDataChanged and the download and
     * reward callbacks call notifyDataSetChanged on it, so they rely on loadData having run.
     */
    VideoRecitationAdapter recitationAdapter;
    /**
     * Obtained from the activity's ViewModelProviders scope, so every fragment of the same
     * activity shares this instance and its LiveData. loadData reads it directly, so it depends on
     * initParams having set it first.
     */
    QuranViewModel viewModel;
    /**
     * Created in loadData. Its reward listener finishes unlocking a locked reciter, and
     * onDestroyView releases it.
     */
    private RewardVideoHelper rewardedAd;
    @BindView(R.id.cardView)
    CardView cardView;
    /**
     * Latest chapter from the view model. It is null until the first value arrives, and the click
     * handlers cover that case by logging an empty id.
     */
    QuranChapterModel chapter;
    /**
     * Only the most recently started timecode download is kept, so that onDestroyView can cancel
     * it if it is still running.
     */
    StorageTask downloadTask;

    @Override
    public void initParams() {
        super.initParams();
        getConfig().setShowToolbar(false);
        viewModel = ViewModelProviders.of(getActivity()).get(QuranViewModel.class);
        // Each observer is tied to this fragment's lifecycle, so LiveData delivers values only
        // while the fragment is active and removes the observer when the fragment is destroyed.
        viewModel.getChapter().observe(this, new Observer<QuranChapterModel>() {
            @Override
            public void onChanged(@Nullable QuranChapterModel quranChapterModel) {
                updateChapter(quranChapterModel);
            }

            void updateChapter(@Nullable QuranChapterModel chapter) {
                AudioSettingsFragment.this.chapter = chapter;
                suraName.setText(chapter.getChapterName(getActivity()));
            }
        });

        // Any player event, whatever its payload, blanks both time labels until new duration and
        // progress values arrive.
        viewModel.getPlayerEvent().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object event) {
                elapsedTimeTextView.setText("--:--");
                remainingTimeTextView.setText("--:--");
            }
        });

        viewModel.getPageState().observe(this, new Observer<NavState>() {
            @Override
            public void onChanged(@Nullable NavState navState) {
                onNavStateChanged(navState);
            }

            void onNavStateChanged(@Nullable NavState navState) {
                updatePlayerControls(navState);
            }
        });

        viewModel.getPlaying().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                setPlayIcon(aBoolean);
            }

            void setPlayIcon(@Nullable Boolean playing) {
                playerPlayButton.setImageResource(playing ? R.drawable.ic_pause_vector_large : R.drawable.ic_play_vector);
            }
        });

        viewModel.getDuration().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                updateDuration(integer);
            }

            // getDuration feeds the track length: it sets the seek bar maximum
            // and the right-hand label. A null value throws on unboxing.
            void updateDuration(@Nullable Integer duration) {
                playerSeekBar.setMax(duration);
                remainingTimeTextView.setText(DateFormatUtils.formatDuration(duration));
            }
        });

        // Progress is in the same units as the duration that set the seek bar maximum, since both
        // go through formatDuration and drive the same SeekBar.
        viewModel.getProgress().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                updateProgress(integer);
            }

            void updateProgress(@Nullable Integer progress) {
                elapsedTimeTextView.setText(DateFormatUtils.formatDuration(progress));
                playerSeekBar.setProgress(progress);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.quran_audio_settings_layout;
    }

    @Override
    public void initView(View mRootView) {
        playerPlayButton.setImageResource(R.drawable.ic_play_vector);
        // Seeking is reported only at the two ends of a drag. Touching the bar calls
        // viewModel.onFinish, and releasing it sends the final position to viewModel.onProgress.
        // Positions in between are ignored, because onProgressChanged does nothing.
        playerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                viewModel.onFinish();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                viewModel.onProgress(seekBar.getProgress());
            }
        });

        // Consume touches so they don't reach the views underneath the card
        cardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        autoScrollButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag, then redraws the icon from the stored value rather than
                // from this local copy.
                boolean autoScroll = AppSettings.getInstance().isAutoScroll();
                AppSettings.getInstance().setAutoScroll(!autoScroll);
                updateAutoScrollButton();
            }
        });

        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles 0 -> 1 -> 2 -> 3 -> 9999 (repeat forever) -> 0
                int position = AppSettings.getInstance().getRepeatJuzMethodPosition();
                // Any value of 2 or less is incremented, so a stored -1 would become 0. Any value
                // above 3, 9999 included, wraps to 0.
                if (position <= 2) {
                    position += 1;
                } else if (position == 3) {
                    position = 9999;
                } else {
                    position = 0;
                }
                AppSettings.getInstance().setRepeatJuzMethodPosition(position);
                updateRepeatButton();
            }
        });

        setupVolumeControl();
    }

    @Override
    public void loadData(View mRootView) {
        // Applies the current page state at once instead of waiting for the observer.
        // updatePlayerControls ignores a null value.
        updatePlayerControls(viewModel.getPageState().getValue());
        elapsedTimeTextView.setText("--:--");
        remainingTimeTextView.setText("--:--");
        setupRecitationList();
        updateAutoScrollButton();
        updateRepeatButton();
        // The helper shows a rewarded video for a locked reciter. Its listener then records the
        // reward, so isAudioRecitationAvailable lets the reciter through on later taps, and
        // completes the selection that the list click could not make.
        rewardedAd = new RewardVideoHelper<VideoRecitationModel>((BusinessActivity) getActivity());
        rewardedAd.setOnAdRewardedListener(new RewardVideoHelper.OnAdRewardedListener<VideoRecitationModel>() {
            @Override
            public void onAdRewarded(VideoRecitationModel data) {
                // The reciter id serves as the analytics "position" value and as the key for the
                // reward and timecode lookups.
                String position = data.getId();
                EventTracker.getInstance().createEvent("e_quran_detail_audio_recitation_reward").put("position", position).send();
                AppSettings.getInstance().markAudioRecitationAdRewarded(position);
                // If the timecode file is already on disk, the reciter is selected at once.
                // Otherwise startDownload selects it only after the file has arrived.
                if (QuranManager.hasTimecodeFile(position)) {
                    AppSettings.getInstance().setAudioRecitation(position);
                    EventPoster.postEvent(new RecitationChangedEvent());
                    recitationAdapter.notifyDataSetChanged();
                } else {
                    startDownload(position);
                }
            }
        });
    }

    private void setupRecitationList() {
        // Same list is passed untyped to the adapter, which treats each element as a
        // VideoRecitationModel.
        List recitations = QuranManager.getInstance(getActivity()).getVideoRecitations(getActivity());
        recitationAdapter = new VideoRecitationAdapter(getContext(), recitations, new BaseRecycleViewAdapter.OnItemClickListener<VideoRecitationModel>() {
            @Override
            public void onItemClick(View view, int itemPosition, VideoRecitationModel item) {
                // Tapping the reciter that is already selected (ids compared ignoring case) does
                // nothing, and playback is not stopped.
                if (AppSettings.getInstance().getAudioRecitation().equalsIgnoreCase(item.getId())) {
                    return;
                }
                // Playback is stopped before any change, even when the tap only opens an ad and
                // the selection may stay the same.
                getActivity().sendBroadcast(new Intent("com.dranonor.muslim.qibla.PLAYER_STOP"));
                boolean isFree = AppSettings.getInstance().isAudioRecitationAvailable(item.getId());
                String position = item.getId();
                EventTracker.getInstance().createEvent("e_quran_detail_audio_recitation_click").put("position", position).put("reward", isFree).send();
                if (isFree) {
                    // saad-al-ghamdi is selected without checking for a timecode file. Every other
                    // free reciter must have one on disk or is downloaded first.
                    if ("saad-al-ghamdi".equals(position) || QuranManager.hasTimecodeFile(position)) {
                        AppSettings.getInstance().setAudioRecitation(item.getId());
                        EventPoster.postEvent(new RecitationChangedEvent());
                    } else {
                        startDownload(position);
                    }
                } else {
                    // Locked reciters are not selected here. The ad helper receives the item, and
                    // onAdRewarded completes the choice.
                    rewardedAd.showRewardVideo(item);
                }
                // Redraws every card so that the check mark and lock icons match the new state.
                recitationAdapter.notifyDataSetChanged();
            }
        });
        recitationsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recitationsList.setAdapter(recitationAdapter);
    }

    private void startDownload(final String id) {
        // This shows the activity's wait state during the download; the success
        // and failure callbacks end it through releaseViewHelper.
        getSuraActivity().showLoadingWithMessage(null);
        // Fetches the file for this id into QuranManager's timecode path. The final id captured
        // here lets onSuccess select the same reciter that was requested.
        downloadTask = CloudStorageManager.getInstance().downloadFile(id, QuranManager.getTimecodeFilePath(id),
                QuranManager.getTimecodeFile(id), new DownloadCallback<String>() {
                    @Override
                    public void onDownloadProgress(TransferProgress progress, String file) {
                        onProgress(progress, file);
                    }

                    @Override
                    public void onDownloadSuccess(TransferProgress progress, String file) {
                        onSuccess(progress, file);
                    }

                    @Override
                    public void onDownloadFailure(Exception e, String file) {
                        onFailure(e, file);
                    }

                    @Override
                    public void onDownloadCanceled(String divice) {
                        onCanceled(divice);
                    }

                    public void onProgress(TransferProgress progress, String file) {
                    }

                    public void onSuccess(TransferProgress progress, String file) {
                        // getSuraActivity returns null once the fragment is detached, so the wait
                        // state is released only while a host activity exists.
                        if (getSuraActivity() != null) {
                            getSuraActivity().releaseViewHelper();
                        }
                        // Selection is stored before the event is posted, so listeners of
                        // RecitationChangedEvent read the new reciter from AppSettings.
                        AppSettings.getInstance().setAudioRecitation(id);
                        EventPoster.postEvent(new RecitationChangedEvent());
                        recitationAdapter.notifyDataSetChanged();
                    }

                    public void onFailure(Exception e, String file) {
                        if (getSuraActivity() != null) {
                            getSuraActivity().releaseViewHelper();
                            // The error toast is shown only when a host activity still exists, the
                            // same condition as releasing the wait state.
                            ToastHelper.show(getContext(), R.string.net_error, Toast.LENGTH_LONG);
                        }
                    }

                    public void onCanceled(String divice) {
                    }
                });
    }

    private void updateAutoScrollButton() {
        boolean autoScroll = AppSettings.getInstance().isAutoScroll();
        autoScrollButton.setImageResource(autoScroll ? R.drawable.ic_auto_scroll_enable : R.drawable.ic_auto_scroll_disable);
    }

    /**
     * Maps the stored repeat position to an icon. Values 0 to 3 each have their own icon, and
     * every other value, 9999 included, shows the repeat-forever icon.
     */
    private void updateRepeatButton() {
        int position = AppSettings.getInstance().getRepeatJuzMethodPosition();
        if (position == 0) {
            repeatButton.setImageResource(R.drawable.ic_repeat_0);
        } else if (position == 1) {
            repeatButton.setImageResource(R.drawable.ic_repeat_1);
        } else if (position == 2) {
            repeatButton.setImageResource(R.drawable.ic_repeat_2);
        } else if (position == 3) {
            repeatButton.setImageResource(R.drawable.ic_repeat_3);
        } else {
            repeatButton.setImageResource(R.drawable.ic_repeat_forever);
        }
    }

    private void setupVolumeControl() {
        // Works on the media stream. The slider's range is that stream's own maximum, so one
        // slider step is one system volume step.
        final AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user write the volume back. The flags make the system play a
                // feedback sound and show its volume panel.
                if (fromUser) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(), AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * A null state leaves both buttons as they are. Otherwise each arrow is enabled only when the
     * state allows moving that way, and its tint switches between black and btn_disable to match.
     */
    private void updatePlayerControls(NavState navState) {
        if (navState == null) {
            return;
        }
        boolean hasPrevious = navState.hasPrevious();
        boolean hasNext = navState.hasNext();

        playerPreviousButton.setEnabled(hasPrevious);
        if (hasPrevious) {
            ImageViewCompat.setImageTintList(playerPreviousButton, getResources().getColorStateList(R.color.black));
        } else {
            ImageViewCompat.setImageTintList(playerPreviousButton, getResources().getColorStateList(R.color.btn_disable));
        }

        playerNextButton.setEnabled(hasNext);
        if (hasNext) {
            ImageViewCompat.setImageTintList(playerNextButton, getResources().getColorStateList(R.color.black));
        } else {
            ImageViewCompat.setImageTintList(playerNextButton, getResources().getColorStateList(R.color.btn_disable));
        }
    }


    @Override
    public void onDataChanged() {
        super.onDataChanged();
        // Redraws the reciter cards whenever the base fragment reports a data change, so the lock
        // and check icons follow AppSettings.
        recitationAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.playerPreviousButton)
    public void onPlayerPreviousButtonClicked() {
        // Logs the click with the chapter id, or with an empty string before any chapter has
        // arrived, then lets the host activity move playback.
        EventTracker.getInstance().createEvent("e_quran_detail_audio_pre_click").put("chapter", chapter == null ? "" : chapter.getChapterId()).send();
        getSuraActivity().playPreviousChapter();
    }

    @OnClick(R.id.playerPlayButton)
    public void onPlayerPlayButtonClicked() {
        EventTracker.getInstance().createEvent("e_quran_detail_audio_play_click").put("chapter", chapter == null ? "" : chapter.getChapterId()).send();
        getSuraActivity().playCurrentChapter();
    }

    @OnClick(R.id.playerNextButton)
    public void onPlayerNextButtonClicked() {
        EventTracker.getInstance().createEvent("e_quran_detail_audio_next_click").put("chapter", chapter == null ? "" : chapter.getChapterId()).send();
        getSuraActivity().playNextChapter();
    }

    /**
     * Has no body. The cycling of repeat modes is done by the listener set on repeatButton in
     * initView.
     */
    @OnClick(R.id.repeatButton)
    public void onRepeatButtonClicked() {

    }

    /**
     * Plain cast of getActivity(). It yields null when the fragment is detached and throws
     * ClassCastException if the host is not a SuraActivity.
     */
    public SuraActivity getSuraActivity() {
        return (SuraActivity) getActivity();
    }

    @Override
    public void bindEvents() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only on the first appearance, the reciter list scrolls to its end and back to hint that
        // it scrolls sideways. The flag is cleared right away, before either timer fires, so the
        // hint runs once even if the fragment is paused in between.
        if (AppSettings.getInstance().isFirstAudioSettingAppear()) {
            // Scroll to the end and back once to hint that the list scrolls
            addDisposable(
                    Observable.timer(500, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    // At 500 ms the list glides to its last card. The second
                                    // timer, at 1200 ms, brings it back to the first card.
                                    recitationsList.smoothScrollToPosition(recitationAdapter.getItemCount() - 1);
                                }
                            }));
            addDisposable(
                    Observable.timer(1200, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    recitationsList.smoothScrollToPosition(0);
                                }
                            }));
            AppSettings.getInstance().markFirstAudioSettingAppeared();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rewardedAd != null) {
            rewardedAd.release();
        }

        // Cancels a download that is still running so its callbacks do not act on views already
        // torn down. A finished task is left alone.
        if (downloadTask != null && !downloadTask.isComplete()) {
            downloadTask.cancel();
        }
    }

    /**
     * Card adapter for the reciter list. It sizes each card to a third of the free screen width
     * and picks the corner icon from AppSettings on every bind.
     */
    class VideoRecitationAdapter extends BaseRecycleViewAdapter<VideoRecitationModel, VideoRecitationAdapter.ViewHolder> {
        /**
         * Three cards share the screen width minus the dp_45 dimension. For example, with a 1080
         * px screen and a 135 px dimension, (1080 - 135) / 3 = 315 px; the int cast drops any
         * fraction.
         */
        int itemWidth = (int) ((DimenUtils.getScreenWidth(getActivity()) - getResources().getDimension(R.dimen.dp_45)) / 3.0f);

        public VideoRecitationAdapter(Context context, List<VideoRecitationModel> list, OnItemClickListener<VideoRecitationModel> onItemClickListener) {
            super(context, list, onItemClickListener);
        }

        @Override
        public ViewHolder createViewHolder(View layoutview, int viewType) {
            return new ViewHolder(layoutview);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.audio_recitation_item_layout;
        }

        @Override
        public void fillItem(ViewHolder holder, int position, int id) {
            // The width is forced on every bind, overriding whatever width the item layout
            // declares.
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.width = itemWidth;
            holder.itemView.setLayoutParams(layoutParams);
            VideoRecitationModel recitationModel = getItem(position);
            holder.author.setText(recitationModel.getRecitor());
            holder.authorPhoto.setImageResource(R.drawable.ic_recitor);
            holder.language.setText(recitationModel.getLanguageName());
            int resId = QuranManager.getFlagResId(AudioSettingsFragment.this.getContext(), recitationModel.getFlag());
            holder.ivFlag.setImageResource(resId);
            // Selected is checked before availability, so the current reciter shows the check mark
            // even though it is also unlocked. Unlocked reciters show no icon, and locked ones
            // show the lock.
            if (recitationModel.getId().equalsIgnoreCase(AppSettings.getInstance().getAudioRecitation())) {
                holder.accessory.setImageResource(R.drawable.ic_check);
            } else if (AppSettings.getInstance().isAudioRecitationAvailable(recitationModel.getId())) {
                // Resource id 0 clears the image.
                holder.accessory.setImageResource(0);
            } else {
                holder.accessory.setImageResource(R.drawable.ic_quran_theme_lock);
            }
        }

        /**
         * Fields are filled and cleared by the generated ViewHolder binding class from each card's
         * root view.
         */
        class ViewHolder extends BaseViewHolder {
            @BindView(R.id.selector)
            View selector;
            @BindView(R.id.authorPhoto)
            ImageView authorPhoto;
            @BindView(R.id.author)
            TextView author;
            @BindView(R.id.language)
            TextView language;
            @BindView(R.id.card)
            CardView card;
            @BindView(R.id.accessory)
            ImageView accessory;
            @BindView(R.id.iv_flag)
            ImageView ivFlag;

            ViewHolder(View view) {
                super(view);
            }
        }
    }
}
