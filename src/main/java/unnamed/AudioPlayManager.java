/*
 * Plays one audio source at a time through a single Android MediaPlayer, either a raw resource id
 * given as an Integer or a path or URL given as a String, and reports state codes and periodic
 * progress to one listener. play() both starts and toggles. A new source resets to idle and builds
 * a player; the same source pauses, seeks or resumes depending on the current state. For String
 * sources the prepared callback starts playback, seeks to the stored position and starts a Timer
 * that polls the position every progressInterval milliseconds. That stored position is shared by
 * play, seek, the timer task and the completion callback.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayManager {
    private static final String TAG = "AudioPlayManagerV2";

    /**
     * State codes kept in state; the code only compares them for equality, so the gaps between the
     * numbers carry no meaning.
     */
    public static final int IJK_STATE_IDLE = 0;
    public static final int IJK_STATE_PREPARING = 10;
    public static final int IJK_STATE_PREPARED = 20;
    public static final int IJK_STATE_PLAYING = 25;
    public static final int IJK_STATE_PAUSED = 30;
    public static final int IJK_STATE_COMPLETED = 35;
    public static final int IJK_STATE_STOPPED = 40;
    public static final int IJK_STATE_ERROR = 50;

    private Context context;
    private int state = IJK_STATE_IDLE;
    /**
     * Timer period in milliseconds between progress polls; 50 gives about 20 polls per second
     * while playing.
     */
    private int progressInterval = 50;
    private MediaPlayer player;
    /**
     * A new play() argument is compared with equals, so an equal String path or an equal boxed
     * resource id counts as the same source and toggles instead of restarting.
     */
    private Object source;
    //定时器，定时更新播放进度
    private Timer timer;
    /**
     * When true the timer keeps updating the position but stops sending onProgress.
     */
    private boolean progressPaused;

    //播放的进度
    private int position = -1;
    private PlayStateListener listener;

    public AudioPlayManager(Context context) {
        this.context = context.getApplicationContext();
    }

    //播放和暂停
    public void play(Object source, int position) {
        // The stored position is in milliseconds, the unit of MediaPlayer.seekTo and
        // getCurrentPosition, and starts at -1. A null source is ignored with no state change.
        Log.d(TAG, String.valueOf(source));
        if (source == null) {
            return;
        }
        // A first or different source stops current playback if it is playing and resets to idle,
        // and a negative position means start at 0. For example play(path, 3000) on a new path
        // stores 3000 for the prepared callback to seek to.
        if (this.source == null || !this.source.equals(source)) {
            this.source = source;
            if (state == IJK_STATE_PLAYING) {
                stop();
            }
            //状态修改
            state = IJK_STATE_IDLE;
            this.position = 0;
            if (position >= 0) {
                this.position = position;
            }
        }
        //如果state为0，需要创建player
        if (state == IJK_STATE_IDLE) {
            createPlayer();
        } else if (player != null) {
            //是播放状态，当前传入的进度也有效
            if (state == IJK_STATE_PLAYING && player.isPlaying()) {
                if (position >= 0) {
                    this.position = position;
                    //产生seek事件
                    player.seekTo(this.position);
                } else {
                    updateState(IJK_STATE_PAUSED);
                    player.pause();
                    // A cancelled Timer cannot be scheduled again, which is why resuming below
                    // creates a new one.
                    timer.cancel();
                }
            } else if (state != IJK_STATE_PAUSED && state != IJK_STATE_COMPLETED) {
                // Reached for PREPARING, PREPARED, STOPPED, ERROR, or PLAYING when the player is
                // not really playing. A synchronous prepare() is tried, and if it throws the
                // player is released and rebuilt from the source. A player halted by stop() needs
                // this prepare before it can start again.
                try {
                    player.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                    updateState(IJK_STATE_IDLE);
                    player.release();
                    player = null;
                    createPlayer();
                }
            } else {
                // Resume from PAUSED or COMPLETED: starts, then seeks to the stored position,
                // which is 0 after completion because the completion callback resets it.
                player.start();
                updateState(IJK_STATE_PLAYING);
                //恢复播放时产生seek
                player.seekTo(this.position);
                //定时更新进度
                timer = new Timer();
                timer.schedule(createProgressTask(), 0, progressInterval);
            }
        }
    }

    /**
     * Only Integer and String sources are handled; any other type leaves the state unchanged.
     * MediaPlayer.create returns an already prepared player, while the String path ends in
     * prepareAsync, whose result arrives in the prepared listener. If the String setup throws, the
     * exception is only printed and the state is not changed.
     */
    private void createPlayer() {
        if (source instanceof Integer) {
            if (player != null) {
                player.release();
            }
            player = MediaPlayer.create(context, (Integer) source);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            updateState(IJK_STATE_PREPARING);
            attachListeners();
        } else if (source instanceof String) {
            //优先创建player
            if (player == null) {
                player = new MediaPlayer();
            } else {
                try {
                    // reset() returns an existing player to its idle state so setDataSource can be
                    // called again; if reset itself throws, a fresh player replaces it.
                    player.reset();
                } catch (Exception e) {
                    player.release();
                    player = new MediaPlayer();
                }
            }
            try {
                player.setDataSource(String.valueOf(source));
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.prepareAsync();
                updateState(IJK_STATE_PREPARING);
                attachListeners();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止音频
     */
    public void stop() {
        // Acts only while actually playing; other states leave the player untouched. The position
        // goes back to 0 so a later resume starts from the beginning.
        if (player != null && state == IJK_STATE_PLAYING && player.isPlaying()) {
            player.stop();
            this.position = 0;
            updateState(IJK_STATE_STOPPED);
            timer.cancel();
        }
    }

    /**
     * 音频播放监听事件
     */
    private void attachListeners() {
        //播放完成
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Rewinds the stored position to 0 so the next play() of the same source resumes
                // from the start.
                Log.d(TAG, "onCompletion");
                updateState(IJK_STATE_COMPLETED);
                if (timer != null) {
                    timer.cancel();
                }
                position = 0;
            }
        });

        //开始播放
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                Log.d(TAG, "onPrepared");
                // PREPARED carries the duration in milliseconds as info and the pending start
                // position as extra. It is sent just before start(), and PLAYING replaces it at
                // once.
                dispatchStateChange(IJK_STATE_PREPARED, player.getDuration(), position);
                player.start();
                updateState(IJK_STATE_PLAYING);
                if (position >= 0) {
                    player.seekTo(position);
                }
                //定时更新进度
                timer = new Timer();
                timer.schedule(createProgressTask(), 0, progressInterval);
            }
        });

        //异常信息
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                Log.d(TAG, "onError,what=" + what + ",extra=" + extra);
                // Emits STOPPED and then ERROR if the player was still playing, otherwise only
                // ERROR. Returning false makes MediaPlayer also call the completion listener, so
                // the state ends as COMPLETED with the position at 0.
                if (AudioPlayManager.this.player != null && AudioPlayManager.this.player.isPlaying()) {
                    AudioPlayManager.this.player.stop();
                    updateState(IJK_STATE_STOPPED);
                }
                updateState(IJK_STATE_ERROR);
                //return false，报错之后不结束，外层会进行结束监听事件
                return false;
            }
        });

        //当前缓存的百分比
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

            }
        });
    }

    //进度条拖动
    public void seek(int position) {
        // The position is always stored; it is applied at once only after preparation, otherwise
        // the prepared callback seeks to it.
        this.position = position;
        if (player != null && state != IJK_STATE_IDLE && state != IJK_STATE_PREPARING) {
            player.seekTo(position);
        }
    }

    /**
     * Runs on the Timer's own thread, so onProgress is called off the main thread. The position is
     * read from the player only while it is really playing; otherwise the last stored value is
     * reported.
     */
    private TimerTask createProgressTask() {
        return new TimerTask() {
            @Override
            public void run() {
                if (state == IJK_STATE_PLAYING && player != null) {
                    try {
                        if (player.isPlaying()) {
                            position = player.getCurrentPosition();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (listener != null && state == IJK_STATE_PLAYING && !progressPaused) {
                    listener.onProgress(position);
                }
            }
        };
    }

    /**
     * 分发播放状态变化
     */
    private void dispatchStateChange(int state, Object info, Object extra) {
        this.state = state;
        if (listener != null) {
            listener.onStateChanged(state, info, extra);
        }
    }

    private void updateState(int state) {
        this.state = state;
        if (listener != null) {
            listener.onStateChanged(state, null, null);
        }
    }

    public void setOnPlayStateChangeListener(PlayStateListener listener) {
        this.listener = listener;
    }

    public void setProgressPaused(boolean progressPaused) {
        this.progressPaused = progressPaused;
    }

    /**
     * Cancels the timer, removes the completion and error callbacks before releasing the player,
     * and clears the context.
     */
    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (player != null) {
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.release();
            player = null;
        }
        context = null;
    }

    /**
     * Receives the position in milliseconds from the timer thread, plus every state change; info
     * and extra are null except for PREPARED.
     */
    public interface PlayStateListener {
        void onProgress(int position);

        void onStateChanged(int state, Object info, Object extra);
    }
}
