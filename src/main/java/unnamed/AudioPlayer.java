/*
 * Plays one audio source, either a raw resource id (Integer) or a path or URL (String), through a
 * single MediaPlayer driven by togglePlayback. The state field holds the current state, and each
 * change goes to the optional PlayStateListener. togglePlayback creates and prepares the player
 * when idle, pauses when playing, and resumes from seekPosition when paused or completed. The
 * prepared, completion and error listeners move the state on. While playing, a Timer task samples
 * the position every progressInterval milliseconds into seekPosition and reports it through the
 * single-argument callback. seekPosition is in milliseconds except during preparing, when
 * onPrepared treats it as a percentage.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayer {
    /**
     * togglePlayback handles an Integer as a raw resource id and a String as a path or URL.
     */
    private Object source;
    private MediaPlayer mediaPlayer;
    /**
     * Last known playback position in milliseconds, or a percentage when set while preparing;
     * reset to 0 on completion.
     */
    private int seekPosition;
    // one of AudioPlayManager's IJK_STATE_* values; preparing also covers buffering
    private int state = AudioPlayManager.IJK_STATE_IDLE;
    /**
     * Milliseconds between progress samples and reports.
     */
    private int progressInterval = 50;

    private PlayStateListener stateListener;

    private Timer progressTimer;

    private Context appContext;

    public AudioPlayer(Context context) {
        appContext = context.getApplicationContext();
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public void togglePlayback() {
        if (source == null) return;
        if(state==AudioPlayManager.IJK_STATE_IDLE){
            if (source instanceof Integer) {
                // MediaPlayer.create returns an already prepared player; its prepared event still
                // reaches onPrepared, as the listeners are attached below before this looper runs it.
                mediaPlayer = MediaPlayer.create(appContext, (Integer) source);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            } else if (source instanceof String) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                try {
                    mediaPlayer.setDataSource(String.valueOf(source));
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reports PREPARING with the current duration; onPrepared later moves the state to
            // PREPARED and then PLAYING.
            notifyState(AudioPlayManager.IJK_STATE_PREPARING, mediaPlayer.getDuration());
            attachListeners();
        }else if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                // Pausing cancels the timer, and seekPosition keeps the last sampled position for
                // the resume below.
                setState(AudioPlayManager.IJK_STATE_PAUSED);
                mediaPlayer.pause();
                progressTimer.cancel();
            } else {
                if (state == AudioPlayManager.IJK_STATE_PAUSED || state == AudioPlayManager.IJK_STATE_COMPLETED) {
                    setState(AudioPlayManager.IJK_STATE_PLAYING);
                    // Resume restarts at seekPosition, which is 0 after completion, so a completed
                    // track plays from the start.
                    mediaPlayer.start();
                    mediaPlayer.seekTo(seekPosition);
                    progressTimer = new Timer();
                    progressTimer.schedule(createProgressTask(), 0, progressInterval);
                } else {
                    // Any other state, such as STOPPED or ERROR, calls prepare again; if it
                    // throws, the player is released and the state returns to IDLE, so the next
                    // toggle builds a new player.
                    try {
                        mediaPlayer.prepare();
                    } catch (Exception e) {
                        e.printStackTrace();
                        setState(AudioPlayManager.IJK_STATE_IDLE);
                        try {
                            mediaPlayer.release();
                        } catch (Exception ex) {
                            AppLogger.error(ex);
                        }
                        mediaPlayer = null;
                    }
                }
            }
        }
    }

    private void attachListeners() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                AppLogger.debug("onCompletion");
                setState(AudioPlayManager.IJK_STATE_COMPLETED);
                if (progressTimer != null) {
                    progressTimer.cancel();
                }
                // Reset so the next resume starts from the beginning.
                seekPosition = 0;
            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                AppLogger.debug("onPrepared");
                // while buffering, the seek position is a percentage of the duration
                if (state == AudioPlayManager.IJK_STATE_PREPARING && seekPosition > 0) {
                    // E.g. 25 with a 200,000 ms duration becomes 50,000 ms.
                    seekPosition = (int) (mp.getDuration() * seekPosition / 100f);
                }

                // The listener receives the duration and the start position, both in milliseconds.
                notifyState(AudioPlayManager.IJK_STATE_PREPARED, mp.getDuration(), seekPosition);
                mp.start();
                if (seekPosition > 0) {
                    mp.seekTo(seekPosition);
                }
                setState(AudioPlayManager.IJK_STATE_PLAYING);
                progressTimer = new Timer();
                progressTimer.schedule(createProgressTask(), 0, progressInterval);
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                AppLogger.debug("onError,what=" + what + ",extra=" + extra);
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    setState(AudioPlayManager.IJK_STATE_STOPPED);
                }
                setState(AudioPlayManager.IJK_STATE_ERROR);
                // Returning false makes MediaPlayer also call the completion listener, so the
                // state then moves on to COMPLETED.
                return false;
            }
        });
    }

    public void seekTo(int progress) {
        // While preparing the value is only stored for onPrepared to convert; otherwise the player
        // seeks at once in milliseconds.
        seekPosition = progress;
        if (mediaPlayer != null && state != AudioPlayManager.IJK_STATE_PREPARING) {
            mediaPlayer.seekTo(progress);
        }
    }

    private TimerTask createProgressTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread; the position is sampled only while the player is
                // actually playing.
                if (state == AudioPlayManager.IJK_STATE_PLAYING && mediaPlayer != null && mediaPlayer.isPlaying()) {
                    seekPosition = mediaPlayer.getCurrentPosition();
                }
                if (stateListener != null && state == AudioPlayManager.IJK_STATE_PLAYING) {
                    // Sends the position in milliseconds, not a state constant, through the
                    // single-argument overload.
                    stateListener.onStateChanged(seekPosition);
                }
            }
        };
    }

    /**
     * Each of the three helpers updates state before notifying, so a listener that reads it sees
     * the new value.
     */
    private void notifyState(int type, Object data, Object data2) {
        state = type;
        if (stateListener != null) {
            stateListener.onStateChanged(type, data, data2);
        }
    }

    private void notifyState(int type, Object data) {
        state = type;
        if (stateListener != null) {
            stateListener.onStateChanged(type, data,null);
        }
    }

    private void setState(int type) {
        state = type;
        if (stateListener != null) {
            stateListener.onStateChanged(type,null,null);
        }
    }

    public void setOnPlayStateChangeListener(PlayStateListener listener) {
        this.stateListener = listener;
    }

    public void stop() {
        if (mediaPlayer != null) {
            // The player is stopped only when it is playing, paused or completed; the state
            // becomes STOPPED either way, which halts progress reports because the timer task
            // checks for PLAYING.
            if (mediaPlayer.isPlaying() || state == AudioPlayManager.IJK_STATE_PAUSED || state == AudioPlayManager.IJK_STATE_COMPLETED) {
                mediaPlayer.stop();
                if (progressTimer != null) {
                    progressTimer.purge();
                }
            }
            setState(AudioPlayManager.IJK_STATE_STOPPED);
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        appContext = null;
    }


    /**
     * The three-argument method gets state changes with optional data; the one-argument method
     * gets the playback position from the progress timer.
     */
    public interface PlayStateListener {
        void onStateChanged(int state, Object data, Object data2);

        void onStateChanged(int state);
    }
}
