/*
 * Reads the dua data of an SQLite database through raw SQL and returns models for ayas, chapters,
 * categories and favourites. One lazily created instance is shared. Each reader fetches the
 * Database from DatabaseProvider at call time and returns an empty list, an empty map or null when
 * it is absent. Text columns are picked per call: the app language code, with "in" turned into
 * "id", is used as a column name when hasColumn finds it in the table and it is not "en";
 * otherwise the en column is read. Cursors are closed in finally blocks, and the row readers log
 * query errors and keep whatever rows were already collected.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.dranonor.muslim.qibla.db.generate.DoaFavoriteDBModelDao;
import com.dranonor.muslim.qibla.db.model.DoaFavoriteDBModel;
import com.dranonor.muslim.qibla.doa.DoaCategoryModel;
import com.dranonor.muslim.qibla.doa.DoaChapterModel;
import com.dranonor.muslim.qibla.doa.DoaTitleModel;
import com.dranonor.muslim.qibla.doa.DuasAyaModel;
import com.dranonor.muslim.qibla.doa.detail.DoaFavoriteModel;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.database.Database;

public class HisnulRepository {
    // ids that are never picked as the random aya
    private static final int[] excludedIds = { 51, 52, 54, 55, 56, 57, 58, 59, 60, 81 };
    /**
     * These are the category ids shown in each group, in display order. A category whose id is in
     * none of these arrays never reaches getCategoryMap's result, and an id listed twice would add
     * that category twice.
     */
    private int[] firstGroupIds = new int[]{ 1, 3 };
    private int[] secondGroupIds = new int[]{ 2, 4, 11 };
    private int[] thirdGroupIds = new int[]{ 6, 7, 8 };
    private int[] fourthGroupIds = new int[]{ 5, 9, 10 };
    // category ids shown in each group, by group index
    private int[][] groupIds = new int[][]{ this.firstGroupIds, this.secondGroupIds, this.thirdGroupIds, this.fourthGroupIds };
    /**
     * Holds the last aya accepted by getRandomAya. It lives as long as the singleton and is read
     * and written only inside that synchronized method.
     */
    private DuasAyaModel cachedAya;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile HisnulRepository instance;
    
    private HisnulRepository() {
    }
    
    /**
     * The first null check skips locking once the instance exists. The second, under the class
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static HisnulRepository getInstance() {
        if (HisnulRepository.instance == null) {
            synchronized (HisnulRepository.class) {
                if (HisnulRepository.instance == null) {
                    HisnulRepository.instance = new HisnulRepository();
                }
            }
        }
        return HisnulRepository.instance;
    }
    
    /**
     * synchronized so concurrent callers cannot run the search at the same time and overwrite
     * cachedAya halfway. A fresh search runs only when nothing is cached or isForce is true.
     */
    public synchronized DuasAyaModel getRandomAya(final Context ctx, final boolean isForce) {
        if (this.cachedAya != null && !isForce) {
            return this.cachedAya;
        }
        // Without the database or its hisnul_items table no row can be found, so the cached aya is
        // returned at once.
        if (DatabaseProvider.getInstance().getDatabase() == null || !this.tableExists(ctx, "hisnul_items")) {
            return this.cachedAya;
        }
        // Read once before the loop, so the whole search tests the same field.
        boolean isArabic = LocaleManager.getInstance(ctx).isArabic();
        // Tries each id once, in random order, until one gives a row with text in the shown
        // language. If no row has such text, the previously cached aya is returned.
        final List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < 267; ++i) {
            ids.add(i);
        }
        Collections.shuffle(ids);
        for (final int id : ids) {
            // ids fall in 0..266; id 0 and any missing _id make getAya return null and the next
            // id is tried.
            if (!this.isExcludedId(id)) {
                DuasAyaModel ayaModel = this.getAya(id);
                // Arabic users need ar text, others need trans text; a row missing the needed
                // field is skipped.
                if (ayaModel != null && ((isArabic && ayaModel.getArabText() != null && ayaModel.getArabText().length() > 0) || (!isArabic && ayaModel.getTrans() != null && ayaModel.getTrans().length() > 0))) {
                    this.cachedAya = ayaModel;
                    break;
                }
            }
        }
        return this.cachedAya;
    }
    
    /**
     * Joins one hisnul_items row with its hisnul_chapters row and maps it into a DuasAyaModel:
     * column 4 holds the localized text (or en), column 5 ref and column 6 the chapter name.
     * Returns null when the database is absent, no row matches or the query throws.
     */
    public DuasAyaModel getAya(final int id) {
        final Database database = DatabaseProvider.getInstance().getDatabase();
        if (database == null) {
            return null;
        }
        Cursor cursor = null;
        DuasAyaModel duasAyaModel = null;
        final String localeTag = AppInfoUtils.getLanguageCode();
        // the tables use "id" for Indonesian
        final String language = ("in".equalsIgnoreCase(localeTag) ? "id" : localeTag);
        String query;
        // The item text column and the chapter name column are chosen separately. With locale "in"
        // and an id column only in hisnul_items, the query reads A.id for the text but B.en for
        // the chapter name. For "en", both branches end up reading the en columns.
        if (this.hasColumn("hisnul_items", language) && !language.equals("en")) {
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("select A._id, A.chapterid, A.ar, A.trans, ");
            stringBuilder.append("A." + language);
            stringBuilder.append(", ref ");
            if (this.hasColumn("hisnul_chapters", language) && !language.equals("en")) {
                stringBuilder.append(",B." + language);
            }
            else {
                stringBuilder.append(",B.en");
            }
            // The id is concatenated into the inner join condition, which filters rows the same
            // way a where clause would, and only the first returned row is read.
            stringBuilder.append(" from hisnul_items A INNER JOIN hisnul_chapters B on A.chapterid=B._id and A._id = " + id);
            query = stringBuilder.toString();
        }
        else {
            final StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("select A._id, A.chapterid, A.ar, A.trans, A.en, A.ref");
            if (this.hasColumn("hisnul_chapters", language) && !language.equals("en")) {
                stringBuilder2.append(",B." + language);
            }
            else {
                stringBuilder2.append(",B.en");
            }
            stringBuilder2.append(" from hisnul_items A INNER JOIN hisnul_chapters B on A.chapterid=B._id and A._id = " + id);
            query = stringBuilder2.toString();
        }
        try {
            cursor = database.rawQuery(query, null);
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                // The constructor arguments follow the select order: _id, chapterid, ar, trans,
                // the localized text, ref.
                duasAyaModel = new DuasAyaModel(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5));
                // The chapter name is not a constructor argument, so it is set afterwards from
                // column 6.
                duasAyaModel.setChapterName(cursor.getString(6));
            }
        }
        catch (Exception e) {
            AppLogger.log(e);
        }
        finally {
            this.closeCursor(cursor);
        }
        return duasAyaModel;
    }
    
    /**
     * Returns the hisnul_items rows of one chapter in _id order, using the same text column choice
     * as getAya but with no join, so chapter names stay unset. A null database gives a new empty
     * list, and a failing query gives the rows read before the failure.
     */
    public List<DuasAyaModel> getAyasByChapter(final int chapter) {
        final List<DuasAyaModel> ayaList = new ArrayList<DuasAyaModel>();
        final Database database = DatabaseProvider.getInstance().getDatabase();
        if (database == null) {
            return new ArrayList<DuasAyaModel>();
        }
        final StringBuilder stringBuilder = new StringBuilder();
        String str = AppInfoUtils.getLanguageCode();
        if ("in".equalsIgnoreCase(str)) {
            str = "id";
        }
        if (this.hasColumn("hisnul_items", str) && !str.equals("en")) {
            stringBuilder.append("select _id, chapterid, ar, trans, ");
            stringBuilder.append(str);
            stringBuilder.append(", ref ");
            stringBuilder.append(" from hisnul_items where chapterid = " + chapter);
            stringBuilder.append(" order by _id");
        }
        else {
            stringBuilder.append("select _id, chapterid, ar, trans, en, ref");
            stringBuilder.append(" from hisnul_items where chapterid = " + chapter);
            stringBuilder.append(" order by _id");
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(stringBuilder.toString(), null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ayaList.add(new DuasAyaModel(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)));
                cursor.moveToNext();
            }
        }
        catch (Exception e) {
            AppLogger.log(e);
        }
        finally {
            this.closeCursor(cursor);
        }
        return ayaList;
    }
    
    /**
     * A linear scan of the ten excluded ids. getRandomAya calls it before querying, so excluded
     * ids cost no database access.
     */
    private boolean isExcludedId(final int id) {
        final int[] excludedIds = HisnulRepository.excludedIds;
        for (int length = excludedIds.length, i = 0; i < length; ++i) {
            if (id == excludedIds[i]) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Flattens each group of getCategoryMap into one display list: a title for a category, then
     * titles for its chapters, then the next category. For group 0 with categories 1 and 3, the
     * list is category 1, its chapters, category 3, its chapters. An empty category map gives an
     * empty title map.
     */
    public Map<Integer, List<DoaTitleModel>> getTitleMap() {
        final Map<Integer, List<DoaCategoryModel>> map = this.getCategoryMap();
        final Map<Integer, List<DoaTitleModel>> titleMap = new HashMap<Integer, List<DoaTitleModel>>();
        final Iterator<Map.Entry<Integer, List<DoaCategoryModel>>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<Integer, List<DoaCategoryModel>> entry = iterator.next();
            final List<DoaTitleModel> doaTitles = new ArrayList<DoaTitleModel>();
            final Iterator<DoaCategoryModel> iterator2 = entry.getValue().iterator();
            while (iterator2.hasNext()) {
                final DoaCategoryModel category = iterator2.next();
                doaTitles.add(new DoaTitleModel(category));
                final Iterator<DoaChapterModel> iterator3 = category.getChapters().iterator();
                while (iterator3.hasNext()) {
                    final DoaChapterModel chapter = iterator3.next();
                    doaTitles.add(new DoaTitleModel(chapter));
                }
            }
            titleMap.put(entry.getKey(), doaTitles);
        }
        return titleMap;
    }
    
    /**
     * Loads all categories and chapters and attaches to each category the chapters whose category
     * id equals its id. It then builds keys 0 to 3 from groupIds. If either query returns nothing,
     * including after an error, the map is empty rather than holding empty groups. Chapters whose
     * category id matches no category are dropped.
     */
    public Map<Integer, List<DoaCategoryModel>> getCategoryMap() {
        final Map<Integer, List<DoaCategoryModel>> map = new HashMap<Integer, List<DoaCategoryModel>>();
        final Database database = DatabaseProvider.getInstance().getDatabase();
        if (database == null) {
            return map;
        }
        // The code is passed unconverted, because the query builders map "in" to "id" themselves.
        final String languageCode = AppInfoUtils.getLanguageCode();
        final List<DoaCategoryModel> categoryList = this.queryCategories(database, languageCode);
        final List<DoaChapterModel> chapterList = this.queryChapters(database, languageCode);
        if (categoryList.size() == 0 || chapterList.size() == 0) {
            return map;
        }
        for (final DoaCategoryModel category : categoryList) {
            final List<DoaChapterModel> chapters = new ArrayList<DoaChapterModel>();
            category.setChapters(chapters);
            for (final DoaChapterModel chapter : chapterList) {
                if (category.getId() != chapter.getCategoryId()) {
                    continue;
                }
                chapters.add(chapter);
            }
        }
        for (int i = 0; i < this.groupIds.length; ++i) {
            final List<DoaCategoryModel> categoryModelList = new ArrayList<DoaCategoryModel>();
            for (int j = 0; j < this.groupIds[i].length; ++j) {
                for (final DoaCategoryModel categoryModel : categoryList) {
                    if (this.groupIds[i][j] == categoryModel.getId()) {
                        categoryModelList.add(categoryModel);
                    }
                }
            }
            map.put(i, categoryModelList);
        }
        return map;
    }
    
    private List<DoaCategoryModel> queryCategories(final Database database, final String language) {
        final List<DoaCategoryModel> list = new ArrayList<DoaCategoryModel>();
        final String query = this.buildCategoryQuery(language);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(new DoaCategoryModel(cursor.getInt(0), cursor.getString(1)));
                cursor.moveToNext();
            }
        }
        catch (Exception e) {
            // Unlike the other readers, which only log, the two list queries also send errors to
            // Bugly's CrashReport.
            CrashReport.postCatchedException(e);
            AppLogger.log(e);
        }
        finally {
            this.closeCursor(cursor);
        }
        return list;
    }
    
    private List<DoaChapterModel> queryChapters(final Database database, final String language) {
        final List<DoaChapterModel> list = new ArrayList<DoaChapterModel>();
        final String query = this.buildChapterQuery(language);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // The columns follow buildChapterQuery's select: _id, name, category_id.
                list.add(new DoaChapterModel(cursor.getInt(0), cursor.getString(1), cursor.getInt(2)));
                cursor.moveToNext();
            }
        }
        catch (Exception e) {
            CrashReport.postCatchedException(e);
            AppLogger.log(e);
        }
        finally {
            this.closeCursor(cursor);
        }
        return list;
    }
    
    /**
     * Reads the current favourites and adds or removes the given one, using its equals. It then
     * rewrites the whole favourites table through the DAO: deleteAll first, then one save per
     * remaining entry. getFavorites uses an inner join on hisnul_chapters, so a stored favourite
     * whose chapter has no row there is missing from the list and is not saved again. The returned
     * list is read back from the database, not taken from the in-memory list.
     */
    public List<DoaFavoriteModel> toggleFavorite(final DoaFavoriteModel doaFavoriteModel) {
        final List<DoaFavoriteModel> favoriteModels = this.getFavorites();
        if (favoriteModels.contains(doaFavoriteModel)) {
            favoriteModels.remove(doaFavoriteModel);
        }
        else {
            favoriteModels.add(doaFavoriteModel);
        }
        final DoaFavoriteDBModelDao dao = DatabaseProvider.getInstance().getDoaFavoriteDao();
        dao.deleteAll();
        for (final DoaFavoriteModel favoriteModel : favoriteModels) {
            final DoaFavoriteDBModel model = new DoaFavoriteDBModel();
            model.setChapterId(favoriteModel.getChapterId());
            model.setId(favoriteModel.getId());
            dao.save(model);
        }
        return this.getFavorites();
    }
    
    /**
     * Joins each hisnul_favorite row to its chapter to get the name. The name comes from the
     * language column when present and not en, otherwise from en.
     */
    public List<DoaFavoriteModel> getFavorites() {
        final List<DoaFavoriteModel> favoriteModels = new ArrayList<DoaFavoriteModel>();
        final Database database = DatabaseProvider.getInstance().getDatabase();
        if (database == null) {
            return favoriteModels;
        }
        final String localeTag = AppInfoUtils.getLanguageCode();
        final String language = ("in".equalsIgnoreCase(localeTag) ? "id" : localeTag);
        final StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("select A._id, A.chapterid");
        if (this.hasColumn("hisnul_chapters", language) && !language.equals("en")) {
            stringBuilder2.append(",B." + language);
        }
        else {
            stringBuilder2.append(",B.en");
        }
        stringBuilder2.append(" from hisnul_favorite A INNER JOIN hisnul_chapters B on A.chapterid=B._id");
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(stringBuilder2.toString(), null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                favoriteModels.add(new DoaFavoriteModel(cursor.getInt(0), cursor.getInt(1), cursor.getString(2)));
                cursor.moveToNext();
            }
        }
        catch (Exception e) {
            AppLogger.log(e);
        }
        finally {
            this.closeCursor(cursor);
        }
        return favoriteModels;
    }
    
    /**
     * Errors from close are logged and swallowed, so they cannot replace the result or exception
     * of the finally block that calls this.
     */
    private void closeCursor(final Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            }
            catch (Throwable throwable) {
                AppLogger.log(throwable);
            }
        }
    }
    
    /**
     * Converts "in" to "id" itself, because getCategoryMap passes the raw language code.
     */
    private String buildCategoryQuery(final String language) {
        final StringBuilder stringBuilder = new StringBuilder();
        String str = language;
        if ("in".equalsIgnoreCase(language)) {
            str = "id";
        }
        if (this.hasColumn("hisnul_categories", str) && !str.equals("en")) {
            stringBuilder.append("select _id, ");
            stringBuilder.append(str);
            stringBuilder.append(" from hisnul_categories");
            stringBuilder.append(" order by _id");
        }
        else {
            stringBuilder.append("select _id, en");
            stringBuilder.append(" from hisnul_categories  ");
            stringBuilder.append(" order by _id");
        }
        return stringBuilder.toString();
    }
    
    private String buildChapterQuery(final String language) {
        // Chapter id 0 means no filter, so every chapter is selected in _id order.
        return this.buildChapterQueryById(language, 0);
    }
    
    private String buildChapterQueryById(final String language, final int chapterId) {
        final StringBuilder stringBuilder = new StringBuilder();
        String str = language;
        if ("in".equalsIgnoreCase(language)) {
            str = "id";
        }
        if (this.hasColumn("hisnul_chapters", str) && !str.equals("en")) {
            stringBuilder.append("select _id, ");
            stringBuilder.append(str + ",");
            stringBuilder.append(" category_id from hisnul_chapters");
            if (chapterId > 0) {
                stringBuilder.append("where _id=" + chapterId);
            }
            stringBuilder.append(" order by _id");
        }
        else {
            stringBuilder.append("select _id, en,category_id");
            stringBuilder.append(" from hisnul_chapters");
            if (chapterId > 0) {
                stringBuilder.append("where _id=" + chapterId);
            }
            stringBuilder.append(" order by _id");
        }
        return stringBuilder.toString();
    }
    
    private boolean hasColumn(final String tableName, final String columnName) {
        final Database database = DatabaseProvider.getInstance().getDatabase();
        if (database == null) {
            return false;
        }
        final Cursor rawQuery = database.rawQuery("PRAGMA table_info(" + tableName + ")", null);
        if (rawQuery != null) {
            rawQuery.moveToFirst();
            while (!rawQuery.isAfterLast()) {
                if (rawQuery.getString(1).equals(columnName)) {
                    rawQuery.close();
                    return true;
                }
                rawQuery.moveToNext();
            }
            rawQuery.close();
        }
        return false;
    }
    
    /**
     * Looks the name up in sqlite_master with a bound parameter and returns true when at least one
     * row matches. A null database makes the call throw inside the try; like any other error, this
     * is logged and gives false.
     */
    public boolean tableExists(final Context context, final String table) {
        Cursor cursor = null;
        try {
            try {
                cursor = DatabaseProvider.getInstance().getDatabase().rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{ table });
                if (cursor.getCount() <= 0) {
                    return false;
                }
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        catch (Exception e) {
            AppLogger.log(e);
            return false;
        }
        catch (Throwable t) {
            AppLogger.log(t);
            return false;
        }
        return true;
    }
}
