/*
 * Shows one chapter's ayas in a list and drives chapter audio through a bound AudioPlayService,
 * with a bottom bar for play, previous and next, and two sliding settings panels. Launch extras
 * choose the chapter, the aya to scroll to, whether to bind at once to restore a session already
 * playing, and a select mode that swaps the player bar for an add button which returns the chosen
 * aya as an event. Playback state flows from the service into QuranViewModel, and the LiveData
 * observers registered here update the buttons, progress and highlighted row. Timecodes are mapped
 * to list positions on a background HandlerThread and posted back as the highlighted position.
 * Switching chapter replaces currentChapter, reloads the ayas and pushes a new NavState, while
 * event-bus subscribers refresh the list when notes, font size, theme, translations or recitation
 * change.
 */
package com.dranonor.muslim.qibla.quran.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.support.transition.Slide;
import android.support.transition.TransitionListenerAdapter;
import android.support.transition.TransitionSet;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almelia.base.activity.BusinessListActivity;
import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.SplashActivity;
import com.dranonor.muslim.qibla.main.MainActivity;
import com.dranonor.muslim.qibla.manager.play.AudioPlayService;
import com.dranonor.muslim.qibla.quran.detail.audio.AudioSettingsFragment;
import com.dranonor.muslim.qibla.quran.detail.display.QuranDisplaySettingsFragment;
import com.dranonor.muslim.qibla.quran.model.ChapterAyaListItemModel;
import com.dranonor.muslim.qibla.quran.model.QuranChapterModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ChapterPlayEvent;
import unnamed.EventPoster;
import unnamed.EventTracker;
import unnamed.AppLogger;
import unnamed.AppSettings;
import unnamed.DialogBuilder;
import unnamed.DimenUtils;
import unnamed.FontSizeChangeEvent;
import unnamed.ModelWrappers;
import unnamed.NavState;
import unnamed.NoteChangeEvent;
import android.arch.lifecycle.Observer;
import unnamed.RecitationChangedEvent;
import unnamed.QuranManager;
import unnamed.QuranThemeChangeEvent;
import org.greenrobot.eventbus.Subscribe;
import android.arch.lifecycle.ViewModelProviders;

/**
 * The inherited adapter and recyclerView come from BusinessListActivity; each use of adapter here
 * casts it to SuraListAdapter, so whatever adapter the base installs must be of that type.
 */
public class SuraActivity extends BusinessListActivity {

    /**
     * Intent extra keys written by start, startAtAya and createAyaIntent and read back in
     * initData; a writer and the reader must use the same key.
     */
    private static final String EXTRA_CHAPTER = "chapter";
    private static final String EXTRA_AYA = "aya";
    private static final String EXTRA_NOTIFICATION = "fromNotification";
    private static final String EXTRA_PLAYING = "playing";
    private static final String EXTRA_SELECT_MODE = "selectMode";
    /**
     * Fragment tag for the single settings panel in the container; showSettingsFragment looks it
     * up to decide whether to swap, close or open a panel.
     */
    private static final String SETTINGS_TAG = "settings";

