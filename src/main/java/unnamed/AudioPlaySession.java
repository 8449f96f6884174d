/*
 * Holds the settings of one playback request: the chapter, its local audio path and remote URL, a
 * start and end time, a repeat count, a progress value and a play mode. It only stores values; its
 * one piece of logic compares chapters by id.
 */
package unnamed;

import com.dranonor.muslim.qibla.manager.play.AudioPlayService;
import com.dranonor.muslim.qibla.quran.model.QuranChapterModel;

public class AudioPlaySession {
    //音频文件地址
    private String audioPath;

    private String audioUrl;

    private AudioPlayService.PlayMode playListener;

    //开始和结束的时间戳
    private int startTime;
    private int endTime;

    //重复的次数
    private int repeatCount;
    private int progress;

    private QuranChapterModel chapter;

    /**
     * Compares chapter ids only. It returns false when no chapter is set, and the argument must
     * not be null.
     */
    public boolean isSameChapter(QuranChapterModel ayats) {
        if (chapter == null) {
            return false;
        }
        return ayats.getChapterId() == chapter.getChapterId();
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Requires a chapter to have been set, since the id is read without a null check.
     */
    public int getChapterId() {
        return chapter.getChapterId();
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public AudioPlayService.PlayMode getPlayListener() {
        return playListener;
    }

    public void setPlayListener(AudioPlayService.PlayMode playListener) {
        this.playListener = playListener;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public QuranChapterModel getChapter() {
        return chapter;
    }

    public void setChapter(QuranChapterModel chapter) {
        this.chapter = chapter;
    }

}
