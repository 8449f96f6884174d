/*
 * Plays one audio file of the names list and highlights the matching row while it plays.
 * initObservers checks for the local file and downloads it through StorageDownloader if absent,
 * then preparePlayer readies a single MediaPlayer asynchronously. Once isPrepared is set, the play
 * button toggles between startPlayback and pausePlayback. While playing, a Timer ticks every 10 ms
 * on a background thread and posts the position to PlaybackHandler, which updates the time text,
 * the highlighted row and the end-of-track state on the main thread. onPause pauses and onDestroy
 * cancels the download, the timer and the player.
 */
package com.dranonor.muslim.qibla.names99;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.almelia.base.activity.BusinessActivity;
import com.google.firebase.storage.StorageTask;
import com.dranonor.muslim.qibla.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppDirs;
import unnamed.AppLogger;
import unnamed.DateFormatUtils;
import unnamed.DateFormatter;
import unnamed.EventTracker;
import unnamed.LevelTable;
import unnamed.StorageDownloader;
import unnamed.ToastHelper;

public class NamesActivity extends BusinessActivity implements View.OnClickListener {

    private RecyclerView namesList;
    private NamesAdapter adapter;

    private ImageView playButton;
    private SeekBar seekBar;
    private MediaPlayer mediaPlayer;

    private TextView currentTimeView;
    private TextView totalTimeView;

    private TextView progressText;
    private RelativeLayout downloadLayout;
    private ProgressBar downloadProgressBar;
    /**
     * Kept so onDestroy can cancel a download that is still running.
     */
    StorageTask downloadTask;

    private Timer progressTimer;

    /**
     * Tracks whether playback was requested, and is read by the handler to decide on row
     * highlighting.
     */
    private boolean isPlaying;
    /**
     * Set only by the prepared callback; play clicks are refused until then.
     */
    private boolean isPrepared;
    /**
     * True while the user drags the bar, so the timer task stops overwriting it.
     */
    private boolean isSeeking;

