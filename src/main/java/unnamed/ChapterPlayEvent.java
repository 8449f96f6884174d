/*
 * Holds the chapter given at construction and returns it unchanged; subscribers read which chapter
 * started playing.
 */
package unnamed;

import com.dranonor.muslim.qibla.quran.model.QuranChapterModel;

/**
 * EventBus event posted when a chapter starts playing; carries that chapter.
 */
public class ChapterPlayEvent {

    private QuranChapterModel chapter;

    public ChapterPlayEvent(QuranChapterModel chapter) {
        this.chapter = chapter;
    }

    public QuranChapterModel getChapter() {
        return chapter;
    }
}
