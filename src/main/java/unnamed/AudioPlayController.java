/*
 * Wraps an AudioPlayManager built in the constructor and relays its callbacks to one
 * PlayerCallback. Progress ticks become onAyahChanged, the prepared state becomes
 * onProgressUpdated with a paragraph index and time, and every other state goes to onPlayerEvent.
 * The last reported state is cached for getState, and play, seek, pause and stop pass straight
 * through to the manager.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.dranonor.muslim.qibla.manager.play.AudioPlayService;

/**
 * 对基本服务的包装
 */
public class AudioPlayController {

    private Context context;
    /**
     * Stays 0 until the manager reports its first state change.
     */
    private int state;
    private AudioPlayService.PlayerCallback listener;

    private AudioPlayManager player;

    public AudioPlayController(Context context, AudioPlayService.PlayerCallback playCallback) {
        this.context = context;
        this.listener = playCallback;

        //初始化
        player = new AudioPlayManager(context);

        initPlayListener();
    }

    private void initPlayListener() {
        player.setOnPlayStateChangeListener(new AudioPlayManager.PlayStateListener() {
            @Override
            public void onProgress(int current) {
                if (listener != null) {
                    listener.onAyahChanged(current);
                }
            }

            @Override
            public void onStateChanged(int state, Object msg, Object extra) {
                Log.e("AudioPlayController","onStateChange,state="+state+",extra="+msg);
                // Assigned before dispatch, so getState already returns the new state inside the
                // callback.
                AudioPlayController.this.state = state;
                //进度更新状态
                if(state == AudioPlayManager.IJK_STATE_PREPARED){
                    // When msg and extra are present they must be Integer, or the casts throw. A
                    // missing msg leaves both values at 0, and extra is only read when msg is
                    // present.
                    int paragraphIndex = 0, time = 0;
                    if (msg != null) {
                        paragraphIndex = (Integer) msg;
                        if (extra != null) {
                            time = (Integer) extra;
                        }
                    }
                    if(listener != null){
                        listener.onProgressUpdated(paragraphIndex,time);
                    }
                } else {
                    if(listener!= null){
                        listener.onPlayerEvent(state, msg);
                    }
                }
            }
        });
    }

    public int getState() {
        return state;
    }

    /**
     * Neither release() nor stop() sets player to null.
     */
    public void release() {
        if (player != null) {
            player.release();
        }
    }

    public void setProgressPaused(boolean pause) {
        if (player != null) {
            player.setProgressPaused(pause);
        }
    }

    public void seekTo(int time) {
        if (player != null) {
            player.seek(time);
        }
    }

    public void play(Object paramObj, int progress) {
        if (player != null) {
            player.play(paramObj, progress);
        }
    }

    public void play(Object paramObj) {
        if (player != null) {
            player.play(paramObj, -1);
        }
    }


    public void stop() {
        if (player != null) {
            player.stop();
        }
    }
}
