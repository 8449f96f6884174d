package unnamed;

import com.dranonor.muslim.qibla.quran.model.QuranChapterModel;

/**
 * Holds one chapter model; the reference is set once in the constructor.
 */
public class ChapterHolder {

    private QuranChapterModel chapter;

    public ChapterHolder(QuranChapterModel chapter) {
        this.chapter = chapter;
    }

    public QuranChapterModel getChapter() {
        return chapter;
    }
}
