/*
 * Works over the shipped hisnul database. Before each test, setUp puts the file in place and opens
 * it through DatabaseProvider, so every test reads through the same handle. The tests check how
 * chapters are grouped under tabs, that favourites toggle by equality, and that the dua of the day
 * is kept until a forced pick. They also check that a forced pick returns even when the item table
 * has been emptied.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dranonor.muslim.qibla.doa.DoaTitleModel;
import com.dranonor.muslim.qibla.doa.DuasAyaModel;
import com.dranonor.muslim.qibla.doa.detail.DoaFavoriteModel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The hisnul tables read through the one database handle: tab grouping, favourites, dua of the day.
 */
@RunWith(RobolectricTestRunner.class)
public class HisnulRepositoryTest {

    @Before
    public void setUp() {
        // The file is put in place before getDatabase(true) is called, so the hisnul tables are
        // there from the first query.
        AssetUtils.ensureDatabaseCopied("hisnul_v3_v2.sqlite", 868352);
        DatabaseProvider.getInstance().getDatabase(true);
    }

    @Test
    public void tabsGroupCategoriesInTheirOrderEachFollowedByItsChapters() {
        Map<Integer, List<DoaTitleModel>> map = HisnulRepository.getInstance().getTitleMap();
        assertEquals(4, map.size());
        // tab 1 lists categories 2, 4 (and 11, absent here) in that order
        List<DoaTitleModel> family = map.get(1);
        // Rows come as a category name followed by its chapters, then the next category and its
        // chapters. The two categories present here give 5 rows in all.
        assertEquals("Family", family.get(0).getName());
        assertEquals("For parents", family.get(1).getName());
        assertEquals("Meals", family.get(2).getName());
        assertEquals(5, family.size());
        assertEquals(4, map.get(2).size());
    }

    @Test
    public void toggleAddsThenRemovesTheSameDuaOfTheSameChapter() {
        HisnulRepository repository = HisnulRepository.getInstance();
        // No chapter name is passed to this constructor, yet the returned entry carries one. The
        // second argument is what getId later reports, 12.
        List<DoaFavoriteModel> favorites = repository.toggleFavorite(new DoaFavoriteModel(6, 12));
        assertEquals(1, favorites.size());
        assertEquals(12, favorites.get(0).getId());
        assertEquals("Before eating", favorites.get(0).getChapterName());
        // A different favourite adds a second entry rather than replacing the first.
        assertEquals(2, repository.toggleFavorite(new DoaFavoriteModel(7, 13)).size());
        // an equal favourite, not the same object, removes it
        favorites = repository.toggleFavorite(new DoaFavoriteModel(6, 12));
        // Only the matching entry is removed, so the one with id 13 is left.
        assertEquals(1, favorites.size());
        assertEquals(13, favorites.get(0).getId());
    }

    @Test
    public void duaOfTheDayIsAShippedDuaWithItsChapterAndKeptUntilForced() {
        Context context = RuntimeEnvironment.getApplication();
        // Passing true forces a fresh pick. The result carries its chapter name and a non-empty
        // getTrans text.
        DuasAyaModel aya = HisnulRepository.getInstance().getRandomAya(context, true);
        assertNotNull(aya.getChapterName());
        assertTrue(aya.getTrans().length() > 0);
        // Without forcing, the very same object comes back, so the pick is held in memory rather
        // than drawn again on each call.
        assertSame(aya, HisnulRepository.getInstance().getRandomAya(context, false));
    }

    @Test
    public void duaOfTheDayReturnsWhenNoDuaIsLeftToPick() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        // Deleting through the shared handle leaves no dua to pick from.
        DatabaseProvider.getInstance().getDatabase().execSQL("DELETE FROM hisnul_items");
        // The pick runs on its own thread so that a pick which never ends cannot hang the test
        // runner. Only the time limit below decides the outcome.
        Future<DuasAyaModel> pick = Executors.newSingleThreadExecutor().submit(() -> HisnulRepository.getInstance().getRandomAya(context, true));
        // throws a TimeoutException if the pick never ends
        pick.get(10, TimeUnit.SECONDS);
    }
}
