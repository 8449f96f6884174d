/*
 * Makes database files in the app's database directory under Robolectric and checks that
 * DatabaseProvider gives out a single handle that reaches tables in two separate files. The order
 * of steps matters: quran.sqlite is written first, the handle is opened with getDatabase(true),
 * and only then is hisnul_v3_v2.sqlite created. This covers the hisnul file appearing after the
 * handle already exists. A final favourite toggle checks that a write through HisnulRepository
 * works over that same handle.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranonor.muslim.qibla.doa.detail.DoaFavoriteModel;

import java.io.File;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The one database handle sees the Quran tables of quran.sqlite and, once hisnul_v3_v2.sqlite has
 * been copied (after the handle was first opened, as at first start), the hisnul tables too.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseProviderTest {

    /**
     * Opens or creates a file at the path Android uses for this database name. The parent
     * directories are created first so the file can be made in a fresh Robolectric app, where the
     * databases directory may not exist yet.
     */
    private static SQLiteDatabase create(Context context, String name) {
        File file = context.getDatabasePath(name);
        file.getParentFile().mkdirs();
        return SQLiteDatabase.openOrCreateDatabase(file, null);
    }

    @Test
    public void quranAndHisnulTablesAreSeenThroughOneHandle() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase quran = create(context, "quran.sqlite");
        quran.execSQL("CREATE TABLE quran_simple (sura INTEGER, aya INTEGER, text TEXT)");
        quran.execSQL("INSERT INTO quran_simple VALUES (1, 1, 'aya one')");
        // The file is closed before the provider opens it, so the table and row are on disk when
        // it does.
        quran.close();

        Database db = DatabaseProvider.getInstance().getDatabase(true);
        // No hisnul file exists yet, so the repository must report the table as missing rather
        // than fail.
        assertFalse(HisnulRepository.getInstance().tableExists(context, "hisnul_items"));

        SQLiteDatabase hisnul = create(context, "hisnul_v3_v2.sqlite");
        hisnul.execSQL("CREATE TABLE hisnul_chapters (_id INTEGER, category_id INTEGER, en TEXT)");
        hisnul.execSQL("CREATE TABLE hisnul_items (_id INTEGER, chapterid INTEGER, ar TEXT, trans TEXT, en TEXT, ref TEXT)");
        hisnul.execSQL("INSERT INTO hisnul_chapters VALUES (3, 1, 'Morning')");
        hisnul.execSQL("INSERT INTO hisnul_items VALUES (1, 3, 'ar', 'trans', 'en', 'ref')");
        hisnul.close();

        assertTrue(HisnulRepository.getInstance().tableExists(context, "hisnul_items"));
        // This cross join of one row from each file returns a row only if both tables are visible
        // through one connection, so a single cursor reads the aya text and the chapter name
        // together.
        Cursor cursor = DatabaseProvider.getInstance().getDatabase().rawQuery(
                "select A.text, B.en from quran_simple A, hisnul_chapters B", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("aya one", cursor.getString(0));
        assertEquals("Morning", cursor.getString(1));
        cursor.close();
        // The handle opened before the hisnul file existed is still the one returned, so reaching
        // the new tables needed no new handle.
        assertEquals(db, DatabaseProvider.getInstance().getDatabase());

        // a favourite is written through the DAO and read back joined with its hisnul chapter
        List<DoaFavoriteModel> favorites = HisnulRepository.getInstance().toggleFavorite(new DoaFavoriteModel(1, 3, "Morning"));
        // One toggle on an empty favourite list gives exactly one entry.
        assertEquals(1, favorites.size());
        assertEquals("Morning", favorites.get(0).getChapterName());
    }
}
