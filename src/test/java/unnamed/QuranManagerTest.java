/*
 * Runs QuranManager over the shipped quran.sqlite and assets. RxJava's new-thread and main-thread
 * schedulers are replaced with trampoline, so work that would run in the background finishes on
 * the test thread, and callbacks fill plain lists before the next line runs. setUp clears the
 * translation and transliteration ids before initialize, so every test starts from the choice
 * initialize makes for empty settings. tearDown restores the schedulers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dranonor.muslim.qibla.quran.model.AyaBookmarkModel;
import com.dranonor.muslim.qibla.quran.model.ChapterAyaListItemModel;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules of the Quran data the screens rest on, over the shipped quran.sqlite and assets.
 */
@RunWith(RobolectricTestRunner.class)
public class QuranManagerTest {
    private Context context;
    private QuranManager quran;

    @Before
    public void setUp() {
        // Trampoline runs each task on the calling thread in order, so loadChapterItems has
        // delivered its rows before the asserts read the lists.
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        context = RuntimeEnvironment.getApplication();
        quran = QuranManager.getInstance(context);
        // Empty ids make initialize choose its own defaults, which the first test checks.
        AppSettings.getInstance().setTranslationId("");
        AppSettings.getInstance().setTransliterationId("");
        quran.initialize(context);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void startPicksTheCountrysTranslationPresentInTheDatabaseAndTheBuiltInTransliteration() {
        assertEquals("en_placeholder", AppSettings.getInstance().getTranslationId());
        assertEquals("quran_en_transliteration", AppSettings.getInstance().getTransliterationId());
        // The shipped data gives 114 suras and 30 juz.
        assertEquals(114, quran.getChapters().size());
        assertEquals(30, quran.getJuzs().size());
    }

    @Test
    public void referenceSearchTakesASuraOrASuraAndAyaWithAnySeparator() {
        // A bare number means a whole sura, and sura 112 has 4 ayat.
        assertEquals(4, quran.searchAyas(context, "112").size());
        // Each of these separators splits sura from aya, and every term must find exactly 113:4.
        for (String term : new String[]{"113-4", "113.4", "113 4", "113_4", "113,4"}) {
            List<AyaBookmarkModel> found = quran.searchAyas(context, term);
            assertEquals(term, 1, found.size());
            assertEquals(113, found.get(0).getSura());
            assertEquals(4, found.get(0).getAya());
        }
        // an aya the sura does not have finds nothing
        assertEquals(0, quran.searchAyas(context, "112:9").size());
    }

    @Test
    public void suraRowsGetTheOpeningHeaderExceptSuras1And9AndJuzHeadersAtTheirAya() {
        List<ChapterAyaListItemModel> sura112 = new ArrayList<>();
        quran.loadChapterItems(112, sura112::addAll);
        // Sura 112 gives its opening header row, view type 1, plus 4 ayat, for 5 rows.
        assertEquals(5, sura112.size());
        assertEquals(1, sura112.get(0).getViewType());

        List<ChapterAyaListItemModel> sura1 = new ArrayList<>();
        quran.loadChapterItems(1, sura1::addAll);
        // juz 1 starts at 1:1, then the seven ayat
        assertEquals(8, sura1.size());
        // View type 3 marks a juz header and 2 an aya row. The header row carries its juz, with id
        // 1.
        assertEquals(3, sura1.get(0).getViewType());
        assertEquals(1, sura1.get(0).getJuz().getId());
        assertEquals(2, sura1.get(1).getViewType());
    }

    @Test
    public void timecodesGiveAnAyasStartAndTheAyaPlayingAtAPosition() {
        AppSettings.getInstance().setAudioRecitation("saad-al-ghamdi");
        // The timecodes are reloaded after the recitation changes, so the lookups below use the
        // new recitation.
        quran.reloadTimecodes(context);
        // the shipped timecodes start an aya every second
        assertEquals(2000, quran.getTimecodeMillis(context, 112, 3));
        // findTimecodeIndex gives the aya playing at a position: 500 ms is in aya 1 and 2500 ms in
        // aya 3. A position past the end gives the last aya, 4.
        assertEquals(1, quran.findTimecodeIndex(context, 112, 500));
        assertEquals(3, quran.findTimecodeIndex(context, 112, 2500));
        assertEquals(4, quran.findTimecodeIndex(context, 112, 60000));
    }
}
