/*
 * Keeps app-wide Quran state in one lazily created singleton: a flag saying the Quran database is
 * ready, cached chapter, juz, translation and recitation lists parsed from bundled assets,
 * per-sura audio timecodes, and the verse of the day. initialize must run first. It copies or
 * repairs quran.sqlite and sets dbReady, which every query method checks, and then picks a
 * translation and a transliteration from an existing table, a local SQL data file, a bundled zip
 * or a remote download. A translation is imported by unzipping a .sql script into the translation
 * directory and running its statements in one transaction. That creates a table named by the
 * translation id, which queryAyas and searchAyas then join to quran_simple. The selected ids live
 * in AppSettings, where "none" marks a language without a translation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.almelia.base.activity.BusinessActivity;
import com.almelia.business.entity.QuranActionModel;
import com.google.firebase.storage.StorageTask;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.db.model.QuranChapterDBModel;
import com.dranonor.muslim.qibla.db.model.QuranJuzDBModel;
import com.dranonor.muslim.qibla.framework.base.AppContext;
import com.dranonor.muslim.qibla.quran.model.AyaBookmarkModel;
import com.dranonor.muslim.qibla.quran.model.AyaModel;
import com.dranonor.muslim.qibla.quran.model.ChapterAyaListItemModel;
import com.dranonor.muslim.qibla.quran.model.DailyVerseModel;
import com.dranonor.muslim.qibla.quran.model.JuzModel;
import com.dranonor.muslim.qibla.quran.model.QuranChapterModel;
import com.dranonor.muslim.qibla.quran.model.TranslationModel;
import com.dranonor.muslim.qibla.quran.model.VideoRecitationModel;
import com.dranonor.muslim.qibla.quran.myquran.MyQuranGroupModel;
import com.dranonor.muslim.qibla.quran.myquran.MyQuranListItemModel;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.greenrobot.greendao.database.Database;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds data that should be available for the lifetime of the app.
 */
public class QuranManager {

    /**
     * Single shared instance, created on the first getInstance call and never replaced afterwards.
     */
    private static QuranManager instance;
    /**
     * Chapter cache filled by getChapters; an empty list means not loaded yet, so the next call
     * asks the database again.
     */
    private List<QuranChapterModel> chapters = new ArrayList<>();
    /**
     * Juz cache filled by getJuzs under the same empty-means-unloaded rule as chapters.
     */
    private List<JuzModel> juzs = new ArrayList<>();
    /**
     * One row per sura, index 0 holding sura 1, each row holding one value per aya already passed
     * through computeTimecodeScore; null or empty until loadTimecodes succeeds.
     */
    private ArrayList<Double[]> timecodes;
    /**
     * Set by checkQuranDatabase once quran_simple is known to exist. While it is false,
     * tableExists without the override, getChapters, getJuzs, queryAyas and searchAyas return
     * empty results without querying.
     */
    private boolean dbReady;
    /**
     * Last resolved verse of the day, returned again by getDailyVerse unless forceLoad asks for a
     * fresh lookup.
     */
    private DailyVerseModel dailyVerse;
    /**
     * Parsed settings.json, shared by loadTranslations and getVideoRecitations so that the asset
     * is read and parsed once.
     */
    private JSONObject settings;
    /**
     * Parsed daily_verse.json with one entry per day of the year, filled by whichever daily-verse
     * method runs first.
     */
    private JSONArray dailyVerses;
    /**
     * Recitations parsed from the "recitations" array of settings.json; stays null after a parse
     * error.
     */
    private List<VideoRecitationModel> videoRecitations;
    /**
     * Translations and transliterations parsed from settings.json and sorted once; callers receive
     * this same list.
     */
    private List<TranslationModel> translations;


    /**
     * The context argument is not kept; every later call passes its own context.
     */
    private QuranManager(Context ctx) {

    }

    /**
     * Synchronized so that concurrent first calls still create a single instance; later context
     * arguments are ignored.
     */
    public static synchronized QuranManager getInstance(Context context) {
        if (instance == null) {
            instance = new QuranManager(context);
        }

        return instance;
    }

    /**
     * Picks a translation for the device locale, or a transliteration when isTransliteration is
     * set, in three passes over the list from loadTranslations. The first hit of the highest pass
     * wins: an entry whose default-country list contains the country code, then one whose language
     * and flag both match, then any entry in the language. For language "ur" and country "PK", an
     * Urdu entry listing "pk" as a default country beats an earlier Urdu entry. Returns null when
     * nothing matches or the list is empty.
     */
    public TranslationModel findTranslation(Context context, boolean isTransliteration) {
        String langCode = AppInfoUtils.getLanguageCode();
        // Lowercased because the default-country lookup uses a case-sensitive contains; the flag
        // comparison below ignores case anyway.
        String countryCode = AppInfoUtils.getCountryCode().toLowerCase();

        List<TranslationModel> translations = loadTranslations(context);
        if (translations != null && translations.size() > 0) {
            //search for default translations
            for (int i = 0; i < translations.size(); i++) {
                // The three loops scan the same list in the same order, so within one pass the
                // earliest entry in the sorted list is returned.
                TranslationModel m = translations.get(i);

                // The condition is true exactly when the entry's transliteration flag differs from
                // the requested kind, so entries of the other kind never match in any pass.
                if (isTransliteration && !m.isTransliteration() || !isTransliteration && m.isTransliteration()) {
                    continue;
                }

                List<String> defaultForCountries = m.getDefaultForCountries();
                if (defaultForCountries != null && defaultForCountries.contains(countryCode)) {
                    return m;
                }
            }

            //search for country match
            for (int i = 0; i < translations.size(); i++) {
                TranslationModel m = translations.get(i);

                if (isTransliteration && !m.isTransliteration() || !isTransliteration && m.isTransliteration()) {
                    continue;
                }

                // getLanguage and getFlag are dereferenced without a check, so every entry of the
                // requested kind must have both fields.
                if (m.getLanguage().equalsIgnoreCase(langCode) && m.getFlag().equalsIgnoreCase(countryCode)) {
                    return m;
                }
            }


            //return first language match
            for (int i = 0; i < translations.size(); i++) {
                TranslationModel m = translations.get(i);

                if (isTransliteration && !m.isTransliteration() || !isTransliteration && m.isTransliteration()) {
                    continue;
                }

                if (m.getLanguage().equalsIgnoreCase(langCode)) {
                    return m;
                }
            }

        }

        //no translation found
        if (!isTransliteration && !TextUtils.equals(langCode, "ar")) {
            EventTracker.getInstance()
                    .createEvent("e_quran_translation_not_found")
                    .put("language", langCode)
                    .put("country", countryCode)
                    .send();
        }

        return null;
    }


    /**
     * Checks only that a file with this name exists in the translation directory, not what it
     * contains.
     */
    public boolean hasDataFile(String fileName) {
        File toCheck = new File(AppDirs.getTranslationDir(), fileName);
        return toCheck.exists();
    }

