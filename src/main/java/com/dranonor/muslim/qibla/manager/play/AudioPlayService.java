/*
 * Runs Quran chapter audio as a bound background service: clients get it through LocalBinder and
 * register PlayerCallback listeners. playChapter resolves an audio URL from the cache or from
 * cloud storage and hands it to an AudioPlayController. The controller's callback, built in
 * initPlayer, updates the shared AudioPlaySession and fans events out to every listener. That
 * callback also carries out per-aya repeat, the end-of-chapter action and listening-time
 * analytics. initPlayer must run before any play call, because every playback path dereferences
 * player; onCreate does this. playState stays null until the first playChapter.
 */
package com.dranonor.muslim.qibla.manager.play;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.dranonor.muslim.qibla.quran.model.QuranChapterModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppLogger;
import unnamed.AppSettings;
import unnamed.PlaybackControlListener;
import unnamed.AudioCacheManager;
import unnamed.AudioPlayManager;
import unnamed.AudioPlayController;
import unnamed.AudioPlaySession;
import unnamed.CloudStorageManager;
import unnamed.EventTracker;
import unnamed.AudioCacheListener;
import unnamed.QuranManager;
import unnamed.UrlCallback;

/**
 * 音频播放的后台服务
 */
public class AudioPlayService extends Service implements AudioCacheListener, PlaybackControlListener {

    /**
     * Handed to every binding client so it can call the service's public methods directly.
     */
    private LocalBinder binder = new LocalBinder();

    private Context context;

    private AudioPlayController player;

    private AudioPlaySession playState;

    /**
     * Holds registered listeners without duplicates; addAudioPlayerCallbackListener and
     * removeAudioPlayerCallbackListener change it under the service's monitor.
     */
    private List<PlayerCallback> listeners = Collections.synchronizedList(new ArrayList<PlayerCallback>());

    private StopReceiver stopReceiver;

    /**
     * Static flag readable without binding; it is recomputed after each player event and cleared
     * in onDestroy.
     */
    public static boolean isAudioPlaying = false;

    /**
     * Milliseconds of playing accumulated since the last analytics report; reportPlayDuration
     * resets it to zero.
     */
    private long playDuration;

    /**
     * Wall-clock time the current playing interval began, or 0 when no interval is open.
     */
    private long playStartTime;

    /**
     * 播放类型
     */
    public enum PlayMode {
        SURA, NAME99, ADAHA
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        stopReceiver = new StopReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dranonor.muslim.qibla.PLAYER_STOP");
        // Lets any component stop sura playback by broadcast; onDestroy unregisters this receiver.
        registerReceiver(stopReceiver, filter);
        initPlayer();
    }