    private File audioFile;
    /**
     * Uses a weak reference so queued timer messages do not keep a destroyed activity alive.
     */
    private PlaybackHandler handler2 = new PlaybackHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_names;
    }

    @Override
    public void initListeners() {
        getToolbar().setTitle(R.string.names99);
    }

    @Override
    public void loadData() {
        totalTimeView = (TextView) findViewById(R.id.tv_total_time);
        currentTimeView = (TextView) findViewById(R.id.tv_current_time);
        playButton = (ImageView) findViewById(R.id.img_names_play);
        playButton.setOnClickListener(this);

        progressText = (TextView) findViewById(R.id.tv_progress);
        downloadLayout = (RelativeLayout) findViewById(R.id.ll_download);
        downloadProgressBar = (ProgressBar) findViewById(R.id.progressBar_download);

        namesList = (RecyclerView) findViewById(R.id.recyclerview_names);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        namesList.setLayoutManager(layoutManager);
        namesList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new NamesAdapter(this);
        namesList.setAdapter(adapter);

        seekBar = (SeekBar) findViewById(R.id.seekbar);

        initSeekBarListener();
    }

    /**
     * 设置进度条的监听拖动
     */
    private void initSeekBarListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar holds milliseconds because startPlayback sets its max to the duration.
                // The seek happens only while playing, so dragging while paused moves the bar but
                // leaves the player position unchanged.
                isSeeking = false;
                if (mediaPlayer != null && isPlaying) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
            }
        });
    }

    @Override
    public void initObservers() {
        // A cached file is reused; otherwise it is downloaded to this same path before preparing.
        audioFile = new File(AppDirs.getQuranDir(), "names.mp3");
        if (audioFile.exists()) {
            preparePlayer();
        } else {
            downloadAudio(audioFile);
        }
    }

    /**
     * 下载音频文件，完成后准备播放
     */
    private void downloadAudio(File nameFile) {
        downloadTask = StorageDownloader.getInstance().downloadNamesAudio(nameFile,
                new StorageDownloader.DownloadListener() {
                    @Override
                    public void onProgress2(double progress, long current, long total) {
                        // A fractional percentage is truncated, for example 42.7 shows as 42.
                        updateDownloadProgress((int) progress);
                    }

                    @Override
                    public void onComplete() {
                        // The download has finished, so the play button returns and the player is
                        // prepared from the new file.
                        if (downloadLayout != null) downloadLayout.setVisibility(View.GONE);
                        if (playButton != null) playButton.setVisibility(View.VISIBLE);
                        preparePlayer();
                    }

                    @Override
                    public void onFailure2(Exception exception) {
                        // The play button is restored; because no file exists, a later click shows
                        // the loading message.
                        if (downloadLayout != null) downloadLayout.setVisibility(View.GONE);
                        if (playButton != null) playButton.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void updateDownloadProgress(final int percent) {
        // Posted to the UI thread because the download listener may report off it; the play button
        // stays hidden while progress shows.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playButton.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.VISIBLE);
                downloadProgressBar.setProgress(percent);
                progressText.setText("" + percent);
            }
        });
    }

    private void preparePlayer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (downloadLayout != null) downloadLayout.setVisibility(View.GONE);
                if (playButton != null) playButton.setImageResource(R.drawable.msl_bofang_01);
            }
        });
        // One player is reused across calls; reset below returns it to idle so the data source can
        // be set again.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    AppLogger.debug("mediaPlayer--onError");
                    return false;
                }
            });
        }
        // Cleared before the new prepare so clicks are rejected until onPrepared runs.
        isPrepared = false;
        mediaPlayer.reset();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isPrepared = true;
            }
        });
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(audioFile.getAbsolutePath());
            // prepareAsync returns at once; onPrepared flips isPrepared later, and a failure here
            // only prints the trace and leaves isPrepared false.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Resets only when the bar is past 98 percent of its max; with a 200000 ms track
                // the threshold is 196000 by integer arithmetic.
                if (seekBar != null && seekBar.getProgress() > seekBar.getMax() * 98 / 100) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resetPlayback();
                        }
                    });
                }
            }
        });
    }

    private void resetPlayback() {
        // Returns to the start, stops the ticking timer and clears the time labels and bar.
        if (mediaPlayer != null) mediaPlayer.seekTo(0);
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        isPlaying = false;
        playButton.setImageResource(R.drawable.msl_bofang_01);
        seekBar.setProgress(0);
        currentTimeView.setText("00:00");
        totalTimeView.setText("00:00");
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen always pauses audio.
        pausePlayback();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_names_play:
                EventTracker.getInstance().createEvent("e_names99_play").send();
                handlePlayClick();
                break;
            default:
                break;
        }
    }

    /**
     * 文件已存在且已准备好则切换播放状态，否则提示正在加载
     */
    private void handlePlayClick() {
        if (audioFile.exists() && isPrepared) {
            togglePlayback();
        } else {
            ToastHelper.show(this, R.string.file_loading, Toast.LENGTH_SHORT);
        }
    }

    private void togglePlayback() {
        if (isPlaying) {
            pausePlayback();
        } else {
            startPlayback();
        }
    }

    private void pausePlayback() {
        isPlaying = false;
        // isPlaying is cleared first, so the handler stops highlighting even if the player was not
        // running.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playButton.setImageResource(R.drawable.msl_bofang_01);
            }
        });
        // The timer is not cancelled here; its task keeps ticking but returns early while the
        // player is not playing.
        if (progressTimer != null) {
            //清除掉Timer定时任务队列中所有已取消的任务
            progressTimer.purge();
        }
    }

    private void startPlayback() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playButton.setImageResource(R.drawable.msl_zanting_01);
            }
        });
        isPlaying = true;
        // The bar's max becomes the duration in milliseconds, matching the positions the timer
        // writes.
        if (seekBar != null) seekBar.setMax(mediaPlayer.getDuration());
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (totalTimeView != null)
                    totalTimeView.setText(DateFormatUtils.formatDuration(mediaPlayer.getDuration()));
            }
        });
        // Any previous timer is cancelled before a new one is created, so only one task ticks.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new Timer();
        // Starts immediately and repeats every 10 ms.
        progressTimer.schedule(new ProgressTimerTask(this), 0, 10);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The download is cancelled only if it has not finished yet.
        if (downloadTask != null && !downloadTask.isComplete()) {
            downloadTask.cancel();
        }
        if (null != progressTimer) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    static class PlaybackHandler extends Handler {

        private WeakReference<NamesActivity> activityRef;

        PlaybackHandler(NamesActivity activity) {
            this.activityRef = new WeakReference<NamesActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages arriving after the activity is collected are dropped.
            NamesActivity activity = activityRef.get();
            if (activity == null) return;

            switch (msg.what) {
                case 100: {
                    // Message 100 carries the row index from LevelTable; -1 means no row, and an
                    // unchanged row is skipped to avoid rescrolling and repeating the event.
                    int position = (int) msg.obj;
                    if (activity.isPlaying && position != -1 && activity.adapter.getSelectedPosition() != position) {
                        activity.namesList.scrollToPosition(position);
                        activity.adapter.setSelectedPosition(position);

                        EventTracker.getInstance().createEvent("e_names_play_event")
                                .put("chapter", String.valueOf(position))
                                .put("localTime", DateFormatter.getLocalTime())
                                .send();
                    }
                }
                break;
                case 200: {
                    // Message 200 carries the current time in ms, with -1 as the default when the
                    // key is absent.
                    Bundle b = (Bundle) msg.obj;
                    int currentTime = b.getInt("currentTime", -1);
                    if (currentTime != -1) {
                        activity.currentTimeView.setText(DateFormatUtils.formatDuration(currentTime));
                        // This catches an end of track the completion listener may miss: the
                        // player has stopped and the bar is past 98 percent.
                        if (null != activity.mediaPlayer && !activity.mediaPlayer.isPlaying() && activity.seekBar.getProgress() > activity.seekBar.getMax() * 98 / 100) {
                            //播放已停止且进度超过98%时，恢复到初始状态
                            activity.playButton.setImageResource(R.drawable.msl_bofang_01);
                            activity.mediaPlayer.pause();
                            activity.mediaPlayer.seekTo(0);
                            activity.isPlaying = false;
                            activity.adapter.setSelectedPosition(-1);
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * 后台定时任务，跟踪当前播放时间
     */
    static class ProgressTimerTask extends TimerTask {

        private WeakReference<NamesActivity> activityRef;

        ProgressTimerTask(NamesActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            final NamesActivity activity = activityRef.get();
            // Ticks are skipped while the user drags, after the player is released, or once the
            // activity is gone.
            if (activity == null || activity.isSeeking || activity.mediaPlayer == null) {
                return;
            }
            try {
                // isPlaying and getDuration are wrapped because MediaPlayer throws
                // IllegalStateException in some states, such as during reset.
                if (!activity.mediaPlayer.isPlaying()) return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            int currentTime;
            int duration;
            try {
                duration = activity.mediaPlayer.getDuration();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            currentTime = activity.mediaPlayer.getCurrentPosition();
            // The bar position is set here; the row and time labels are updated through the
            // handler messages below.
            activity.seekBar.setProgress(currentTime);
            // The duration and current position select the row to highlight; the handler treats a
            // result of -1 as no row.
            int position = LevelTable.lookupLevel(duration, currentTime);
            Message msg = Message.obtain();
            msg.what = 100;
            msg.obj = position;
            activity.handler2.sendMessage(msg);
            Bundle bundle = new Bundle();
            bundle.putInt("currentTime", currentTime);
            msg = Message.obtain();
            msg.what = 200;
            msg.obj = bundle;
            activity.handler2.sendMessage(msg);
        }
    }

}