    @BindView(R.id.playerNextButton)
    ImageView playerNextButton;
    @BindView(R.id.playerPlayButton)
    ImageView playerPlayButton;
    @BindView(R.id.playerPreviousButton)
    ImageView playerPreviousButton;
    @BindView(R.id.playerProgressBar)
    ProgressBar playerProgressBar;
    @BindView(R.id.playerProgressText)
    TextView playerProgressText;
    @BindView(R.id.displaySettingsButton)
    CheckedTextView displaySettingsButton;
    @BindView(R.id.audioSettingsButton)
    CheckedTextView audioSettingsButton;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.listOverlay)
    View listOverlay;
    @BindView(R.id.bottomBar)
    ViewGroup bottomBar;
    @BindView(R.id.btn_add)
    Button btnAdd;

    /**
     * Obtained in observeViewModel from ViewModelProviders; the service connection registers it as
     * the player callback listener, so playback updates arrive through its LiveData.
     */
    private QuranViewModel viewModel;
    /**
     * Replaced when the user moves to another chapter; the position handler thread also reads it
     * to look up timecodes for the chapter being shown.
     */
    private QuranChapterModel currentChapter;
    /**
     * Aya number that the next completed loadAyas scrolls to; loadAyas sets it back to 1 after
     * scrolling, so later reloads return to the first aya.
     */
    private int ayaToScrollTo;
    /**
     * Set when play is pressed before the service is bound, so onServiceConnected starts the
     * chapter instead of only restoring the display state.
     */
    private boolean pendingPlayAfterBind;
    /**
     * True between onServiceConnected and onServiceDisconnected; audioPlayService is used directly
     * only when this is true or after a null check.
     */
    private boolean serviceBound;
    private AudioPlayService audioPlayService;
    /**
     * Aya handed to playChapter on the next start; it is reset to 0 after each use, and 0 is also
     * what a plain play button press passes.
     */
    private int pendingAya = 0;
    /**
     * Runs on calThread's looper; each message carries a playback timecode in its what field.
     */
    private Handler positionHandler;
    private HandlerThread calThread;
    /**
     * When true, the player bar is hidden and the add button returns the selected aya to the
     * caller.
     */
    private boolean selectMode;
    /**
     * Builds the adapter with no data; rows arrive later through setData in loadAyas.
     */
    protected SuraListAdapter createAdapter() {
        return new SuraListAdapter(fragmentActivity, null, new BaseRecycleViewAdapter.OnItemClickListener<ChapterAyaListItemModel>() {

            @Override
            public void onItemClick(View view, int position, ChapterAyaListItemModel item) {
                item.getViewType();
            }
        });
    }

    /**
     * Asks MainActivity whether its bottom player is showing this chapter, so the new screen can
     * bind to the service and show the playing state; from any other context needPlay stays false.
     */
    public static void start(Context context, int id, boolean selectMode) {
        boolean needPlay = false;
        if (context instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) context;
            needPlay = mainActivity.isBottomPlayerShowing(id);
        }
        context.startActivity(new Intent(context, SuraActivity.class)
                .putExtra(EXTRA_CHAPTER, id)
                .putExtra(EXTRA_SELECT_MODE, selectMode)
                .putExtra(EXTRA_PLAYING, needPlay)
        );
    }

    /**
     * Same launch as start but with a target aya and without select mode, so selectMode falls back
     * to false in initData.
     */
    public static void startAtAya(Context context, int id, int aya) {
        boolean needPlay = false;
        if (context instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) context;
            needPlay = mainActivity.isBottomPlayerShowing(id);
        }
        context.startActivity(new Intent(context, SuraActivity.class)
                .putExtra(EXTRA_CHAPTER, id)
                .putExtra(EXTRA_AYA, aya)
                .putExtra(EXTRA_PLAYING, needPlay)
        );
    }

    /**
     * Marks the launch as coming from a notification, which makes initData send a tracking event,
     * and never asks to restore playback.
     */
    public static Intent createAyaIntent(Context context, int chapter, int aya) {
        return new Intent(context, SuraActivity.class)
                .putExtra(EXTRA_CHAPTER, chapter)
                .putExtra(EXTRA_AYA, aya)
                .putExtra(EXTRA_PLAYING, false)
                .putExtra(EXTRA_NOTIFICATION, true)
                ;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getConfig().setShowToolbar(false).setShowStatusBar(false).setEventBusEnabled(true);
        // A missing chapter extra yields -1, which the check below rejects.
        int id = getIntent().getIntExtra(EXTRA_CHAPTER, -1);
        if (!MainActivity.needRefresh) {
            // opened from a notification with no main screen, whose start readies the Quran data
            QuranManager.getInstance(fragmentActivity).checkQuranDatabase(fragmentActivity);
        }
        currentChapter = QuranManager.getInstance(fragmentActivity).getChapter(id);
        // Finishing here skips the remaining setup, which is why initListeners and initObservers
        // also guard against a null currentChapter.
        if (id <= 0 || currentChapter == null) {
            finish();
            return;
        }
        // Defaults to 1 when no aya was given, so the list opens at the first aya.
        ayaToScrollTo = getIntent().getIntExtra(EXTRA_AYA, 1);
        boolean needPlay = getIntent().getBooleanExtra(EXTRA_PLAYING, false);
        boolean notification = getIntent().getBooleanExtra(EXTRA_NOTIFICATION, false);
        selectMode = getIntent().getBooleanExtra(EXTRA_SELECT_MODE, false);

        observeViewModel();
        // Binding without pendingPlayAfterBind makes onServiceConnected restore the playing UI
        // instead of starting a new playback.
        if (needPlay) {
            bindPlayerService();
        }
        if (notification) {
            EventTracker.getInstance().createEvent("e_notification_click_daily_verse").send();
        }
        initPositionThread();
    }

    /**
     * Starts a dedicated background looper so that mapping timecodes to aya positions does not run
     * on the main thread; the looper is quit in onDestroy.
     */
    private void initPositionThread() {
        calThread = new HandlerThread("calPosition");
        calThread.start();
        // Maps a playback timecode to the list position of its aya off the main thread
        positionHandler = new Handler(calThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                // Example: a timecode of 45000 arrives as msg.what 45000 and is mapped to the aya
                // whose timecode range contains it.
                int timecode = msg.what;
                int aya = QuranManager.getInstance(fragmentActivity).findTimecodeIndex(fragmentActivity, SuraActivity.this.currentChapter.getChapterId(), timecode);
                // postValue rather than setValue, because this runs on the background looper and
                // LiveData only allows setValue on the main thread.
                viewModel.getHighlightedAyaPosition().postValue(findAyaPosition(aya));
            }
        };
    }

    @Override
    public void initListeners() {
        // Clears the container first so the toolbar view is not added a second time if this runs
        // again.
        rlToolbar.removeAllViews();
        rlToolbar.addView(
                getToolbar().getView(),
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DimenUtils.getDimensionPixelSize(fragmentActivity, R.dimen.tool_bar_size)
                )
        );

        if (currentChapter != null) {
            getToolbar().setTitle(currentChapter.getChapterName(fragmentActivity));
        }
        setBackButton(R.drawable.btn_back);
        getToolbar().getTitleView().setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.kelanjing_zhangjiediankai_01,
                0
        );
        getToolbar().getTitleView().setCompoundDrawablePadding(DimenUtils.getDimensionPixelSize(fragmentActivity, R.dimen.dp_2));
        // Tapping the chapter title opens a list of the chapter's ayas to jump to.
        getToolbar().getTitleView().setOnClickListener(this::onTitleClicked);
    }

    private void onTitleClicked(View v) {
        showAyaPicker();
    }

    @Override
    public void loadData() {
        super.loadData();

        playerPlayButton.setVisibility(View.VISIBLE);
        playerProgressBar.setVisibility(View.INVISIBLE);
        playerProgressText.setVisibility(View.INVISIBLE);

        playerPlayButton.setImageResource(R.drawable.ic_play_vector_large);

        // Returning true consumes every touch on the bar so it does not fall through to the list
        // underneath.
        bottomBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Select mode shows only the add button; normal mode shows only the player bar.
        bottomBar.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        btnAdd.setVisibility(selectMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initObservers() {
        super.initObservers();
        if (currentChapter == null) {
            return;
        }
        loadAyas();
        loadChapterList();

        // Publishes the initial chapter and the previous/next availability so the observer can
        // enable or tint the navigation buttons.
        updateNavState();
    }

    private void observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(QuranViewModel.class);
        viewModel.getPageState().observe(this, new Observer<NavState>() {
            @Override
            public void onChanged(@android.support.annotation.Nullable NavState navState) {
                // Every NavState published by updateNavState ends here and sets the enabled state
                // and tint of the previous and next buttons.
                setNavEnabled(navState.hasPrevious(), navState.hasNext());
            }
        });

        viewModel.getPlaying().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@android.support.annotation.Nullable Boolean aBoolean) {
                updatePlayButton(aBoolean);
            }

        });
        viewModel.getProgress().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@android.support.annotation.Nullable Integer aInt) {
                playerProgressText.setText(String.valueOf(aInt));
                // While bound, the progress views show only when the service reports it is
                // preparing a chapter; before binding any progress value is shown as loading.
                if (serviceBound) {
                    if (audioPlayService.isPreparingMode(AudioPlayService.PlayMode.SURA)) {
                        playerProgressBar.setVisibility(View.VISIBLE);
                        playerProgressText.setVisibility(View.VISIBLE);
                        playerPlayButton.setVisibility(View.INVISIBLE);
                    } else {
                        playerProgressBar.setVisibility(View.INVISIBLE);
                        playerProgressText.setVisibility(View.INVISIBLE);
                        playerPlayButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    playerProgressBar.setVisibility(View.VISIBLE);
                    playerProgressText.setVisibility(View.VISIBLE);
                    playerPlayButton.setVisibility(View.INVISIBLE);
                }
            }
        });
        viewModel.getPlayerEvent().observe(this, new Observer<Object>() {

            @Override
            public void onChanged(@android.support.annotation.Nullable Object aOrder) {
                // A player event restarts the loading display at 0 and hides the play button until
                // progress or playing state replaces it.
                playerProgressText.setText(String.valueOf(0));
                playerProgressBar.setVisibility(View.VISIBLE);
                playerProgressText.setVisibility(View.VISIBLE);
                playerPlayButton.setVisibility(View.INVISIBLE);
            }
        });
        viewModel.getHighlightedAyaPosition().observe(this, new Observer<Integer>() {

            @Override
            public void onChanged(@android.support.annotation.Nullable Integer aInt) {
                // Skips work when the highlighted row has not changed, since timecode updates
                // arrive repeatedly for the same aya.
                if (((SuraListAdapter) adapter).getSelectedPosition() == aInt) {
                    return;
                }
                // The list follows playback only when auto scroll is enabled in settings; the
                // highlight is updated either way.
                if (AppSettings.getInstance().isAutoScroll()) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(aInt, 0);
                }
                ((SuraListAdapter) adapter).setSelectedPosition(aInt);
                ((SuraListAdapter) adapter).notifyDataSetChanged();
            }
        });
        viewModel.getTimecode().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@android.support.annotation.Nullable Integer aInt) {
                // Hands the timecode to the background handler, whose result comes back through
                // the highlighted position observer above.
                positionHandler.sendEmptyMessage(aInt);
            }
        });

    }

    private void updatePlayButton(boolean playing) {
        playerPlayButton.setImageResource(playing ? R.drawable.ic_pause_vector_large : R.drawable.ic_play_vector_large);
        // Only the playing case forces the play button back into view; a paused state changes the
        // icon but leaves the current visibility.
        if (playing) {
            playerProgressBar.setVisibility(View.INVISIBLE);
            playerProgressText.setVisibility(View.INVISIBLE);
            playerPlayButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Filled by loadChapterList and searched by findAdjacentChapter when moving to the previous or
     * next chapter.
     */
    private List<QuranChapterModel> chapterList = new ArrayList<>();

    /**
     * Clears before adding so repeated calls do not duplicate chapters.
     */
    private void loadChapterList() {
        chapterList.clear();
        chapterList.addAll(QuranManager.getInstance(fragmentActivity).getChapters());
    }


    private void loadAyas() {
        Consumer<List<ChapterAyaListItemModel>> callback = new Consumer<List<ChapterAyaListItemModel>>() {

            @Override
            public void accept(List<ChapterAyaListItemModel> list) throws Exception {
                ((SuraListAdapter) adapter).setSelectionMode(selectMode);
                ((SuraListAdapter) adapter).setChapter(currentChapter);
                ((SuraListAdapter) adapter).setData(list);
                ((SuraListAdapter) adapter).notifyDataSetChanged();
                // Scrolls only after the new rows are in the adapter, because findAyaPosition
                // searches the adapter's current items.
                if (ayaToScrollTo >= 1) {
                    scrollToAya(ayaToScrollTo);
                    ayaToScrollTo = 1;
                }
            }
        };
        // The load is registered with addDisposable; the callback above applies the selection
        // mode, chapter and rows to the adapter.
        addDisposable(QuranManager.getInstance(fragmentActivity).loadChapterItems(currentChapter.getChapterId(), callback));
    }

    private void scrollToAya(int aya) {
        int index = findAyaPosition(aya);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(index, 0);
    }

    /**
     * Linear search over adapter rows; only rows of view type 2 carry an aya to compare, and -1
     * comes back when no row matches.
     */
    private int findAyaPosition(int aya) {
        for (int i = 0; i < ((SuraListAdapter) adapter).getItemCount(); i++) {
            if (((SuraListAdapter) adapter).getItem(i).getViewType() == 2 && ((SuraListAdapter) adapter).getItem(i).getAya().getAya() == aya) {
                return i;
            }
        }
        return -1;
    }

    @OnClick(R.id.displaySettingsButton)
    public void onDisplaySettingsButtonClicked() {
        SuraActivity activity = this;
        // Opening the display panel while it is already open closes it; the toggle callback
        // recolors the buttons after the transaction commits.
        showSettingsFragment(
                new QuranDisplaySettingsFragment(),
                new SettingsToggle() {

                    @Override
                    public void onToggled(boolean checked) {
                        // Opening one panel highlights its button and resets the other, since only
                        // one panel can occupy the container.
                        if (checked) {
                            EventTracker.getInstance().createEvent("e_quran_detail_display_click").send();
                            displaySettingsButton.setTextColor(activity.getResources().getColor(R.color.display_select));
                            displaySettingsButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_display_select, 0, 0);
                            audioSettingsButton.setTextColor(activity.getResources().getColor(R.color.common_text));
                            audioSettingsButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_audio, 0, 0);
                        } else {
                            displaySettingsButton.setTextColor(activity.getResources().getColor(R.color.common_text));
                            displaySettingsButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_display, 0, 0);
                        }

                    }
                }
        );
    }

    @OnClick(R.id.audioSettingsButton)
    public void onAudioSettingsButtonClicked() {
        SuraActivity activity = this;
        showSettingsFragment(
                new AudioSettingsFragment(),
                new SettingsToggle() {

                    @Override
                    public void onToggled(boolean checked) {
                        // Mirrors the display toggle: the audio button is highlighted and the
                        // display button is reset to its default look.
                        if (checked) {
                            EventTracker.getInstance().createEvent("e_quran_detail_audio_setting_click").send();
                            audioSettingsButton.setTextColor(activity.getResources().getColor(R.color.display_select));
                            audioSettingsButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_audio_select, 0, 0);
                            displaySettingsButton.setTextColor(activity.getResources().getColor(R.color.common_text));
                            displaySettingsButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_display, 0, 0);
                        } else {
                            audioSettingsButton.setTextColor(activity.getResources().getColor(R.color.common_text));
                            audioSettingsButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_audio, 0, 0);
                        }

                    }
                }
        );
    }

    @OnClick(R.id.playerPlayButton)
    public void onPlayerPlayButtonClicked() {
        // Logs the click with the chapter id before playback is requested.
        EventTracker.getInstance().createEvent("e_quran_detail_bottom_play_click")
                .put("chapter", currentChapter.getChapterId()).send();
        playCurrentChapter();
        // After starting playback, the audio settings panel opens if its first-appearance flag is
        // set, otherwise the display panel if its flag is set.
        if (AppSettings.getInstance().isFirstAudioSettingAppear()) {
            onAudioSettingsButtonClicked();
        } else if (AppSettings.getInstance().isFirstAudioDisplayAppear()) {
            onDisplaySettingsButtonClicked();
        }
    }

    public void playCurrentChapter() {
        // When not yet bound, playback is deferred: the flag makes onServiceConnected start the
        // chapter with pendingAya once the binding completes.
        if (!serviceBound) {
            pendingPlayAfterBind = true;
            bindPlayerService();
        } else {
            audioPlayService.playChapter(currentChapter, pendingAya);
            // Clears the requested aya so a later plain play does not reuse it.
            pendingAya = 0;
            EventPoster.postEvent(new ChapterPlayEvent(currentChapter));
        }

    }

    public void bindPlayerService() {
        Intent playIntent = new Intent(this, AudioPlayService.class);
        // On newer platform levels startService can throw IllegalStateException, which is logged;
        // bindService below still runs and creates the service through BIND_AUTO_CREATE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                startService(playIntent);
            } catch (IllegalStateException e) {
                AppLogger.logError(e);
            }
        } else {
            startService(playIntent);
        }
        bindService(playIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Connects the service and the view model both ways: the view model receives a seek target and
     * a finish callback, and the service reports playback to the view model.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceBound = true;
            AudioPlayService.LocalBinder binder = (AudioPlayService.LocalBinder) service;
            audioPlayService = binder.getService();
            viewModel.setSeekListener(audioPlayService);
            // When a chapter finishes, switchChapter(true) moves to the next one and starts it
            // from the first aya.
            viewModel.setFinishCallback(new Runnable() {

                @Override
                public void run() {
                    switchChapter(true);
                }
            });
            audioPlayService.addAudioPlayerCallbackListener(viewModel);
            // A deferred play request starts the current chapter now, consuming pendingAya exactly
            // as playCurrentChapter does.
            if (pendingPlayAfterBind) {
                audioPlayService.playChapter(currentChapter, pendingAya);
                pendingAya = 0;
                EventPoster.postEvent(new ChapterPlayEvent(currentChapter));
            } else {
                // just bound, restore
                updateNavState();
                updatePlayButton(true);
                // Restoring copies the chapter duration from the service and marks the view model
                // as playing, so the bar matches the session that is already running.
                viewModel.getDuration().setValue(audioPlayService.getChapterDuration());
                viewModel.getPlaying().setValue(true);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
            // Clears the deferred play flag and unhooks the seek target and the listener, so a
            // later bind does not replay an old request.
            pendingPlayAfterBind = false;
            viewModel.setSeekListener(null);
            audioPlayService.removeAudioPlayerCallbackListener(viewModel);
        }
    };

    /**
     * Stores the aya and then goes through the same path as the play button, including its
     * tracking event and first-time settings panels.
     */
    public void playAya(int aya) {
        pendingAya = aya;
        onPlayerPlayButtonClicked();
    }

    /**
     * Only SURA mode playback counts; the null check covers the time before the first connection.
     */
    public boolean isSuraPlaying() {
        return serviceBound && audioPlayService != null
                && audioPlayService.isSuraPlaying(AudioPlayService.PlayMode.SURA);
    }

    @OnClick(R.id.playerPreviousButton)
    public void onPlayerPreviousButtonClicked() {
        EventTracker.getInstance().createEvent("e_quran_detail_bottom_play_pre_click")
                .put("chapter", currentChapter.getChapterId()).send();
        playPreviousChapter();
    }

    /**
     * Moves back one chapter and restarts playback there only if a chapter was already playing.
     */
    public void playPreviousChapter() {
        if (hasPreviousChapter()) {
            currentChapter = findAdjacentChapter(false);
            if (currentChapter != null) {
                getToolbar().setTitle(currentChapter.getChapterName(fragmentActivity));
                loadAyas();
                // Checked after currentChapter changes, so a playing service is switched to the
                // new chapter through playCurrentChapter.
                if (isSuraPlaying()) {
                    playCurrentChapter();
                }
            }
            updateNavState();
        }
    }

    @OnClick(R.id.playerNextButton)
    public void onPlayerNextButtonClicked() {
        EventTracker.getInstance().createEvent("e_quran_detail_bottom_play_next_click")
                .put("chapter", currentChapter.getChapterId()).send();
        switchChapter(false);
    }

    public void playNextChapter() {
        switchChapter(false);
    }

    /**
     * Moves forward one chapter; autoPlay is true only from the service's finish callback, and
     * false from the next button.
     */
    private void switchChapter(boolean autoPlay) {
        if (hasNextChapter()) {
            currentChapter = findAdjacentChapter(true);
            if (currentChapter != null) {
                getToolbar().setTitle(currentChapter.getChapterName(fragmentActivity));
                // On automatic advance the new chapter opens at its first aya.
                if (autoPlay) {
                    ayaToScrollTo = 1;
                }
                loadAyas();
                // Playback continues on the new chapter if audio was already playing, or always
                // when the advance came from the end of a chapter.
                if (isSuraPlaying() || autoPlay) {
                    playCurrentChapter();
                }
            }

            updateNavState();
        }
    }

    /**
     * Publishes the chapter and a fresh NavState; the page state observer turns the NavState into
     * button states.
     */
    private void updateNavState() {
        boolean hasPrevious = hasPreviousChapter();
        boolean hasNext = hasNextChapter();
        viewModel.getChapter().setValue(currentChapter);
        viewModel.getPageState().setValue(new NavState(hasPrevious, hasNext));
    }

    /**
     * Disabled buttons take the disabled tint and enabled ones the black tint, so the look follows
     * the enabled state.
     */
    private void setNavEnabled(boolean hasPrevious, boolean hasNext) {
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

    /**
     * Example: at chapter 5, next looks for id 6 and previous for id 4 in chapterList; the result
     * is null if no entry has that id.
     */
    private QuranChapterModel findAdjacentChapter(boolean next) {
        int id = next ? currentChapter.getChapterId() + 1 : currentChapter.getChapterId() - 1;
        for (int i = 0; i < chapterList.size(); i++) {
            if (chapterList.get(i).getChapterId() == id) {
                return chapterList.get(i);
            }
        }
        return null;
    }

    /**
     * Example: ids up to 113 report a next chapter, while id 114 does not.
     */
    private boolean hasNextChapter() {
        return currentChapter.getChapterId() + 1 <= 114;
    }

    /**
     * Example: id 1 reports no previous chapter, and any id from 2 up does.
     */
    private boolean hasPreviousChapter() {
        return currentChapter.getChapterId() - 1 >= 1;
    }

    /**
     * Note changes only refresh the adapter's note actions; the rows themselves are not reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoteEvent(NoteChangeEvent aEvent) {
        ((SuraListAdapter) adapter).refreshNoteActions();
    }

    /**
     * Hands the new font size index to the adapter and redraws every row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFontSizeChangeEvent(FontSizeChangeEvent fontSizeChangeEvent) {
        ((SuraListAdapter) adapter).setFontSize(fontSizeChangeEvent.getIndex());
        ((SuraListAdapter) adapter).notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuranThemeChangeEvent(QuranThemeChangeEvent aEvent) {
        ((SuraListAdapter) adapter).loadBackgroundResource();
        ((SuraListAdapter) adapter).notifyDataSetChanged();
    }

    /**
     * Translation changes and imports both reload the chapter rows so the new text is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTranslationChangeEvent(ModelWrappers.TranslationChangedEvent aEvent) {
        loadAyas();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void translationChangedEvent(ModelWrappers.TranslationImportedEvent aEvent) {
        loadAyas();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecitionChangeEvent(RecitationChangedEvent aEvent) {
        // Asks a connected service to resume playback; when no service is connected this step is
        // skipped and only the timecodes are reloaded.
        if (audioPlayService != null) {
            audioPlayService.resumePlayback();
        }
        // Shows the loading state while timecodes are reloaded for the new recitation; it is
        // released once the io task emits on the main thread.
        showLoading(null);

        // Emits one value once the timecodes have been reloaded; the value itself is ignored and
        // only signals completion.
        Observable<Object> task = Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                QuranManager.getInstance(fragmentActivity).reloadTimecodes(fragmentActivity);
                emitter.onNext(new Object());
                emitter.onComplete();
            }
        });
        addDisposable(task.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object aO) throws Exception {
                        releaseViewHelper();
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sura;
    }

    public BaseRecycleViewAdapter getAdapter() {
        return createAdapter();
    }

    @Override
    public String getSimpleClassName() {
        return "QuranSuraJuzActivity";
    }

    /**
     * Stops the position looper and, when bound, removes the view model listener before unbinding
     * so the service no longer calls into this screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (calThread != null) {
            calThread.quit();
        }
        if (serviceBound) {
            audioPlayService.removeAudioPlayerCallbackListener(viewModel);
            unbindService(serviceConnection);
        }
    }

    /**
     * Tapping the dimmed overlay closes any open panel and resets both settings buttons to their
     * default look.
     */
    @OnClick({R.id.listOverlay})
    public void onViewClicked() {
        showSettingsFragment(null, null);

        displaySettingsButton.setTextColor(getResources().getColor(R.color.common_text));
        displaySettingsButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_display, 0, 0);
        audioSettingsButton.setTextColor(getResources().getColor(R.color.common_text));
        audioSettingsButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_audio, 0, 0);
    }

    /**
     * Posts the selected aya and closes; when nothing is selected the tap does nothing.
     */
    @OnClick(R.id.btn_add)
    public void onBtnAddViewClicked() {
        if (((SuraListAdapter) adapter).getSelectedAya() != null) {
            EventPoster.postEvent(new ModelWrappers.AyaSelectedEvent(((SuraListAdapter) adapter).getSelectedAya()));
            finish();
        }
    }

    /**
     * Passing null as the fragment closes the open panel; passing a fragment of the same class as
     * the open one also closes it, and any other fragment replaces it.
     */
    private void showSettingsFragment(Fragment fragment, SettingsToggle callback) {
        listOverlay.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentByTag(SETTINGS_TAG);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            transaction.remove(currentFragment);
            // Class names are compared, so pressing the button of the panel already shown closes
            // it instead of reopening it.
            if (fragment == null || fragment.getClass().getName().equals(currentFragment.getClass().getName())) {
                // The overlay fades out over 300 ms and is hidden only when the fade ends.
                listOverlay.animate().alpha(0).setDuration(300).setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        listOverlay.setVisibility(View.GONE);
                    }
                });
                if (callback != null) {
                    // The callback runs after the commit, by which time it has already been set to
                    // unchecked, so its button is shown as deselected.
                    transaction.runOnCommit(callback);
                    callback.setChecked(false);
                }
                transaction.commitAllowingStateLoss();
                return;
            }
        }
        if (fragment != null) {
            // When another panel is being removed, the slide-in waits 300 ms, the length of the
            // exit slide, so the two panels do not overlap.
            fragment.setEnterTransition(new TransitionSet()
                    .addTransition(new Slide()
                            .setDuration(300)
                            .setStartDelay(currentFragment != null ? 300 : 0))
                    .setInterpolator(new DecelerateInterpolator())
            );
            fragment.setExitTransition(new TransitionSet()
                    .addTransition(new Slide().setDuration(300))
                    .setInterpolator(new DecelerateInterpolator())
                    .addListener(new TransitionListenerAdapter() {
                    })
            );

            transaction.replace(R.id.container, fragment, SETTINGS_TAG);
        }
        // The checked state is set before the commit, and run reads it after the commit to
        // highlight this panel's button.
        if (callback != null) {
            callback.setChecked(true);
            transaction.runOnCommit(callback);
        }
        transaction.commitAllowingStateLoss();
        // Clearing the listener keeps an earlier fade-out listener from hiding the overlay when
        // this fade-in ends.
        listOverlay.animate().alpha(1.0f).setListener(null);
    }

    private void showAyaPicker() {
        int ayaCount = currentChapter.getAyaCount();
        String[] ayaList = new String[ayaCount];
        // Labels are numbered from 1 while the array starts at 0; a chapter of 7 ayas gives labels
        // for verses 1 to 7 at indexes 0 to 6.
        for (int i = 1; i <= ayaCount; i++) {
            String verse = getResources().getString(R.string.verse_with_num, String.valueOf(i));
            ayaList[i - 1] = verse;
        }
        DialogBuilder.create(this)
                .setTitle(currentChapter.getChapterName(fragmentActivity))
                .setItems(ayaList, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EventTracker.getInstance().createEvent("e_quran_detail_switch_aya_click")
                                .put("chapter", currentChapter.getChapterId())
                                .put("aya", which + 1).send();
                        // The dialog index is zero-based, so choosing the fourth entry (which 3)
                        // scrolls to aya 4.
                        scrollToAya(which + 1);
                    }
                })
                .show();
    }

    /**
     * Runs after the settings fragment transaction commits and reports whether the panel was opened.
     */
    abstract class SettingsToggle implements Runnable {

        /**
         * Set before the transaction commits and read when run is called after the commit.
         */
        private boolean checked;

        public abstract void onToggled(boolean checked);

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Called by the fragment transaction through runOnCommit, passing on the state given to
         * setChecked.
         */
        @Override
        public void run() {
            onToggled(checked);
        }
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    /**
     * When MainActivity.needRefresh is false, back starts SplashActivity and finishes this screen
     * instead of the default back behavior.
     */
    @Override
    public void onBackPressed() {
        if (MainActivity.needRefresh) {
            super.onBackPressed();
        }else {
            SplashActivity.start(this);
            finish();
        }
    }
}
