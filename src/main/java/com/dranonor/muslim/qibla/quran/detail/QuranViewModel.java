/*
 * Holds the playback and download state the screen observes as LiveData. The player callbacks
 * write the progress, duration, playing, download progress, timecode and player-event values,
 * while page state, chapter and highlighted aya are not written by any method here. Callbacks
 * reach the fields through the lazy getters, so a value written before anyone observes is kept in
 * the same instance a later observer receives. Reset, finish and progress notifications are not
 * stored: they pass straight to the Runnable and listener installed with setFinishCallback and
 * setSeekListener.
 */
package com.dranonor.muslim.qibla.quran.detail;

import com.almelia.base.BaseViewModel;
import com.dranonor.muslim.qibla.manager.play.AudioPlayService;
import com.dranonor.muslim.qibla.quran.model.QuranChapterModel;

import unnamed.PlaybackControlListener;
import unnamed.NavState;
import unnamed.AudioPlayManager;
import android.arch.lifecycle.MutableLiveData;

/**
 * Bridges the audio player and downloader to the screen: each callback is turned into a MutableLiveData
 * update or forwarded to a callback the screen installs.
 */
public class QuranViewModel extends BaseViewModel implements PlaybackControlListener, AudioPlayService.PlayerCallback {
    /**
     * progress 播放back的序号   可以是ayah也可以是page
     * position播放进度
     */
    private MutableLiveData<NavState> pageState;
    private MutableLiveData<QuranChapterModel> chapter;

    private MutableLiveData<Integer> progress;
    private MutableLiveData<Boolean> playing;
    private MutableLiveData<Integer> duration;


    private MutableLiveData<Integer> downloadProgress;


    /**
     * Each MutableLiveData is created on first access, so observers and setters share one instance; not
     * synchronized, so access is expected from one thread.
     */
    public MutableLiveData<NavState> getPageState() {
        if (pageState == null) {
            pageState = new MutableLiveData<>();
        }
        return pageState;
    }

    public MutableLiveData<QuranChapterModel> getChapter() {
        if (chapter == null) {
            chapter = new MutableLiveData<>();
        }
        return chapter;
    }

    public MutableLiveData<Boolean> getPlaying() {
        if (playing == null) {
            playing = new MutableLiveData<>();
        }
        return playing;
    }

    public MutableLiveData<Integer> getProgress() {
        if (progress == null) {
            progress = new MutableLiveData<>();
        }
        return progress;
    }

    public MutableLiveData<Integer> getDuration() {
        if (duration == null) {
            duration = new MutableLiveData<>();
        }
        return duration;
    }


    public MutableLiveData<Integer> getDownloadProgress() {
        if (downloadProgress == null) {
            downloadProgress = new MutableLiveData<>();
        }
        return downloadProgress;
    }
    private MutableLiveData<Object> playerEvent;

    public MutableLiveData<Object> getPlayerEvent() {
        if (playerEvent == null) {
            playerEvent = new MutableLiveData<>();
        }
        return playerEvent;
    }

    /**
     * The playback position in milliseconds, which the screen maps to the aya being recited.
     */
    private MutableLiveData<Integer> timecode;

    public MutableLiveData<Integer> getTimecode() {
        if (timecode == null) {
            timecode = new MutableLiveData<>();
        }
        return timecode;
    }

    private MutableLiveData<Integer> highlightedAyaPosition;

    public MutableLiveData<Integer> getHighlightedAyaPosition() {
        if (highlightedAyaPosition == null) {
            highlightedAyaPosition = new MutableLiveData<>();
        }
        return highlightedAyaPosition;
    }

    /**
     * Forwards only obj and ignores the mode argument, so observers of the player event cannot
     * tell which mode produced it.
     */
    @Override
    public void onModeChanged(AudioPlayService.PlayMode mode, Object obj) {
        getPlayerEvent().setValue(obj);
    }

    @Override
    public void onProgressUpdated(int current, int total) {
        getDuration().setValue(current);
        getProgress().setValue(total);
    }

    /**
     * Uses postValue rather than setValue, so this callback may arrive off the main thread; the
     * values reach observers later on the main thread, whereas the setValue calls in the other
     * callbacks must run on the main thread.
     */
    @Override
    public void onAyahChanged(int ayah) {
        getProgress().postValue(ayah);
        getTimecode().postValue(ayah);
    }


    /**
     * Any what other than the playing constant yields false; obj is not used.
     */
    @Override
    public void onPlayerEvent(int what, Object obj) {
        getPlaying().setValue(what == AudioPlayManager.IJK_STATE_PLAYING);
    }

    @Override
    public void onDownloadProgress(int progress) {
        getDownloadProgress().setValue(progress);
    }


    /**
     * Only one callback is held: a later setFinishCallback replaces it, and passing null turns
     * resets into no-ops.
     */
    private Runnable finishCallback;

    public void setFinishCallback(Runnable finishCallback) {
        this.finishCallback = finishCallback;
    }


    @Override
    public void onPlaybackReset() {
        if (finishCallback != null) {
            finishCallback.run();
        }
    }


    /**
     * Receives the finish and progress calls relayed by onFinish and onProgress; while it is null
     * those calls are dropped rather than queued, so it must be set before playback events start.
     */
    private PlaybackControlListener seekListener;

    public void setSeekListener(PlaybackControlListener seekListener) {
        this.seekListener = seekListener;
    }


    @Override
    public void onFinish() {
        if (seekListener != null) {
            seekListener.onFinish();
        }
    }

    /**
     * Same null guard as onFinish: progress values that arrive before setSeekListener is called
     * are lost.
     */
    @Override
    public void onProgress(int progress) {
        if(this.seekListener !=null){
            seekListener.onProgress(progress);
        }
    }


}