    private void initPlayer() {
        // Every player notification passes through this callback, which updates playState before
        // forwarding, so listeners reading the session see current values.
        player = new AudioPlayController(this, new PlayerCallback() {
            @Override
            public void onProgressUpdated(int duration, int progress) {
                // The reported duration becomes the session's end time, which also serves as the
                // end of the last aya for repeat handling.
                playState.setEndTime(duration);
                playState.setProgress(progress);
                AppLogger.debug("duration=" + duration + ",progress=" + progress);
                if (listeners != null) {
                    for (PlayerCallback l : listeners) {
                        l.onProgressUpdated(duration, progress);
                    }
                }
            }

            @Override
            public void onAyahChanged(int ayahNumber) {
                playState.setProgress(ayahNumber);
                if (PlayMode.SURA == playState.getPlayListener()) {
                    // A value of 0 disables per-aya repeat; otherwise it is the number of extra
                    // plays of each aya.
                    int maxRepeat = AppSettings.getInstance().getRepeatJuzMethodPosition();
                    if (maxRepeat != 0) {
                        // The incoming value is compared with millisecond timecodes below, so it
                        // is treated as a playback position; the 1-based aya index found here is
                        // stored as the start so resumePlayback can restart from this aya.
                        int selectedAyaIndex = QuranManager.getInstance(context).findTimecodeIndex(context, playState.getChapterId(), ayahNumber);
                        playState.setStartTime(selectedAyaIndex);

                        Double[] row = QuranManager.getInstance(context).getTimecodeRow(context, playState.getChapterId());
                        if (row == null) return;

                        //当前aya的开始和结束时间（毫秒）
                        double start = row[selectedAyaIndex - 1] * 1000 + 50;
                        // Start is the aya's timecode in seconds converted to ms plus 50; end is
                        // the next aya's timecode, or the chapter end for the last aya.
                        double end = (selectedAyaIndex >= playState.getChapter().getAyaCount()) ? playState.getEndTime() : row[selectedAyaIndex] * 1000;

                        // Example: row[index-1]=12.3 and row[index]=15.0 give start 12350 and end
                        // 15000; once the position reaches 14850 the repeat check fires.
                        AppLogger.debug("start=" + start + ",end=" + end + ",progress=" + (ayahNumber + 50) + ",PlayCount=" + playState.getRepeatCount());
                        //当前aya即将结束：未达到重复次数则回到开头，否则跳到下一aya
                        if (ayahNumber + 150 >= end) {
                            // Below the limit the count rises and playback jumps back to the aya
                            // start, returning before listeners hear of the aya change. At the
                            // limit the player seeks 50 ms past the end into the next aya and the
                            // count restarts.
                            if (playState.getRepeatCount() < maxRepeat) {
                                playState.setRepeatCount(playState.getRepeatCount() + 1);
                                player.seekTo((int) start);
                                return;
                            } else {
                                player.seekTo((int) end + 50);
                                playState.setRepeatCount(0);
                            }
                        }
                    }
                }
                // Reached when repeat is off, timecodes are found, or the aya has finished its
                // repeats.
                notifyAyahChanged(ayahNumber);
            }

            @Override
            public void onPlayerEvent(int state, Object data) {
                if (listeners != null) {
                    for (PlayerCallback l : listeners) {
                        l.onPlayerEvent(state, data);
                    }
                }
                // Playing is the same state isSuraPlaying treats as playing, so it starts the
                // timer; every other state closes the open interval and reports the total.
                if (state == AudioPlayManager.IJK_STATE_PLAYING) {
                    playStartTime = System.currentTimeMillis();
                } else {
                    //onError或其他结束都会统计播放时长
                    if (playStartTime != 0) {
                        playDuration += System.currentTimeMillis() - playStartTime;
                        playStartTime = 0;
                    }
                    reportPlayDuration();
                }
                // On completion of a sura: setting 1 replays the same chapter from its start, and
                // setting 2 signals listeners to reset.
                if (state == AudioPlayManager.IJK_STATE_COMPLETED && PlayMode.SURA == playState.getPlayListener()) {
                    int endMethod = AppSettings.getInstance().getPlayAtEndMethod();
                    if (endMethod == 1) {
                        play(playState.getChapter());
                    } else if (endMethod == 2) {
                        // With setting 2, chapter 114 returns here, before the reset and the
                        // isAudioPlaying refresh.
                        if (playState.getChapter().getChapterId() == 114) return;
                        onPlaybackReset();
                    }
                }
                // Analytics fire on every event that leaves the player playing a sura.
                isAudioPlaying = isSuraPlaying(PlayMode.SURA);
                if (isAudioPlaying) {
                    EventTracker.getInstance().createEvent("e_quran_detail_audio_start_playing")
                            .put("chapter", playState.getChapterId())
                            .put("recitation", playState.getAudioPath())
                            .send();
                }
            }

            @Override
            public void onPlaybackReset() {
                // Also called above for end setting 2, so listeners receive the reset through this
                // method.
                for (PlayerCallback l : listeners) {
                    l.onPlaybackReset();
                }
            }

            @Override
            public void onModeChanged(PlayMode mode, Object data) {

            }

            @Override
            public void onDownloadProgress(int progress) {

            }
        });
    }

    /**
     * Synchronized on the service, like add and remove, so a listener is not registered or removed
     * mid-notification.
     */
    public synchronized void notifyAyahChanged(final int ayahNumber) {
        if (listeners != null) {
            for (PlayerCallback l : listeners) {
                l.onAyahChanged(ayahNumber);
            }
        }
    }

    /**
     * 清空audioUrl，如果正在播放章节则重新开始播放。
     */
    public void resumePlayback() {
        // Clearing the URL makes the following playChapter call resolve the audio again rather
        // than reuse the old address.
        if (playState != null) playState.setAudioUrl(null);
        // Only restarts when a sura is actually playing; otherwise the cleared URL takes effect on
        // the next play.
        if (isSuraPlaying(PlayMode.SURA)) {
            player.stop();
            playChapter(playState.getChapter(), playState.getStartTime());
        }
    }

