/*
 * Checks, under Robolectric, how WallpaperManager2 turns the JSON wallpaper config held by
 * AppSettings into an ordered list of categories and their items. The first test writes a config
 * by hand and reads back which categories survive, their order, their lock state and their item
 * ids and file names. The second test lets the manager fill the config itself, then waits for a
 * file to appear on disk before it counts items. Both tests call saveWallpaperDir before anything
 * else. Both share the AppSettings and WallpaperManager2 singletons across tests, so each test's
 * outcome depends on the stored config being reset after the previous one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dranonor.muslim.qibla.wallpaper.model.WallPaperCategoryModel;
import com.dranonor.muslim.qibla.wallpaper.model.WallpaperItemModel;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Categories from the saved config over the bundled files: cover needed, order, reward lock,
 * excluded files.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperManager2Test {

    @After
    public void tearDown() {
        // the settings singleton outlives a test's application
        AppSettings.getInstance().setLocalWallpaperConfig("");
    }

    @Test
    public void categoriesNeedACoverComeByPositionAndARewardOpensTheCategoryOfItsId() {
        Context context = RuntimeEnvironment.getApplication();
        WallpaperManager2.getInstance().saveWallpaperDir(context);
        // Three entries are written. The assertions below expect night (position 0, cover 9) to be
        // left out. They expect sky (position 1) and garden (position 2) to come back in that
        // order.
        AppSettings.getInstance().setLocalWallpaperConfig("["
                + "{\"id\":5,\"title\":\"garden\",\"name\":\"G\",\"position\":2,\"max\":3,\"cover\":2,\"action\":2,\"excludeFiles\":[2]},"
                + "{\"id\":6,\"title\":\"sky\",\"name\":\"S\",\"position\":1,\"max\":1,\"cover\":1},"
                + "{\"id\":7,\"title\":\"night\",\"name\":\"N\",\"position\":0,\"max\":2,\"cover\":9}]");
        List<WallPaperCategoryModel> categories = WallpaperManager2.getInstance().loadCategories(context, false);
        assertEquals(2, categories.size());
        assertEquals("S", categories.get(0).getName());
        assertFalse(categories.get(0).isAdLock());
        // Garden is the only entry that carries an action, and it is expected to start locked. Sky
        // is expected to start open.
        assertTrue(categories.get(1).isAdLock());

        // The reward is keyed by the category id as a string, "5". The fresh loadCategories call
        // below must see it, so the test needs the lock state to be read again on every load.
        AppSettings.getInstance().markWallpaperAdRewarded("5");
        WallPaperCategoryModel garden = WallpaperManager2.getInstance().loadCategories(context, false).get(1);
        assertFalse(garden.isAdLock());
        List<WallpaperItemModel> items = WallpaperManager2.getInstance().getCategoryItems(garden);
        // Garden has max 3 and excludeFiles [2], so it is expected to yield files 1 and 3. Index 1
        // is therefore file 3, with the id garden_3 and the save name garden_3.jpg.
        assertEquals(2, items.size());
        assertEquals("garden_3", items.get(1).getId());
        assertEquals("garden_3.jpg", items.get(1).getSaveName());
    }

    @Test
    public void theConfigComesFromTheAssetAndAWallpaperNotBundledIsFetchedFromStorage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WallpaperManager2.getInstance().saveWallpaperDir(context);
        // The test writes no config of its own here. After this call the stored config must
        // already name the sky entry.
        WallpaperManager2.getInstance().loadWallpaperConfig(context, true);
        assertTrue(AppSettings.getInstance().getLocalWallpaperConfig().contains("\"sky\""));
        File fetched = new File(AppDirs.getWallpaperDir() + "sky", "4.jpg");
        // The loop polls up to 100 times, 20 ms apart, which is about 2 s in all. Each round idles
        // the main looper so that work posted to it runs. The loop stops early once sky/4.jpg
        // exists.
        for (int i = 0; i < 100 && !fetched.exists(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Index 0 assumes sky sorts first in the config loaded above.
        WallPaperCategoryModel sky = WallpaperManager2.getInstance().loadCategories(context, false).get(0);
        assertEquals(4, WallpaperManager2.getInstance().getCategoryItems(sky).size());
    }
}
