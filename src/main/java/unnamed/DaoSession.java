/*
 * Wires the three generated DAOs to one database. Each DAO is built from its own DaoConfig over
 * that database and told about this session, then registered under its model class.
 * DatabaseProvider builds a new session each time it opens the file, and hands out DAOs only
 * through it.
 */
package unnamed;

import com.dranonor.muslim.qibla.db.generate.DoaFavoriteDBModelDao;
import com.dranonor.muslim.qibla.db.generate.QuranChapterDBModelDao;
import com.dranonor.muslim.qibla.db.generate.QuranJuzDBModelDao;
import com.dranonor.muslim.qibla.db.model.DoaFavoriteDBModel;
import com.dranonor.muslim.qibla.db.model.QuranChapterDBModel;
import com.dranonor.muslim.qibla.db.model.QuranJuzDBModel;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO session over the app database: the chapter, juz and dua favourite DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final QuranChapterDBModelDao quranChapterDBModelDao;
    private final QuranJuzDBModelDao quranJuzDBModelDao;
    private final DoaFavoriteDBModelDao doaFavoriteDBModelDao;

    public DaoSession(Database db) {
        super(db);
        // All three DAOs share this session and the same database handle.
        quranChapterDBModelDao = new QuranChapterDBModelDao(new DaoConfig(db, QuranChapterDBModelDao.class), this);
        quranJuzDBModelDao = new QuranJuzDBModelDao(new DaoConfig(db, QuranJuzDBModelDao.class), this);
        doaFavoriteDBModelDao = new DoaFavoriteDBModelDao(new DaoConfig(db, DoaFavoriteDBModelDao.class), this);

        // registerDao links each model class to its DAO, so AbstractDaoSession's entity-based
        // methods, such as insert or load, find the right DAO.
        registerDao(QuranChapterDBModel.class, quranChapterDBModelDao);
        registerDao(QuranJuzDBModel.class, quranJuzDBModelDao);
        registerDao(DoaFavoriteDBModel.class, doaFavoriteDBModelDao);
    }

    public QuranChapterDBModelDao getQuranChapterDBModelDao() {
        return quranChapterDBModelDao;
    }

    public QuranJuzDBModelDao getQuranJuzDBModelDao() {
        return quranJuzDBModelDao;
    }

    public DoaFavoriteDBModelDao getDoaFavoriteDBModelDao() {
        return doaFavoriteDBModelDao;
    }
}