    /**
     * Downloads the zipped SQL script for a translation into the translation directory and then
     * imports it as the active translation or transliteration. The import runs only when context
     * is a BusinessActivity that is neither finishing nor destroyed. Otherwise the finished zip is
     * left unprocessed and listener is never told of completion. listener may be null, and the
     * returned task lets callers cancel the transfer.
     */
    public StorageTask downloadTranslation(final Context context, final TranslationModel model, final StorageDownloader.DownloadListener listener) {
        final String id = model.getId();
        // The file on disk and the remote object share the name id + ".sql.zip", so getSqlZipName
        // serves both.
        final File zipfile = getSqlZipFile(id);

        return StorageDownloader.getInstance().downloadTranslation(getSqlZipName(id), zipfile, new StorageDownloader.DownloadListener() {
            @Override
            public void onProgress2(double progress, long bytesReceived, long totalByteCount) {
                // Progress is forwarded unchanged; listener is optional in every callback.
                if (listener != null) {
                    listener.onProgress2(progress, bytesReceived, totalByteCount);
                }
            }

            @Override
            public void onComplete() {
                // An activity that is closing can no longer show the loading view or hold the
                // disposable, so no import is started for it.
                if (context != null && context instanceof BusinessActivity) {
                    if (((BusinessActivity) context).isFinishing() || ((BusinessActivity) context).isDestroyed()) {
                        return;
                    }

                    ((BusinessActivity) context).showLoading();

                    //do not block UI thread
                    Disposable disposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
                                @Override
                                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                                    // Runs on an io thread. It extracts the zip, which also
                                    // deletes it, reads the script, imports it in one transaction,
                                    // and then stores the id and posts TranslationImportedEvent so
                                    // that screens reload. Every failing stage emits false.
                                    if (!model.isTransliteration()) {
                                        EventTracker.getInstance().createEvent("e_quran_translation_http_success").send();
                                    }

                                    //write to sql
                                    File sql = getSqlFile(id);
                                    // extractZipFile deletes the zip whether or not extraction
                                    // worked, so a failed extraction needs a fresh download.
                                    boolean success = extractZipFile(zipfile, sql);
                                    if (success) {
                                        String script = AssetReader.read(sql);

                                        // A failing statement rolls back the whole script, so the
                                        // translation table is either complete or absent.
                                        success = importSqlScript(script);

                                        if (success) {
                                            if (!model.isTransliteration()) {
                                                EventTracker.getInstance().createEvent("e_quran_translation_sql_success").send();
                                                // The id is stored only after a successful import,
                                                // so a stored id always names a table that
                                                // tableExists can find.
                                                AppSettings.getInstance().setTranslationId(id);
                                            } else {
                                                AppSettings.getInstance().setTransliterationId(id);
                                            }
                                            // Posted from the io thread after the settings change,
                                            // so receivers read the new id.
                                            EventPoster.postEvent(new ModelWrappers.TranslationImportedEvent());
                                        }

                                        // The result goes to the main-thread consumer below;
                                        // emitter.onComplete follows for both outcomes.
                                        emitter.onNext(success);

                                    } else {
                                        emitter.onNext(false);
                                    }

                                    emitter.onComplete();
                                }
                            }
                    ).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean success) throws Exception {
                                    //update ui
                                    ((BusinessActivity) context).releaseViewHelper();
                                    // Back on the main thread, the loading view is released before
                                    // the listener hears the result. A failure is passed on as a
                                    // bare Exception without detail.
                                    if (success) {
                                        if (listener != null) {
                                            listener.onComplete();
                                        }
                                    } else {
                                        if (listener != null) {
                                            listener.onFailure2(new Exception());
                                        }
                                    }
                                }
                            });

                    ((BusinessActivity) context).addDisposable(disposable);
                }

            }

            @Override
            public void onFailure2(Exception e) {
                // Only a non-null error is tracked and sent to the crash reporter; the toast and
                // the listener callback happen either way.
                if (e != null) {
                    EventTracker.getInstance().createEvent("e_quran_translation_http_fail").put("error", e.toString()).send();
                    CrashReport.postCatchedException(e);
                }

                // Unlike onComplete, this path reads resources from context, so context must be
                // non-null here.
                ToastHelper.show(context, context.getResources().getString(R.string.check_net_error), Toast.LENGTH_LONG);

                if (listener != null) {
                    listener.onFailure2(e);
                }

                //delete zip file
                if (zipfile != null) {
                    // Removes a partly written zip so that the next attempt starts with no
                    // leftover file.
                    zipfile.delete();
                }

            }
        });
    }

    /**
     * Opens a database, pull app settings, download or select any data that might be required.
     */
    public void initialize(Context context) {
        // Order matters. The database check sets dbReady, which the two selection steps need for
        // tableExists. The daily verse then reads ayas joined to the translation just selected.
        // Bundled translations are installed afterwards and may replace the selected translation
        // id.
        checkQuranDatabase(context);
        selectDefaultTranslation(context);
        selectDefaultTransliteration(context);
        getDailyVerse(context, true);
        initBundledDatabases(context);
        HisnulRepository.getInstance().getRandomAya(context, true);
        AlarmScheduler.scheduleDailyVerses(context);

        // Copies bundled video cache files that are not yet on disk; copyVideoCache swallows any
        // failure.
        copyVideoCache(context);
    }

    /**
     * Resolves a translation when no id is stored, or when the stored id has no table yet. A
     * stored "none" is kept, so a language already found to have no translation is not looked up
     * again on every start.
     */
    public void selectDefaultTranslation(Context context) {
        String tid = AppSettings.getInstance().getTranslationId();

        //if no translation selected, _OR_ selected translation has no table
        //pick a default translation for the current language
        if (TextUtils.isEmpty(tid) || (!"none".equals(tid) && !tableExists(context, tid))) {
            TranslationModel defaultTranslation = QuranManager.getInstance(context).findTranslation(context, false);

            //not supported languages. we will try to fail silently
            if (defaultTranslation == null) {
                // Storing "none" stops later starts from repeating both the lookup and the
                // not-found event.
                AppSettings.getInstance().setTranslationId("none");
            } else {
                EventTracker.getInstance().createEvent("e_quran_translation_mapped").send();

                // Uses a local table or data file when one exists and otherwise downloads; the
                // stored id changes once that data is in place.
                ensureTranslationDownloaded(context, defaultTranslation);
            }
        }
    }

    /**
     * Unlike selectDefaultTranslation, "none" gets no special case: a stored id without a table is
     * always resolved again.
     */
    private void selectDefaultTransliteration(Context context) {
        String tid = AppSettings.getInstance().getTransliterationId();

        if (!TextUtils.isEmpty(tid) && tableExists(context, tid)) {
            //selected transliteration already has its table
            return;
        }

        // The fallback id below names the built-in English transliteration, the same entry
        // getTransliterations offers as the default.
        TranslationModel translationModel = QuranManager.getInstance(context).findTranslation(context, true);
        if (translationModel == null) {
            //no transliteration for this language, fallback to default transliteration
            AppSettings.getInstance().setTransliterationId("quran_en_transliteration");
        } else {
            //ensure data for this transliteration exists, downloading it if needed
            ensureTranslationDownloaded(context, translationModel);
        }
    }


    //uses an existing table or local data file for the translation,
    //otherwise starts a download that is cancelled with the activity
    public void ensureTranslationDownloaded(Context context, TranslationModel translationModel) {
        // Returns early when the table already exists or a local data file was run; only otherwise
        // is a download needed.
        if (prepareTranslation(context, translationModel)) {
            return;
        }

        // Started with no listener; success shows up through the stored setting and the posted
        // TranslationImportedEvent.
        final StorageTask task = downloadTranslation(context, translationModel, null);

        // The download starts even when context is not an activity; only the cancellation hook
        // below needs one.
        if (context != null && context instanceof BusinessActivity) {
            if (((BusinessActivity) context).isFinishing() || ((BusinessActivity) context).isDestroyed()) {
                return;
            }

            BusinessActivity activity = (BusinessActivity) context;
            // Registers a cancel action with the activity; when it runs, it aborts the transfer
            // only if the task has not completed.
            activity.addPendingTask(new Runnable() {
                @Override
                public void run() {
                    if (task != null && !task.isComplete()) {
                        task.cancel();
                    }
                }
            });
        }
    }


    /**
     * Returns true when no download is needed: the table already exists, or a .sql data file for
     * the id is present in the translation directory and its script was run. The id becomes the
     * active translation or transliteration, matching the model's kind, when the table exists or
     * the import succeeds. false means neither a table nor a data file was found.
     */
    public boolean prepareTranslation(Context context, TranslationModel translationModel) {
        String tid = translationModel.getId();
        if (tableExists(context, tid)) {
            //translation already processed
            if (translationModel.isTransliteration()) {
                AppSettings.getInstance().setTransliterationId(tid);
            } else {
                AppSettings.getInstance().setTranslationId(tid);
            }
        } else {
            //if the data file for this translation exists
            //write it to the sql database
            if (hasDataFile(getSqlName(tid))) {
                // AssetReader.read loads the whole script into memory before importSqlScript
                // splits it into statements.
                boolean success = importSqlScript(AssetReader.read(getSqlFile(tid)));
                if (success) {
                    //finally set as active translation
                    if (translationModel.isTransliteration()) {
                        AppSettings.getInstance().setTransliterationId(tid);
                    } else {
                        AppSettings.getInstance().setTranslationId(tid);
                    }
                }
            } else {
                return false;
            }
        }

        return true;
    }

    public void checkQuranDatabase(Context context) {
        // Passed with the file name to AssetUtils.ensureDatabaseCopied, which compares it with the
        // copy already on the device.
        final int quran_db_version = 5304320;
        String db_name = "quran.sqlite";

        // Runs before any table check so that a first launch has a database file to open.
        AssetUtils.ensureDatabaseCopied(db_name, quran_db_version);

        //ensure db is ready for use
        //if the quran table is missing, copy the database again
        if (!tableExists(context, "quran_simple", true)) {
            // A database without quran_simple is deleted and copied again. dbReady is cleared
            // during the copy, so other callers skip their queries, and set again once
            // DatabaseProvider has reopened the file.
            AppContext.instance.deleteDatabase(db_name);
            dbReady = false;
            AssetUtils.ensureDatabaseCopied(db_name, quran_db_version);
            //initiate copy and pull database
            DatabaseProvider.getInstance().getDatabase(true);

            dbReady = true;
        } else {
            dbReady = true;
        }
    }

    /**
     * Installs bundled translations for the device language, then makes sure the bundled hisnul
     * database is present at the version passed to AssetUtils.
     */
    public void initBundledDatabases(Context context) {
        installLocalTranslations(context);

        AssetUtils.ensureDatabaseCopied("hisnul_v3_v2.sqlite", 868352);
    }

    /**
     * For each bundled (isLocal) translation in the device language, unzips the matching .sql
     * entry from the app assets into the translation directory. It then runs the script and makes
     * the translation active, posting TranslationImportedEvent. Returns at once when settings.json
     * could not be parsed.
     */
    public void installLocalTranslations(Context context) {
        List<TranslationModel> translations = loadTranslations(context);
        if (translations == null) {
            return;
        }

        //we will install bundled translations for the current language
        String code = AppInfoUtils.getLanguageCode();

        // Transliterations are skipped, as are translations of other languages or ones not marked
        // local.
        for (TranslationModel translationModel : translations) {
            if (!translationModel.isTransliteration()
                    && translationModel.isLocal()
                    && (translationModel.getLanguage().equalsIgnoreCase(code))) {

                String zipfile = getSqlZipName(translationModel.getId());
                File destFile = getSqlFile(translationModel.getId());

                if (destFile.exists()) {
                    return;
                }

                try {
                    // The asset carries the same name as a downloaded zip, id + ".sql.zip", and
                    // only its entry named id + ".sql" is written out.
                    boolean success = unzipEntry(context.getAssets().open(zipfile), destFile);

                    if (success) {
                        success = importSqlScript(AssetReader.read(destFile));

                        if (success) {
                            // A bundled translation replaces whatever translation id was selected
                            // earlier in initialize.
                            AppSettings.getInstance().setTranslationId(translationModel.getId());

                            EventPoster.postEvent(new ModelWrappers.TranslationImportedEvent());
                        }
                    }

                } catch (Exception x) {
                    // The exception is only printed, and the loop goes on with the next
                    // translation.
                    x.printStackTrace();
                }
            }
        }
    }


    //data file helpers for translatons
    public String getSqlZipName(String translationId) {
        // For id "abc" this gives "abc.sql.zip", the name used for both the asset and the
        // downloaded file.
        return translationId + ".sql" + ".zip";
    }

    public File getSqlZipFile(String translationId) {
        // The zip sits next to the extracted script in the translation directory.
        return new File(AppDirs.getTranslationDir(), getSqlZipName(translationId));
    }

    public String getSqlName(String translationId) {
        // For id "abc" this gives "abc.sql", the entry name looked up inside the zip.
        return translationId + ".sql";
    }

    public File getSqlFile(String translationId) {
        // Same directory as the zip, so hasDataFile(getSqlName(id)) checks this exact file.
        return new File(AppDirs.getTranslationDir(), getSqlName(translationId));
    }


    //runs every statement of the script in one transaction
    private boolean importSqlScript(String script) {
        // Runs the script's statements inside one transaction. If any statement throws,
        // setTransactionSuccessful is skipped and endTransaction rolls everything back, so a table
        // is never left half filled. Returns false for a null script or any failure.
        Database db = DatabaseProvider.getInstance().getDatabase();

        if (script == null) {
            try {
                db.endTransaction();
            } catch (Exception e) {
            }
            return false;
        }

        try {
            // Splits at each semicolon followed by optional whitespace and a newline. "CREATE
            // TABLE t(a);\nINSERT INTO t VALUES(1);\n" yields two statements, so every statement
            // must end its line with the semicolon.
            String[] statements = script.split(";\\s*\\t*\\n");

            db.beginTransaction();
            for (String statement : statements) {
                // Trimming drops the whitespace and newlines that separate statements; a last
                // statement not followed by a newline keeps its semicolon.
                String query = statement.trim();
                execStatement(query, db);
            }
            // Reached only when no statement threw, which marks the transaction for commit.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The failure is sent to the crash reporter as well as the app log.
            CrashReport.postCatchedException(e);
            AppLogger.logError(e);

            return false;
        } finally {
            try {
                // Commits if the transaction was marked successful, rolls back otherwise; errors
                // from ending the transaction are ignored so that the return value reflects the
                // import.
                db.endTransaction();
            } catch (Exception e) {
            }
        }


        return true;
    }

    private static void execStatement(String query, Database db) {
        db.execSQL(query);
    }

    /**
     * Searches sqlite_master by tbl_name, which also names the table that an index or trigger
     * belongs to, so DISTINCT reduces those rows to one. Without the override flag it answers
     * false while dbReady is false, without opening the database. The flag is also passed on to
     * DatabaseProvider.getDatabase. Any error, including a non-Exception Throwable, is logged and
     * reported as false.
     */
    public boolean tableExists(Context context, String tableName, boolean ignoreInitializationFlag) {
        if (!ignoreInitializationFlag && !dbReady) {
            return false;
        }

        Cursor cursor = null;
        try {
            Database db = DatabaseProvider.getInstance().getDatabase(ignoreInitializationFlag);

            String query = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
            // The name is bound as a parameter, so ids with unusual characters are compared
            // literally.
            cursor = db.rawQuery(query, new String[]{tableName});
            if (cursor != null) {
                return cursor.getCount() > 0;
            }
            return false;
        } catch (Exception e) {
            AppLogger.logError(e);
            return false;
        } catch (Throwable e) {
            AppLogger.logError(e);
            return false;
        } finally {
            if (cursor != null) {
                // Closed in finally so that the cursor is released on every return path.
                cursor.close();
            }
        }
    }

    public boolean tableExists(Context context, String tableName) {
        // Subject to the dbReady check, so it returns false until checkQuranDatabase has finished.
        return tableExists(context, tableName, false);
    }

    /**
     * Walks every entry of the zip stream and writes only the one whose name matches the
     * destination file's name, ignoring case. The result tells only whether the stream was read
     * without an IOException, so it is also true when no entry matched and nothing was written.
     */
    public boolean unzipEntry(InputStream input, File entry) {
        try {
            ZipInputStream stream = new ZipInputStream(new BufferedInputStream(input));
            int count;
            // Data is copied in 1 KiB chunks; read returns -1 at the end of the current entry, not
            // of the whole archive.
            byte data[] = new byte[1024];

            ZipEntry zipEntry;

            //only unzips the entry named like the destination file
            while ((zipEntry = stream.getNextEntry()) != null) {
                // Only the destination's file name is compared with the full entry path, so an
                // entry stored as "dir/abc.sql" does not match "abc.sql".
                if (zipEntry.getName().equalsIgnoreCase(entry.getName())) {
                    FileOutputStream output = new FileOutputStream(entry);
                    while ((count = stream.read(data)) != -1) {
                        output.write(data, 0, count);
                    }

                    output.close();
                    stream.closeEntry();
                }
            }

            stream.close();

            return true;
        } catch (IOException x) {
            return false;
        }
    }

    /**
     * Extracts the entry named like destFile from the zip file, then deletes the zip file.
     */
    public boolean extractZipFile(File sqlZip, File destFile) {
        // A missing zip still reaches the delete below, which then has nothing to remove, and the
        // result is false.
        boolean res;
        try {
            res = unzipEntry(new FileInputStream(sqlZip), destFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            res = false;
        }
        sqlZip.delete();

        return res;
    }

    private void loadTimecodes(Context context) {
        // Parses a JSON array of arrays, one inner array per sura in order and one number per aya.
        // timecodes is replaced only after every row has parsed. Any exception, including a value
        // that is not a Double, leaves timecodes as it was.
        ArrayList<Double[]> loaded = new ArrayList<>();
        try {
            String file;
            String json;

            String reciter = AppSettings.getInstance().getAudioRecitation();
            // One reciter's timecodes ship in the app assets. All others are read from the
            // timecode directory path with the reciter id followed by "timecode_v2.json".
            if ("saad-al-ghamdi".equalsIgnoreCase(reciter)) {
                file = "timecode_v2.json";
                json = AssetReader.read(context, file);
            } else {
                file = AppDirs.getTimecodeDir() + getTimecodeFileName(reciter);
                json = AssetReader.read(file);
            }

            // A missing file or an empty array also leaves timecodes unchanged, so the next lookup
            // tries to load again.
            if (json == null) {
                return;
            }

            JSONArray recitationArray = new JSONArray(json);
            if (recitationArray.length() == 0) {
                return;
            }

            for (int i = 0; i < recitationArray.length(); i++) {
                JSONArray chapterArray = (JSONArray) recitationArray.get(i);

                // Each row's length equals the number of values in the file for that sura, so
                // lookups depend on the file listing every aya.
                Double arr[] = new Double[chapterArray.length()];
                for (int j = 0; j < chapterArray.length(); j++) {
                    arr[j] = (Double) chapterArray.get(j);
                }

                //data will be processed immediately as they are loaded
                //so that later ops can be done FAST
                for (int j = 0; j < arr.length; j++) {
                    // The stored rows hold the transformed values rather than the raw numbers from
                    // the file, and the lookups below multiply them by 1000 as seconds.
                    arr[j] = computeTimecodeScore(arr[j]);
                }

                loaded.add(arr);
            }

            timecodes = loaded;
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    public void reloadTimecodes(Context context) {
        // Clears the list instead of dropping it, so a failed reload leaves it empty and the next
        // lookup retries the load.
        if (timecodes != null) {
            timecodes.clear();
        }
        loadTimecodes(context);
    }

    /**
     * sura and aya are 1-based and must fall inside the loaded rows, otherwise the list or array
     * access throws. The stored value is treated as seconds and truncated to milliseconds, so
     * 12.3456 gives 12345. Returns 0 when no timecodes could be loaded.
     */
    public int getTimecodeMillis(Context context, int sura, int aya) {
        if (timecodes == null || timecodes.size() == 0) {
            loadTimecodes(context);
        }

        if (timecodes != null && timecodes.size() >= 1) {
            //sura starts from zero in list
            double timecodeSeconds = timecodes.get(sura - 1)[aya - 1];
            return (int) (timecodeSeconds * 1000);
        }

        return 0;
    }

    /**
     * Returns the shared array for a 1-based sura, or null when nothing is loaded; writing into it
     * changes every later lookup.
     */
    public Double[] getTimecodeRow(Context context, int sura) {
        //load timecodes if not already loaded
        ensureTimecodesLoaded(context);

        if (timecodes != null && timecodes.size() >= 1) {
            //sura starts from zero in list
            return timecodes.get(sura - 1);

        }

        return null;
    }

    /**
     * Maps a playback position in milliseconds to a 1-based aya. With a stored row [0.0, 5.0, 9.0]
     * and 6000 ms, 9000 at index 2 is the first value above the position, so 2 is returned. At
     * 10000 ms no value is larger, lastAya becomes the row length and 3 is returned. Without
     * loaded timecodes the answer is 1.
     */
    public int findTimecodeIndex(Context context, int chapterId, int timecodeMS) {
        //load timecodes if not already loaded
        ensureTimecodesLoaded(context);

        int aya = 1;
        if (timecodes != null && timecodes.size() >= 1) {
            //sura starts from zero in list
            Double[] timecodeRow = timecodes.get(chapterId - 1);
            if (timecodeRow == null) {
                // A null row cannot be searched, so the first aya is assumed.
                return 1;
            }

            //the index of the first timecode larger than the playback position
            //is the number of the aya being played
            int lastAya = 1;
            boolean isFound = false;
            for (int i = 0; i < timecodeRow.length; i++) {
                if (timecodeRow[i] * 1000 > timecodeMS) {
                    aya = i;
                    isFound = true;
                    break;
                }

                //past the last timecode: the last aya
                if (timecodeMS >= timecodeRow[timecodeRow.length - 1] * 1000) {
                    lastAya = timecodeRow.length;
                }
            }

            if (!isFound) {
                aya = lastAya;
            }
        }

        // 0 only comes from a match at index 0, that is a position before the first value, and is
        // reported as aya 1.
        return aya != 0 ? aya : 1;
    }


    private void ensureTimecodesLoaded(Context context) {
        // Retries the load whenever the cache is null or empty, so a failed load is repeated on
        // each lookup.
        if (timecodes == null || timecodes.size() == 0) {
            loadTimecodes(context);
        }
    }

    /////////////////////////
    //chapter helpers
    //////////////////////////

    public List<QuranChapterModel> getChapters() {
        // Returns the cached list itself, so changes made by callers are visible to everyone.
        if (chapters != null && chapters.size() > 0) {
            return chapters;
        }

        chapters = new ArrayList<>();

        // Nothing is cached while the database is not ready: the empty list has size 0, so the
        // next call queries again.
        if (!dbReady) {
            return chapters;
        }

        try {
            List<QuranChapterDBModel> dbChapters = DatabaseProvider.getInstance().getChapterDao()
                    .queryBuilder().build().list();
            // Exactly 114 rows are converted, one per sura in the order the DAO returns them. A
            // shorter table throws and is reported, and whatever was added before the failure
            // stays cached.
            for (int i = 0; i < 114; i++) {
                QuranChapterModel chapterModel = toChapterModel(dbChapters.get(i));
                chapters.add(chapterModel);
            }
        } catch (Exception e) {
            AppLogger.logError(e);
            CrashReport.postCatchedException(e);
        }

        return chapters;
    }

    /**
     * surah is 1-based; null is returned when the list is shorter than surah, for example 115 or
     * any value while the database is not ready.
     */
    public QuranChapterModel getChapter(int surah) {
        List<QuranChapterModel> chapters = getChapters();
        if (chapters == null | chapters.size() <= surah - 1) {
            return null;
        }

        return chapters.get(surah - 1);
    }

    /**
     * Builds juz models holding each juz id with the sura and aya stored for it, which
     * loadChapterItems uses to place juz markers inside a sura.
     */
    public List<JuzModel> getJuzs() {
        if (juzs != null && juzs.size() > 0) {
            return juzs;
        }

        juzs = new ArrayList<>();

        // As with chapters, an empty result is not treated as loaded, so the query is retried
        // later.
        if (!dbReady) {
            return juzs;
        }

        try {
            List<QuranJuzDBModel> dbChapters = DatabaseProvider.getInstance().getJuzDao()
                    .queryBuilder().build().list();
            // Every row is converted, in the order the DAO returns them.
            for (int i = 0; i < dbChapters.size(); i++) {
                QuranJuzDBModel max = dbChapters.get(i);

                JuzModel juzModel = new JuzModel();
                juzModel.setAya(max.getAya());
                juzModel.setId(max.getId());
                juzModel.setSura(max.getSura());
                juzs.add(juzModel);
            }
        } catch (Exception e) {
            AppLogger.logError(e);
            CrashReport.postCatchedException(e);
        }

        return juzs;
    }

    //////////////////////////////////////////////////////////
    /// ayas
    ///////////////////////////////////////////////////////
    private List<AyaModel> getAyas(int surahId) {
        // An aya of -1 fails the aya > 0 check in queryAyas, so the whole sura is returned.
        return queryAyas(surahId, -1);
    }


    /**
     * Reads the Arabic text of one sura, or of one aya when aya > 0, joined to the active
     * translation and transliteration tables when AppSettings reports them available. The stored
     * ids are the table names and the joins are INNER, so an aya missing from a joined table is
     * left out. For sura 2, aya 255 with both tables: select A.aya,A.text ,B.text ,C.text FROM
     * quran_simple A INNER JOIN tid B ON … INNER JOIN tid2 C ON … AND A.sura=2 AND A.aya=255 ORDER
     * BY A.aya.
     */
    public List<AyaModel> queryAyas(int surahId, int aya) {
        List<AyaModel> result = new ArrayList<>();
        if (!dbReady) {
            return result;
        }

        String tid = AppSettings.getInstance().getTranslationId();
        String tid2 = AppSettings.getInstance().getTransliterationId();

        boolean hasTranslation = AppSettings.getInstance().isTranslationAvailable(tid);
        boolean hasTransliteration = AppSettings.getInstance().isTransliterationAvailable(tid2);

        Database db = DatabaseProvider.getInstance().getDatabase();
        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("select A.aya,A.text ");
        if (hasTranslation) {
            queryBuilder.append(" ,B.text ");
        }

        if (hasTransliteration) {
            queryBuilder.append(" ,C.text ");
        }

        queryBuilder.append(" FROM ");
        queryBuilder.append("quran_simple").append(" A");

        if (hasTranslation) {
            queryBuilder.append(" INNER JOIN ")
                    .append(tid).append(" B ")
                    .append(" ON A.sura=B.sura ")
                    .append(" AND A.aya=B.aya ");
        }

        if (hasTransliteration) {
            queryBuilder.append(" INNER JOIN ")
                    .append(tid2).append(" C ")
                    .append(" ON A.sura=C.sura ")
                    .append(" AND A.aya=C.aya ");
        }


        // With a join present, the sura filter extends the last ON clause, which for inner joins
        // filters just like WHERE; without a join it needs its own WHERE.
        if (hasTranslation || hasTransliteration) {
            queryBuilder.append(" AND A.sura=" + surahId);
        } else {
            queryBuilder.append(" WHERE A.sura=" + surahId);
        }

        if (aya > 0) {
            queryBuilder.append(" AND A.aya=" + aya);
        }

        queryBuilder.append(" ORDER BY A.aya ");

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(queryBuilder.toString(), null);

            // An empty result skips the loop and returns an empty list.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    AyaModel ayaModel = new AyaModel();
                    // The model is added before its fields are set, so an exception while reading
                    // the row leaves a partly filled aya in the result.
                    result.add(ayaModel);

                    ayaModel.setAya(cursor.getInt(0));
                    ayaModel.setArab(cursor.getString(1));

                    // Columns follow the select order, so col moves past only the optional columns
                    // that were selected: the translation at 2, the transliteration at 2 or 3.
                    int col = 2;
                    if (hasTranslation) {
                        ayaModel.setTranslation(cursor.getString(col++));
                    }

                    if (hasTransliteration) {
                        ayaModel.setTransliteration(cursor.getString(col++));
                    }

                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // On failure the ayas read so far are still returned; the error goes to the log and
            // the crash reporter.
            AppLogger.logError(e);
            CrashReport.postCatchedException(e);
        } finally {
            closeCursor(cursor);
        }

        return result;
    }

    /**
     * Closes the cursor if present, and logs instead of throwing so that a close failure cannot
     * hide the query result.
     */
    private static void closeCursor(Cursor cursor) {
        //cleanup resources
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable e) {
            AppLogger.logError(e);
        }
    }

    /**
     * Builds the item list behind a sura screen on a new thread and delivers it to listener on the
     * main thread; the returned Disposable lets the caller stop delivery. Items are juz markers
     * (view type 3) for juzs recorded in this sura, aya rows (type 2), and a leading header (type
     * 1) for every sura except 1 and 9.
     */
    public Disposable loadChapterItems(final int chapterId, Consumer<List<ChapterAyaListItemModel>> listener) {
        return Observable.create(new ObservableOnSubscribe<List<ChapterAyaListItemModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ChapterAyaListItemModel>> emitter) {
                final List<ChapterAyaListItemModel> items = new ArrayList<>();

                // Both lookups run on the background thread; an unready database gives empty lists
                // and so an item list with at most the header.
                List<AyaModel> ayas = QuranManager.this.getAyas(chapterId);
                List<JuzModel> juzs = QuranManager.this.getJuzs();

                List<JuzModel> filteredJuzs = new ArrayList<>();
                for (JuzModel juzModel : juzs) {
                    // Only juzs whose stored sura equals this chapter become markers in its list.
                    if (juzModel.getSura() == chapterId) {
                        filteredJuzs.add(juzModel);
                    }
                }

                //////////////
                //add ayas and juzs in sequential order
                ////////////
                if (filteredJuzs.size() > 0) {
                    for (JuzModel juzModel : filteredJuzs) {
                        items.add(new ChapterAyaListItemModel(3, juzModel));
                    }
                }

                for (AyaModel ayaModel : ayas) {
                    items.add(new ChapterAyaListItemModel(2, ayaModel));
                }

                // Sorted by aya number. Collections.sort is stable and the markers were added
                // first, so a juz recorded at aya 142 sits directly before aya 142.
                Collections.sort(items, new Comparator<ChapterAyaListItemModel>() {
                    @Override
                    public int compare(ChapterAyaListItemModel o1, ChapterAyaListItemModel o2) {
                        int aya1 = o1.getViewType() == 3 ? o1.getJuz().getAya() : o1.getAya().getAya();
                        int aya2 = o2.getViewType() == 3 ? o2.getJuz().getAya() : o2.getAya().getAya();

                        return aya1 - aya2;
                    }
                });

                // The header goes in after sorting so that it always stays first.
                if (!(chapterId == 1 || chapterId == 9)) {
                    items.add(0, new ChapterAyaListItemModel(1));
                }

                emitter.onNext(items);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }

    /**
     * Returns three groups in a fixed order: the daily verses for today and the nine days before,
     * then notes, then favorites from QuranActionRepository.
     */
    public List<MyQuranGroupModel> getMyQuranGroups(Context context) {
        List<MyQuranGroupModel> groups = new ArrayList<>();
        groups.add(new MyQuranGroupModel(context.getResources().getString(R.string.drawer_verses_title), 201, toDailyVerseItems(getDailyVerses(context, true))));
        groups.add(new MyQuranGroupModel(context.getResources().getString(R.string.note), 202, toActionItems(QuranActionRepository.getInstance().getNotes())));
        groups.add(new MyQuranGroupModel(context.getResources().getString(R.string.Favorites), 200, toActionItems(QuranActionRepository.getInstance().getFavorites())));

        return groups;
    }

    /**
     * Turns each note or favorite into a list item holding its chapter id and aya; null or empty
     * input gives an empty list.
     */
    public List<MyQuranListItemModel> toActionItems(List<QuranActionModel> actions) {
        final List<MyQuranListItemModel> items = new ArrayList<>();
        if (actions == null || actions.size() == 0) {
            return items;
        }

        for (QuranActionModel quranActionModel : actions) {
            items.add(new MyQuranListItemModel(quranActionModel.getChapterId(), quranActionModel.getAya()));
        }

        return items;
    }

    /**
     * Like toActionItems, but each item also keeps its DailyVerseModel so the verse text and date
     * can be shown.
     */
    public List<MyQuranListItemModel> toDailyVerseItems(List<DailyVerseModel> actions) {
        final List<MyQuranListItemModel> items = new ArrayList<>();
        if (actions == null || actions.size() == 0) {
            return items;
        }

        for (DailyVerseModel quranActionModel : actions) {
            MyQuranListItemModel item = new MyQuranListItemModel(quranActionModel.getChapterId(), quranActionModel.getAya());
            item.setVerse(quranActionModel);

            items.add(item);
        }

        return items;
    }

    /**
     * Copies the database row field by field into the view model; no translated or transliterated
     * names are set here.
     */
    private static QuranChapterModel toChapterModel(QuranChapterDBModel dbModel) {
        QuranChapterModel chapterModel = new QuranChapterModel();

        chapterModel.setChapterId(dbModel.getSura());
        chapterModel.setAyaCount(dbModel.getAyasCount());
        chapterModel.setFirstAyaId(dbModel.getFirstAyaId());
        chapterModel.setRevelationOrder(dbModel.getRevelationOrder());
        chapterModel.setRukus(dbModel.getRukus());
        chapterModel.setChapterArabicName(dbModel.getNameArabic());

        return chapterModel;
    }

    /**
     * Picks today's entry from daily_verse.json by day of year, day 1 being index 0, so the array
     * needs 366 entries for leap years. Each entry is an object whose first key is the sura and
     * whose value is the aya, e.g. {"2": 255}. If queryAyas finds nothing, for example before the
     * database is ready, the cached verse becomes null. Synchronized with getDailyVerses because
     * both fill dailyVerses lazily.
     */
    public synchronized DailyVerseModel getDailyVerse(Context context, boolean forceLoad
    ) {
        try {
            if (dailyVerse == null || forceLoad) {
                if (dailyVerses == null) {
                    String json = AssetReader.read(context, "daily_verse.json");
                    dailyVerses = new JSONArray(json);
                }

                Calendar calendar = Calendar.getInstance();
                int days = calendar.get(Calendar.DAY_OF_YEAR);

                JSONObject jsonObject = (JSONObject) dailyVerses.get(days - 1);
                // Only the first key of the object is used, so each entry is expected to hold a
                // single sura/aya pair.
                String surah = jsonObject.keys().next();

                dailyVerse = new DailyVerseModel(Integer.parseInt(surah), jsonObject.getInt(surah));
                dailyVerse.setDate(calendar.getTime());

                List<AyaModel> ayaModelList = queryAyas(dailyVerse.getChapterId(), dailyVerse.getAya());
                if (ayaModelList.size() > 0) {
                    // The translation is null when no translation table is joined; the Arabic text
                    // is always set here.
                    dailyVerse.setVerse(ayaModelList.get(0).getTranslation());
                    dailyVerse.setArab(ayaModelList.get(0).getArab());
                } else {
                    dailyVerse = null;
                }

            }
        } catch (JSONException e) {
            // Only JSON errors are caught; a missing asset or a day beyond the array's length
            // escapes to the caller.
            e.printStackTrace();
        }
        return dailyVerse;
    }

    /**
     * Returns ten verses for consecutive days counting backwards, newest first. That is today and
     * the nine days before, or, when loadForToday is false, the day ten days ahead and the nine
     * days before it. For day 50 that gives days 50 down to 41, or 60 down to 51. Calendar
     * arithmetic crosses year ends, so day 1 is followed by the last day of the previous year.
     * Returns null on a JSON error.
     */
    public synchronized List<DailyVerseModel> getDailyVerses(Context context,
                                                             boolean loadForToday) {
        try {
            if (dailyVerses == null) {
                String json = AssetReader.read(context, "daily_verse.json");
                dailyVerses = new JSONArray(json);
            }

            Calendar calendar = Calendar.getInstance();

            //start 10 days ahead when not loading for today
            if (!loadForToday)
                calendar.add(Calendar.DATE, 10);

            List<DailyVerseModel> models = new ArrayList<>();

            while (models.size() < 10) {
                int days = calendar.get(Calendar.DAY_OF_YEAR);

                JSONObject jsonObject = (JSONObject) dailyVerses.get(days - 1);
                String surah = jsonObject.keys().next();

                DailyVerseModel dailyVerse = new DailyVerseModel(Integer.parseInt(surah), jsonObject.getInt(surah));
                dailyVerse.setDate(calendar.getTime());

                models.add(dailyVerse);

                // Moves the shared calendar back one day, so each model's date is that of its own
                // entry.
                calendar.add(Calendar.DATE, -1);
            }

            return fillDailyVerses(models);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Fills each verse with its translation and Arabic text; a verse whose aya is not found keeps
     * empty text. Null or empty input gives null.
     */
    private synchronized List<DailyVerseModel> fillDailyVerses(List<DailyVerseModel> actions) {
        if (actions == null || actions.size() == 0) {
            return null;
        }

        for (DailyVerseModel quranActionModel : actions) {
            List<AyaModel> ayaModelList = queryAyas(quranActionModel.getChapterId(), quranActionModel.getAya());
            if (ayaModelList.size() > 0) {
                quranActionModel.setVerse(ayaModelList.get(0).getTranslation());
                quranActionModel.setArab(ayaModelList.get(0).getArab());
            }
        }

        return actions;
    }

    public static String getSuraNumberHtml(int surahNo) {
        // Puts the sura number, in Arabic-Indic digits, between two HTML character entities inside
        // a no-wrap span so the marker never breaks across lines. The leading space separates it
        // from the text before it; sura 12 is rendered with ١٢.
        return " " + MiscUtils.fromHtml(String.format("<span style=\"white-space: nowrap;\">&#xFD3F;%s&#xFD3E;</span>", QuranManager.toArabicDigits(surahNo)));
    }

    public static Typeface getQuranTypeface(Context context) {
        // The font is loaded through TypefaceCache from an asset, so repeated calls can share one
        // Typeface.
        return TypefaceCache.loadTypeface(context, "me_quran.otf");
    }

    public static String getSuraArabicName(Context context, int surahNo) {
        // Needs the chapter list loaded and surahNo within it, since the chapter returned by
        // getChapter is dereferenced directly.
        return getInstance(context).getChapter(surahNo).getChapterArabicName();
    }

    public static String getSuraTransliteratedName(Context context, int surahNo) {
        // surahNo is a 1-based index into a string array resource, so values outside 1 to the
        // array length throw.
        return getTransliteratedSuraTitles(context)[surahNo - 1];
    }

    public static String getSuraTranslatedName(Context context, int surahNo) {
        // Uses the same 1-based index as the transliterated titles, into a separate array
        // resource.
        return getTranslatedSuraTitles(context)[surahNo - 1];
    }

    private static String[] getTransliteratedSuraTitles(Context context) {
        return context.getResources().getStringArray(R.array.transliterated_sura_titles);
    }

    private static String[] getTranslatedSuraTitles(Context context) {
        return context.getResources().getStringArray(R.array.translated_sura_titles);
    }

    public static int getSuraDrawableId(Context context, int surahNo) {
        // Resolves a resource by name, so sura 7 looks up "sura_7".
        return DimenUtils.getResourceId(context, "sura_" + surahNo);
    }

    public static int getFlagResId(Context context, String flag) {
        // Resolves a resource by name, so flag "pk" looks up "flag_pk"; the synthetic default
        // transliteration looks up "flag_default".
        return DimenUtils.getResourceId(context, "flag_" + flag);
    }

    private static String formatThreeDigits(int num) {
        // The English locale keeps ASCII digits whatever the device language; 7 gives "007", 114
        // gives "114" and 1234 stays "1234".
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        df.applyPattern("000");
        return df.format(num);
    }


    public List<VideoRecitationModel> getVideoRecitations(Context context) {
        // Parsed once and cached. A parse error leaves the field null, so the next call tries
        // again and callers must accept null.
        if (this.videoRecitations == null) {
            try {
                if (settings == null) {
                    String json = AssetReader.read(context, "settings.json");
                    settings = new JSONObject(json);
                }

                JSONArray resources = settings.getJSONArray("recitations");
                if (resources.length() > 0) {
                    // JSON keys in lower case with underscores fill camelCase fields, e.g. a key
                    // "some_name" fills a field someName.
                    Gson gson = new GsonBuilder()
                            .setFieldNamingStrategy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                            .create();

                    Type listType = new TypeToken<List<VideoRecitationModel>>() {
                    }.getType();
                    this.videoRecitations = gson.fromJson(resources.toString(), listType);
                } else {
                    // An empty array is cached as an empty list, so it is not parsed again.
                    this.videoRecitations = new ArrayList<>();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return this.videoRecitations;
    }

    public List<TranslationModel> getTransliterations(Context context) {
        // Returns every transliteration from settings.json and then one built-in default entry,
        // always last, even when settings.json could not be read.
        List<TranslationModel> result = new ArrayList<>();

        List<TranslationModel> all = loadTranslations(context);
        if (all == null) {
            return result;
        }

        for (TranslationModel translationModel : all) {
            if (translationModel.isTransliteration()) {
                result.add(translationModel);
            }
        }

        // The synthetic entry carries the same id as the fallback chosen by
        // selectDefaultTransliteration, so that choice shows up in this list.
        TranslationModel customModel = new TranslationModel();
        customModel.setLanguageName(context.getString(R.string.default_transliteration));
        customModel.setId("quran_en_transliteration");
        customModel.setFlag("default");
        customModel.setTransliteration(true);

        result.add(customModel);

        return result;

    }

    /**
     * Looks up the flag of a translation by id among non-transliteration translations. Unknown
     * ids, "none" and transliteration ids get the flag_border drawable.
     */
    public @DrawableRes
    int getTranslationFlagResId(Context context, String translationId) {
        AppSettings.getInstance().getTranslationId();

        List<TranslationModel> sorted = getSortedTranslations(context);
        if (sorted != null) {
            for (TranslationModel translation : sorted) {
                if (TextUtils.equals(translation.getId(), translationId)) {
                    return getFlagResId(context, translation.getFlag());
                }
            }
        }

        return R.drawable.flag_border;
    }


    /**
     * Returns the non-transliteration translations ordered by language name and then by author
     * within the same language, in a new list that callers may change freely.
     */
    public List<TranslationModel> getSortedTranslations(Context context) {
        List<TranslationModel> result = new ArrayList<>();

        List<TranslationModel> all = loadTranslations(context);
        if (all == null) {
            return result;
        }

        for (TranslationModel translationModel : all) {
            if (!translationModel.isTransliteration()) {
                result.add(translationModel);
            }
        }

        Collections.sort(result, new Comparator<TranslationModel>() {
            @Override
            public int compare(TranslationModel o1, TranslationModel o2) {
                // Both names and authors are compared with case-sensitive String.compareTo, so
                // they must be non-null.
                if (o1.getLanguageName().compareTo(o2.getLanguageName()) == 0) {
                    return o1.getAuthor().compareTo(o2.getAuthor());
                } else {
                    return o1.getLanguageName().compareTo(o2.getLanguageName());
                }
            }
        });

        return result;


    }

    public List<TranslationModel> loadTranslations(Context context) {
        // Parsed once and cached; the same settings object also feeds getVideoRecitations.
        if (this.translations == null) {
            try {
                if (settings == null) {
                    String json = AssetReader.read(context, "settings.json");
                    settings = new JSONObject(json);
                }

                JSONArray resources = settings.getJSONArray("translations");
                if (resources.length() > 0) {
                    // A plain Gson instance, so the JSON keys must match the TranslationModel
                    // field names exactly.
                    Gson gson = new Gson();

                    Type listType = new TypeToken<List<TranslationModel>>() {
                    }.getType();
                    this.translations = gson.fromJson(resources.toString(), listType);
                } else {
                    this.translations = new ArrayList<>();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Sorted in place once, when the list is first built; findTranslation relies on this
            // order to decide which same-language entry comes first.
            Collections.sort(this.translations, new Comparator<TranslationModel>() {
                @Override
                public int compare(TranslationModel o1, TranslationModel o2) {
                    if (o1.getLanguageName().compareTo(o2.getLanguageName()) == 0) {
                        return o1.getAuthor().compareTo(o2.getAuthor());
                    } else {
                        return o1.getLanguageName().compareTo(o2.getLanguageName());
                    }
                }
            });
        }

        // The cached list itself is returned, so every caller shares one instance.
        return this.translations;
    }


    ////////////////////////////////////
    //numbers
    ///////////////////////////////////

    public static String toArabicDigit(char digit) {
        // Maps an ASCII digit to the matching Arabic-Indic digit by index; any other character,
        // such as '-', gives an empty string.
        String[] arabicNumbers = {"٠", "١", "٢", "٣", "٤", "٥", "٦", "٧", "٨", "٩"};
        String arabicDigit = "";
        switch (digit) {
            case '0':
                arabicDigit = arabicNumbers[0];
                break;
            case '1':
                arabicDigit = arabicNumbers[1];
                break;
            case '2':
                arabicDigit = arabicNumbers[2];
                break;
            case '3':
                arabicDigit = arabicNumbers[3];
                break;
            case '4':
                arabicDigit = arabicNumbers[4];
                break;
            case '5':
                arabicDigit = arabicNumbers[5];
                break;
            case '6':
                arabicDigit = arabicNumbers[6];
                break;
            case '7':
                arabicDigit = arabicNumbers[7];
                break;
            case '8':
                arabicDigit = arabicNumbers[8];
                break;
            case '9':
                arabicDigit = arabicNumbers[9];
                break;
        }

        return arabicDigit;
    }

    public static String toArabicDigits(int aya) {
        // Converts each decimal digit of aya in turn: 255 becomes ٢٥٥, and -12 becomes ١٢ because
        // the minus sign maps to nothing.
        String str = "" + aya;
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < str.length(); i++) {
            builder.append(toArabicDigit(str.charAt(i)));
        }

        return builder.toString();
    }

    ////////////////////////////////////
    //math
    ///////////////////////////////////


    public static double computeTimecodeScore(double value) {
        // Applied once to every timecode value in loadTimecodes; because of the absolute value the
        // result is never negative.
        return Math.abs(Math.pow(Math.PI / value, 2) - 2896);
    }

    public static void setScreenBrightness(Activity activity, int brightness) {
        // Only this activity's window is changed; the system brightness setting is left as it is.
        WeakReference<Activity> reference = new WeakReference<>(activity);
        Activity activity1 = reference.get();
        if (activity1 == null) {
            return;
        }

        Window window = activity1.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // brightness runs from 0 to 255 and is scaled to the 0–1 range of screenBrightness, so 128
        // gives about 0.502 and 0 is lifted to 1, about 0.0039. A value of -1 hands control back
        // to the system setting.
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            //important to have min 1 (not 0); the seek bar runs 0..255
            lp.screenBrightness = (brightness > 0 ? brightness : 1) / 255.0f;
        }
        // The new attributes take effect only when they are written back to the window.
        window.setAttributes(lp);
    }


    public void copyVideoCache(final Context context) {
        // Without a cache directory nothing is extracted; existing files are kept because override
        // is false.
        File cacheDir = VideoCacheUtils.getCacheDir(context);
        if (cacheDir != null) {
            try {
                extractAssetZip(context, "video-cache.zip", cacheDir.getAbsolutePath(), false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Unpacks every entry of an asset zip under targetLocation, creating that directory first.
     * Existing files and folders are kept unless override is set, so repeated calls only add what
     * is missing. Each entry name is appended to the target path as it is, and data is copied in 1
     * MiB chunks until the entry ends.
     */
    private static void extractAssetZip(Context context,
                                        String zipFile,
                                        String targetLocation,
                                        boolean override) throws Exception {
        File d = new File(targetLocation);
        if (!d.exists()) {
            d.mkdirs();
        }

        InputStream stream = context.getAssets().open(zipFile);

        ZipInputStream zipStream = new ZipInputStream(stream);
        ZipEntry zEntry = null;
        byte[] buffer = new byte[1024 * 1024];

        while ((zEntry = zipStream.getNextEntry()) != null) {
            if (zEntry.isDirectory()) {
                File partialFile = new File(targetLocation + File.separator + zEntry.getName());
                if (override || !partialFile.exists()) {
                    partialFile.mkdir();
                }
            } else {
                File file = new File(targetLocation + File.separator + zEntry.getName());
                if (!file.exists() || override) {
                    file.createNewFile();
                    FileOutputStream fileoutputstream = new FileOutputStream(file);
                    int len;
                    // read returns -1 at the end of the current entry, which ends the loop and
                    // moves on to the next entry.
                    while ((len = zipStream.read(buffer)) > 0) {
                        fileoutputstream.write(buffer, 0, len);
                    }

                    fileoutputstream.close();
                }
            }
        }
        zipStream.close();
    }

    public static int getScreenBrightness(Context context) {
        int screenBrightness = 0;
        try {
            // Returns the system brightness setting, or 0 when it cannot be read.
            screenBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return screenBrightness;
    }

    /**
     * Returns sura and aya pairs for either a verse reference or a text fragment. A reference is
     * one to three digits, an optional separator, and up to three more digits. "2:255" selects
     * sura 2, aya 255; "2" or "2 " selects all of sura 2. "2255" has no separator and splits
     * greedily into sura 225, aya 5.
     */
    public ArrayList<AyaBookmarkModel> searchAyas(Context context, String term) {
        ArrayList<AyaBookmarkModel> models = new ArrayList<>();
        if (!dbReady || TextUtils.isEmpty(term)) {
            return models;
        }

        String sql = "";

        //check if term is an aya reference such as 2:255
        //:|.|-|,|
        Pattern p = Pattern.compile("^(\\d{1,3})(-|:|\\.|\\s|_|,)?(\\d{0,3})$");
        Matcher m = p.matcher(term);
        if (m.find()) {
            if (m.group(3) != null && m.group(3).length() > 0) {
                sql = "select sura, aya from " + "quran_simple" + " where sura=" + m.group(1) + " and aya=" + m.group(3);
            } else {
                sql = "select sura, aya from " + "quran_simple" + " where sura=" + m.group(1);
            }
        } else {
            //build and make sure query has one % at each side fo given term
            StringBuilder termBuilder = new StringBuilder(term);
            if (termBuilder.charAt(0) != '%') {
                termBuilder.insert(0, '%');
            }
            if (termBuilder.charAt(termBuilder.length() - 1) != '%') {
                termBuilder.append('%');
            }
            //quotes are doubled so the term stays inside the string literal
            String fixedTerm = termBuilder.toString().replace("'", "''");

            StringBuilder queryBuilder = new StringBuilder();
            queryBuilder.append("select distinct sura, aya from (");

            //search in arabic which is embedded in package
            queryBuilder.append("select sura, aya from ").append("quran_simple_clean").append(" where text like '").append(fixedTerm).append("'");

            //search in transliterations
            //and local or remote translations
            String tid = AppSettings.getInstance().getTransliterationId();
            // "none" and ids without a table are left out, so a missing table never makes the
            // whole union fail.
            if (tid != null && !tid.equalsIgnoreCase("none") && tableExists(context, tid)) {
                queryBuilder.append(" union ").append("select sura, aya from ").append(tid).append(" where text like '").append(fixedTerm).append("'");
            }

            tid = AppSettings.getInstance().getTranslationId();
            if (tid != null && !tid.equalsIgnoreCase("none") && tableExists(context, tid)) {
                queryBuilder.append(" union ").append("select sura, aya from ").append(tid).append(" where text like '").append(fixedTerm).append("'");
            }

            queryBuilder.append(") order by sura, aya asc ");
            sql = queryBuilder.toString();
        }

        try {

            Database db = DatabaseProvider.getInstance().getDatabase();
            // A reference to a sura or aya that does not exist just returns no rows. Errors are
            // logged, and the pairs read so far are returned.
            Cursor cursor = db.rawQuery(sql, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                models.add(new AyaBookmarkModel(cursor.getInt(0), cursor.getInt(1)));
                cursor.moveToNext();
            }

            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            AppLogger.logError(e);
        } catch (Throwable ex) {
            AppLogger.logError(ex);
        }

        return models;
    }

    public static String getRecitationPath(int suraNo, String prefix) {
        // Sura 7 with prefix "abc" gives "abc/007".
        return prefix + "/" + formatThreeDigits(suraNo);
    }

    public static boolean hasTimecodeFile(String prefix) {
        // Uses the same file name as getTimecodeFileName, resolved inside the timecode directory.
        return (new File(AppDirs.getTimecodeDir(), getTimecodeFileName(prefix))).exists();
    }

    public static String getTimecodeFileName(String prefix) {
        // Prefix "abc" gives "abctimecode_v2.json"; no separator is added between the two.
        return prefix + "timecode_v2.json";
    }

    public static String getAdhanPath(String uri) {
        // "x.mp3" gives "adhansv2/x.mp3", using the platform's separator.
        return "adhansv2" + File.separator + uri;
    }

    public static String getAyaAudioPath(int suraNo, String prefix) {
        // Sura 7 with prefix "abc" gives "quranv2/abc/007.mp3".
        return "quranv2" + File.separator + getRecitationPath(suraNo, prefix) + ".mp3";
    }

    public static String getTimecodeFilePath(String prefix) {
        // Prefix "abc" gives "quranv2/abc/timecode_v2.json".
        return "quranv2" + File.separator + prefix + File.separator + "timecode_v2" + ".json";
    }

    public static File getDataFile(String uri) {
        // The uri is appended directly to the adhans directory path, with no separator inserted.
        return new File(AppDirs.getAdhansDir() + uri);
    }

    public static File getTimecodeFile(String uri) {
        // Builds the path the same way loadTimecodes reads non-bundled reciters: the directory
        // path directly followed by getTimecodeFileName(uri).
        return new File(AppDirs.getTimecodeDir() + getTimecodeFileName(uri));
    }
}
