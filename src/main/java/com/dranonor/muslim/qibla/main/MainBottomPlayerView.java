/*
 * Drives a bottom bar that shows and controls Quran chapter playback through a bound
 * AudioPlayService. playChapter stores the chapter, shows the bar and binds the service on the
 * first call. The connection callback keeps the service reference and fills in the title, the
 * duration and the play icon. A PlayerCallback, added in onResume and removed in onPause, posts
 * service events to the UI thread to update the icon, the seek bar and the time labels, and when
 * playback resets it moves on to the next chapter id. stop detaches the callback, unbinds, stops
 * the service and hides the bar.
 */
package com.dranonor.muslim.qibla.main;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.manager.play.AudioPlayService;
import com.dranonor.muslim.qibla.quran.model.QuranChapterModel;

import unnamed.DateFormatUtils;
import unnamed.QuranManager;

public class MainBottomPlayerView {
    /**
     * The hosting Activity kept as a Context; the callbacks cast it back to Activity to reach
     * runOnUiThread.
     */
    private Context context;

    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_chapter)
    TextView tvChapter;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.tv_positiion)
    TextView tvPositiion;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.iv_main_play_close)
    ImageView ivMainPlayClose;
    @BindView(R.id.play_layout)
    View playLayout;

    /**
     * Chapter last passed to playChapter or advanced by onPlaybackReset; updateView and the play
     * button read it, so it must be set before the service connects.
     */
    private QuranChapterModel chapter;
    /**
     * True from onServiceConnected until stop or onServiceDisconnected; the public methods that
     * call playService check it first.
     */
    private boolean bound;
    private AudioPlayService playService;
    /**
     * UI changes are posted through runOnUiThread so they run on the main thread whatever thread
     * the service reports from.
     */
    private AudioPlayService.PlayerCallback playerCallback = new AudioPlayService.PlayerCallback() {
        @Override
        public void onPlayerEvent(int eventCode, Object object) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Pause icon while the service reports SURA-mode playback, play icon
                    // otherwise.
                    ivPlay.setImageResource(playService.isSuraPlaying(AudioPlayService.PlayMode.SURA) ? R.drawable.ic_main_play_pause : R.drawable.ic_play_main);
                }
            });
        }

        @Override
        public void onDownloadProgress(int progress) {
        }

        @Override
        public void onProgressUpdated(int duration, int position) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Max is set again on every tick, so a new chapter's duration takes effect
                    // without a separate call.
                    seekbar.setMax(duration);
                    tvDuration.setText(DateFormatUtils.formatDuration(duration));
                    seekbar.setProgress(position);
                    tvPositiion.setText(DateFormatUtils.formatDuration(position));
                }
            });

        }

        @Override
        public void onPlaybackReset() {
            // Loads the chapter whose id is one greater and starts it; for example, after chapter
            // 2 ends the bar moves on to chapter 3.
            chapter = QuranManager.getInstance(context).getChapter(chapter.getChapterId() + 1);
            playService.play(chapter);
            updateView();
        }

        @Override
        public void onAyahChanged(int ayahCheckTime) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Moves only the thumb and the position label; the max and the duration stay
                    // as last set.
                    seekbar.setProgress(ayahCheckTime);
                    tvPositiion.setText(DateFormatUtils.formatDuration(ayahCheckTime));
                }
            });
        }

        @Override
        public void onModeChanged(AudioPlayService.PlayMode mode, Object object) {

        }
    };

    public MainBottomPlayerView(Activity activity) {
        this.context = activity;
        // Binds the annotated views from the activity's layout, so the activity's content view
        // must already hold them.
        ButterKnife.bind(this, activity);
        playLayout.setVisibility(View.GONE);
        playLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;// consume touches so views underneath don't react
            }
        });

        // Touch start calls onFinish on the service and release sends the dragged position through
        // onProgress; both are skipped until the service has connected.
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (playService != null) {
                    playService.onFinish();
                }

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (playService != null) {
                    playService.onProgress(seekBar.getProgress());
                }
            }
        });

    }

    /**
     * Does not start playback itself; playback begins from the play button or from the service.
     */
    public void playChapter(QuranChapterModel chapter) {
        this.chapter = chapter;
        show();
        // Binds only once; later calls just replace the chapter and show the bar.
        if (!bound) {
            context.bindService(new Intent(context, AudioPlayService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * onServiceConnected casts the binder to the service's LocalBinder, so the service must run in
     * the same process.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bound = true;
            playService = ((AudioPlayService.LocalBinder) service).getService();
            updateView();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bound = false;
            // The callback is detached and the bar hidden, since there is no longer a service to
            // report progress.
            playService.removeAudioPlayerCallbackListener(playerCallback);
            hide();

        }
    };


    /**
     * True only when bound, playing in SURA mode and currentChapter equals the stored chapter's
     * id. When playing but the ids differ, it replays the stored chapter and returns false; for
     * example, stored 5 and asked about 7 gives play(chapter 5) and false.
     */
    public boolean isPlayingChapter(int currentChapter) {
        if (!bound) {
            return false;
        }
        if (playService.isSuraPlaying(AudioPlayService.PlayMode.SURA)) {
            if (currentChapter == chapter.getChapterId()) {
                return true;
            } else {
                playService.play(QuranManager.getInstance(context).getChapter(chapter.getChapterId()));
                return false;
            }
        }
        return false;
    }

    public void stop() {
        if (bound) {
            // bound is cleared first, so a repeated call does nothing.
            bound = false;
            playService.removeAudioPlayerCallbackListener(playerCallback);
            context.unbindService(serviceConnection);
            // Stopped explicitly as well as unbound, so the service ends instead of playing on
            // without a client.
            context.stopService(new Intent(context, AudioPlayService.class));
            hide();
        }

    }

    /**
     * Ignored until the service has connected; passes the current chapter to play.
     */
    @OnClick(R.id.iv_play)
    public void onIvPlayClicked() {
        if (bound) {
            playService.play(chapter);
        }
    }

    @OnClick(R.id.iv_main_play_close)
    public void onIvMainPlayCloseClicked() {
        hide();
        stop();
    }

    public void show() {
        playLayout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        playLayout.setVisibility(View.GONE);
    }

    /**
     * The callback is attached only between onResume and onPause, so no events reach the views
     * while the host is paused.
     */
    public void onPause() {
        if (bound && playService != null) {
            playService.removeAudioPlayerCallbackListener(playerCallback);
        }
    }

    public void onResume() {
        if (bound && playService != null) {
            playService.addAudioPlayerCallbackListener(playerCallback);
        }
        // Called even when not bound, because updateView checks bound itself.
        updateView();
    }

    /**
     * Refreshes the icon, the title and the total duration from the service; the position label is
     * left to the progress callbacks.
     */
    private void updateView() {
        if (bound) {
            ivPlay.setImageResource(playService.isSuraPlaying(AudioPlayService.PlayMode.SURA) ? R.drawable.ic_main_play_pause : R.drawable.ic_play_main);
            tvChapter.setText(chapter.getChapterName(context));
            seekbar.setMax(playService.getChapterDuration());
            tvDuration.setText(DateFormatUtils.formatDuration(playService.getChapterDuration()));
        }
    }


}
