/*
 * Keeps one open SQLite handle, its greenDAO wrapper and session, and the path it was opened at.
 * Every getter goes through getDatabase, which reopens when asked or when the database path
 * changed, and then tries to take in the hisnul tables. The copy is retried on each call until it
 * has once succeeded for the current handle. All methods that touch the handle run under
 * getDatabase's lock.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caltezo.BaseApplication;
import com.dranonor.muslim.qibla.db.generate.DoaFavoriteDBModelDao;
import com.dranonor.muslim.qibla.db.generate.QuranChapterDBModelDao;
import com.dranonor.muslim.qibla.db.generate.QuranJuzDBModelDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The one database handle of the app: databases/quran.sqlite, into which the tables of
 * databases/hisnul_v3_v2.sqlite are taken once that file has been copied, so the Quran and the
 * hisnul tables are read through the same handle (and listed in its sqlite_master).
 */
public class DatabaseProvider {

    private static final String QURAN_DB = "quran.sqlite";
    private static final String HISNUL_DB = "hisnul_v3_v2.sqlite";

    private static DatabaseProvider instance;

    /**
     * Closed and replaced on each open, so only one connection is ever kept.
     */
    private SQLiteDatabase sqLiteDatabase;
    /**
     * The path of the file currently open; getDatabase compares it with the current database path
     * on every call.
     */
    private String openedPath;
    private Database database;
    private DaoSession daoSession;
    /**
     * Reset to false on each open and set true only after all missing hisnul tables were copied
     * without error.
     */
    private boolean hisnulTaken;

    private DatabaseProvider() {
    }

    public static synchronized DatabaseProvider getInstance() {
        if (instance == null) {
            instance = new DatabaseProvider();
        }
        return instance;
    }

    public Database getDatabase() {
        return getDatabase(false);
    }

    /**
     * reopen opens the file again, as needed after it was deleted and copied anew; the file is also
     * opened again when the app's database folder is another one.
     */
    public synchronized Database getDatabase(boolean reopen) {
        // The path check catches a changed database folder; reopen forces a fresh open even when
        // nothing changed.
        if (reopen || database == null
                || !BaseApplication.getContext().getDatabasePath(QURAN_DB).getPath().equals(openedPath)) {
            open();
        }
        // Runs on every call until it succeeds, so a hisnul file copied after the first open is
        // still taken in at the next call.
        if (!hisnulTaken) {
            takeHisnulTables();
        }
        return database;
    }

    public QuranChapterDBModelDao getChapterDao() {
        // Called for its side effect: it opens the file and creates daoSession if needed.
        getDatabase();
        return daoSession.getQuranChapterDBModelDao();
    }

    public QuranJuzDBModelDao getJuzDao() {
        getDatabase();
        return daoSession.getQuranJuzDBModelDao();
    }

    public DoaFavoriteDBModelDao getDoaFavoriteDao() {
        getDatabase();
        return daoSession.getDoaFavoriteDBModelDao();
    }

    private void open() {
        // DAOs obtained before a reopen belong to the old session and its closed handle.
        if (sqLiteDatabase != null) {
            sqLiteDatabase.close();
        }
        Context context = BaseApplication.getContext();
        File file = context.getDatabasePath(QURAN_DB);
        // openOrCreateDatabase creates the file but not its folder, so the folder is made first.
        file.getParentFile().mkdirs();
        sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(file, null);
        openedPath = file.getPath();
        database = new StandardDatabase(sqLiteDatabase);
        // The favourites table is created with ifNotExists true, so reopening an existing file
        // keeps its rows.
        DoaFavoriteDBModelDao.createTable(database, true);
        daoSession = new DaoSession(database);
        // A newly opened file may still lack the hisnul tables, so they are looked for again.
        hisnulTaken = false;
    }

    /**
     * Copies each table of the hisnul file that the main file lacks; waits while that file has
     * not been copied yet.
     */
    private void takeHisnulTables() {
        File hisnul = BaseApplication.getContext().getDatabasePath(HISNUL_DB);
        // While the hisnul file is absent, nothing is done and hisnulTaken stays false.
        if (!hisnul.exists()) {
            return;
        }
        try {
            // The path is bound as a parameter, so it is passed through unchanged whatever
            // characters it holds.
            database.execSQL("ATTACH DATABASE ? AS hisnul", new Object[]{hisnul.getPath()});
            try {
                for (String table : tablesOf("hisnul")) {
                    // main is listed afresh for each table. A table already in main, such as one
                    // copied before a failure, is skipped, so a rerun never copies a table twice.
                    if (!tablesOf("main").contains(table)) {
                        // CREATE TABLE AS SELECT copies the columns and rows but no indexes, keys
                        // or constraints; the table names are double-quoted.
                        database.execSQL("CREATE TABLE main.\"" + table + "\" AS SELECT * FROM hisnul.\"" + table + "\"");
                    }
                }
                // Reached only when every table was handled. An exception leaves the flag false,
                // so the next getDatabase tries again.
                hisnulTaken = true;
            } finally {
                // DETACH runs in finally so that a failed copy does not leave hisnul attached,
                // which would make the next ATTACH under that name fail.
                database.execSQL("DETACH DATABASE hisnul");
            }
        } catch (Exception e) {
            // Failures, including a failing DETACH, are only logged, and getDatabase still returns
            // the handle.
            AppLogger.logException(e);
        }
    }

    private List<String> tablesOf(String schema) {
        List<String> tables = new ArrayList<>();
        // The schema name is joined into the SQL text; callers pass only "main" or "hisnul". Names
        // beginning with sqlite and the android_metadata table are left out, so they are never
        // copied.
        Cursor cursor = database.rawQuery("SELECT name FROM " + schema + ".sqlite_master WHERE type = 'table'"
                + " AND name NOT LIKE 'sqlite%' AND name <> 'android_metadata'", null);
        try {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return tables;
    }
}