    /**
     * 标准的播放逻辑：如果URL有缓存将使用缓存的文件播放，否则网络获取播放。
     *
     * @param chapter 要播放的章节
     */
    public void play(QuranChapterModel chapter) {
        playChapter(chapter, 0);
    }

    /**
     * 自由播放章节的任意aya开始的功能，AyaNumber 代表开始播放的位置
     *
     * @param chapterModel 要播放的章节
     * @param ayahNumber   开始播放的位置, 默认从0
     */
    public void playChapter(QuranChapterModel chapterModel, final int ayahNumber) {
        // The session is created lazily and reused for every later chapter.
        if (playState == null) playState = new AudioPlaySession();
        playState.setPlayListener(PlayMode.SURA);

        // Aya 0 maps to -1, passed to the player as the start position; any other aya is converted
        // to its timecode in milliseconds.
        final int ayahProgress = (ayahNumber == 0) ? -1 : QuranManager.getInstance(context).getTimecodeMillis(context, chapterModel.getChapterId(), ayahNumber);
        // For the same chapter with a known URL, playback restarts at the new position without
        // touching repeat state or refetching.
        if (playState.isSameChapter(chapterModel) && !TextUtils.isEmpty(playState.getAudioUrl())) {
            startPlayback(playState.getAudioUrl(), ayahProgress);
        } else {
            // The recitation chosen in settings is read once and stored in the session, so the
            // cache check and fetch below use the same one.
            String bakPath = AppSettings.getInstance().getAudioRecitation();
            playState.setChapter(chapterModel);
            playState.setEndTime(0);
            playState.setRepeatCount(0);
            playState.setProgress(ayahProgress);
            playState.setStartTime(ayahNumber);
            playState.setAudioUrl(null);
            playState.setAudioPath(bakPath);
            // The previous audio is stopped before the new source is resolved, so nothing keeps
            // playing while the URL is fetched.
            player.stop();
            // The service is passed as the cache listener here and to getProxyUrl below, so cache
            // progress reaches onCacheProgress; onDestroy unregisters it.
            if (AudioCacheManager.getInstance().isAyaCached(getApplicationContext(), playState.getChapterId(), bakPath)) {
                String cachedUrl = AudioCacheManager.getInstance().getAyaProxyUrl(this, playState.getChapterId(), bakPath, this);
                playState.setAudioUrl(cachedUrl);
                startPlayback(cachedUrl, ayahProgress);
            } else {
                // Listeners are told the mode and chapter id before the network request, so they
                // can show a loading state.
                if (listeners != null) {
                    for (PlayerCallback l : listeners) {
                        l.onModeChanged(playState.getPlayListener(), playState.getChapterId());
                    }
                }
                EventTracker.getInstance().createEvent("e_quran_detail_audio_request_url")
                        .put("chapter", playState.getChapterId())
                        .put("recitation", bakPath)
                        .send();


                // The request is tagged with the chapter id, which is returned with the result.
                CloudStorageManager.getInstance().fetchDownloadUrl(
                        playState.getChapterId(),
                        QuranManager.getInstance(this).getAyaAudioPath(playState.getChapterId(), playState.getAudioPath()),
                        new UrlCallback<Integer>() {
                            @Override
                            public void onUrlReceived(String url, Integer data) {
                                // A result for a chapter other than the current one is dropped, so
                                // a slow fetch cannot start the wrong audio after the user
                                // switched chapters.
                                if (playState.getChapterId() != data) return;
                                notifyDownloadComplete(url);
                                // Playback goes through a cache proxy URL, and that proxy URL is
                                // what onCacheProgress compares against.
                                String proxyUrl = AudioCacheManager.getInstance().getProxyUrl(AudioPlayService.this, url, AudioPlayService.this);
                                playState.setAudioUrl(proxyUrl);
                                EventTracker.getInstance().createEvent("e_quran_detail_audio_request_playing")
                                        .put("chapter", playState.getChapterId())
                                        .put("recitation", playState.getAudioPath())
                                        .send();
                                startPlayback(proxyUrl, ayahProgress);
                            }

                            @Override
                            public void onUrlFailure(Exception e, Integer data) {
                                // Listeners hear of the failure as they hear of a player error.
                                if (listeners != null) {
                                    for (PlayerCallback l : listeners) {
                                        l.onPlayerEvent(AudioPlayManager.IJK_STATE_ERROR, e);
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * 开始播放音频。
     */
    private void startPlayback(String audioUrl, int ayaProgress) {
        player.play(audioUrl, ayaProgress);
    }

    /**
     * 如果该URL已完整缓存，通知监听者下载进度为100
     */
    private void notifyDownloadComplete(String audioUrl) {
        // Only an already fully cached URL produces a 100 report here; partial downloads report
        // through onCacheProgress.
        if (AudioCacheManager.getInstance().isCached(this, audioUrl)) {
            if (listeners != null) {
                for (PlayerCallback l : listeners) {
                    l.onDownloadProgress(100);
                }
            }
        }
    }

    public synchronized void addAudioPlayerCallbackListener(PlayerCallback listener) {
        // Duplicate registrations are ignored, so each listener receives each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeAudioPlayerCallbackListener(PlayerCallback listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The receiver is unregistered and the player released before the final duration report,
        // which stays safe because reportPlayDuration touches neither.
        if (stopReceiver != null) unregisterReceiver(stopReceiver);

        player.release();
        listeners.clear();
        AudioCacheManager.getInstance().unregisterListener(this, this);
        reportPlayDuration();
        isAudioPlaying = false;
    }

    private void reportPlayDuration() {
        // Zero means nothing was played since the last report, so no event is sent.
        if (playDuration > 0) {
            EventTracker.getInstance().createEvent("e_quran_detail_audio_play_duration")
                    .put("duration", playDuration)
                    .put("chapter", (playState == null) ? "" : playState.getChapterId())
                    .send();
            playDuration = 0;
        }
    }

    class StopReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared case-insensitively and only stops the player during sura
            // playback.
            if (null != intent.getAction() && intent.getAction().equalsIgnoreCase("com.dranonor.muslim.qibla.PLAYER_STOP") && isSuraPlaying(PlayMode.SURA)) {
                player.stop();
            }
        }
    }

    public boolean isSuraPlaying(PlayMode mode) {
        // True only while the player reports playing in the given mode; a null session or player
        // counts as not playing.
        return playState != null && mode == playState.getPlayListener() && player != null && player.getState() == AudioPlayManager.IJK_STATE_PLAYING;
    }

    public boolean isPreparingMode(PlayMode mode) {
        return (mode == playState.getPlayListener() && player.getState() == AudioPlayManager.IJK_STATE_PREPARING);
    }

    /**
     * Milliseconds as last reported by the player, or 0 before any session exists.
     */
    public int getChapterDuration() {
        if (playState != null) return playState.getEndTime();
        return 0;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCacheProgress(File file, String url, int progress) {
        // Only progress for the URL currently in the session is forwarded, so downloads of earlier
        // chapters are not shown.
        if (url.equals(playState.getAudioUrl())) {
            for (PlayerCallback l : listeners) {
                l.onDownloadProgress(progress);
            }
        }
    }

    /**
     * 播放逻辑控制接口，包括了回调数据都经由此接口传递
     */
    public interface PlayerCallback {

        /**
         * Duration and progress are in the player's time units, as forwarded from the controller.
         */
        void onProgressUpdated(int duration, int progress);

        void onAyahChanged(int ayahPosition);

        void onPlayerEvent(int type, Object data);

        void onModeChanged(PlayMode mode, Object data);

        void onPlaybackReset();

        void onDownloadProgress(int progress);

    }

    public class LocalBinder extends Binder {
        /**
         * Returns the live service instance, valid only while the client stays bound.
         */
        public AudioPlayService getService() {
            return AudioPlayService.this;
        }
    }


    public static class MediaControlReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    @Override
    public void onFinish() {
        // While paused, progress is held; onProgress below resumes it.
        player.setProgressPaused(true);
    }

    @Override
    public void onProgress(int percent) {
        // Resumes progress updates and seeks the player to the received value.
        player.setProgressPaused(false);
        player.seekTo(percent);
    }
}
