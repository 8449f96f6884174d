/*
 * Reads the adhan sound catalog once from the "adhans" array of the bundled settings.json and
 * keeps it in a lazily created singleton. It then answers lookups by sound id: display name, type,
 * play duration, playable Uri and notification channel id. Every lookup goes through findAdhan,
 * which calls getAdhans, so the first caller that passes a Context loads the list. Ids 0 to 4
 * count as built-in and resolve to app resources or the system notification tone. Other ids
 * resolve to files in the adhans directory, shared through a FileProvider.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.pray.adhan.AdhanModel;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdhanManager {
    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static AdhanManager instance = null;
    /**
     * Cached catalog. While it is null or empty, the next getAdhans call rereads settings.json, so
     * an empty or unparsable array is reread on every lookup.
     */
    private List<AdhanModel> adhanModels;

    public static AdhanManager getInstance() {
        if (instance == null)
            instance = new AdhanManager();
        return instance;
    }

    /**
     * For index 1 the list keeps only entries whose type is at most 2, plus the entry with id 5.
     * Any other index gets the cached list itself, which may be empty. Example: an entry of type 3
     * with id 7 is dropped for index 1 but returned for index 0.
     */
    public List<AdhanModel> getSelectableAdhans(Context context, int timeNameIndex) {
        List<AdhanModel> adhanModels = getAdhans(context);
        if (timeNameIndex == 1) {
            List<AdhanModel> selectableAdhans = new ArrayList<>();
            if (adhanModels != null)
                for (AdhanModel adhan : adhanModels) {
                    if (adhan.getType() <= 2 || adhan.getId() == 5) {
                        selectableAdhans.add(adhan);
                    }
                }
            return selectableAdhans;
        } else {
            return adhanModels;
        }

    }

    public List<AdhanModel> getAdhans(Context context) {
        if (adhanModels == null || adhanModels.size() == 0) {
            adhanModels = new ArrayList<>();
            JSONArray adhanJsonArray;
            try {
                JSONObject settings = new JSONObject(AssetReader.read(context, "settings.json"));
                adhanJsonArray = settings.getJSONArray("adhans");
                // With an empty array the cache stays the fresh empty list, so the next call
                // parses the file again.
                if (adhanJsonArray.length() > 0) {
                    // Gson maps snake_case JSON keys onto camelCase fields, so a key "file_name"
                    // would fill a field fileName.
                    Gson gson = new GsonBuilder().setFieldNamingStrategy(
                            FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
                    Type type = new TypeToken<List<AdhanModel>>() {
                    }.getType();
                    adhanModels = gson.fromJson(adhanJsonArray.toString(), type);
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing "adhans" key leaves an empty list; the error is only
                // printed.
                e.printStackTrace();
            }
        }

        return adhanModels;
    }

    /**
     * Indices 0 to 5 map to fixed string resources. Above 5, only a catalog entry of type 3
     * supplies its own name. Negative indices, and higher ones without a matching type 3 entry,
     * return null.
     */
    public String getAdhanName(Context context, int timeNameIndex) {
        if (timeNameIndex > 5) {
            AdhanModel adhanModel = findAdhan(context, timeNameIndex);
            if (adhanModel != null && adhanModel.getType() == 3) {
                return adhanModel.getName();
            }
        } else {
            if (timeNameIndex == 0) {
                return context.getString(R.string.none);
            } else if (timeNameIndex == 1) {
                return context.getString(R.string.mute);
            } else if (timeNameIndex == 2) {
                return context.getString(R.string.default_notify_sound);
            } else if (timeNameIndex == 3) {
                return context.getString(R.string.adhan_madina);
            } else if (timeNameIndex == 4) {
                return context.getString(R.string.adhan_fajr_madina);
            } else if (timeNameIndex == 5) {
                return context.getString(R.string.long_bee);
            }
        }

        return null;
    }

    /**
     * 根据ID查找该声音的类型
     *
     * @param soundId 唯一标记
     * @return 声音类型
     */
    public int getAdhanType(Context context, int soundId) {
        AdhanModel adhanModel = findAdhan(context, soundId);

        // -1 marks an id that has no catalog entry.
        return adhanModel != null ? adhanModel.getType() : -1;
    }

    public int getAdhanDuration(Context context, int soundId) {
        // Ids below 3 and id 5 get 0. An id with no catalog entry falls back to 4 * 60 * 1000 ms,
        // which is four minutes.
        if (soundId < 3 || soundId == 5) return 0;

        AdhanModel adhanModel = findAdhan(context, soundId);
        return adhanModel == null ? 4 * 60 * 1000 : adhanModel.getDuration();
    }

    /**
     * Linear scan that returns the first entry with a matching id. It returns null when the id is
     * absent or the catalog is null.
     */
    private AdhanModel findAdhan(Context context, int soundId) {
        List<AdhanModel> adhanModels = getAdhans(context);
        if (adhanModels != null)
            for (AdhanModel adhanModel : adhanModels) {
                if (soundId == adhanModel.getId()) return adhanModel;
            }

        return null;
    }

    public Uri getAdhanUri(Context context, final int soundId) {
        // Ids 0, 1 and negatives have no sound. Id 2 is the system default notification tone.
        if (soundId < 2) return null;
        if (soundId == 2) return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Uri uri = null;
        AdhanModel adhanModel = findAdhan(context, soundId);
        if (adhanModel != null) {
            if (isBuiltIn(soundId)) {
                // A built-in file is looked up as a raw resource named by the lower-cased text
                // before the first dot, e.g. "Abc.mp3" becomes raw resource "abc".
                String fileBaseName = adhanModel.getFilename().split("\\.")[0].toLowerCase();
                // getIdentifier yields 0 when no such raw resource exists, and the Uri is still
                // built with that value.
                int resId = context.getResources().getIdentifier(fileBaseName, "raw", context.getPackageName());
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
            } else if (isAvailable(context, soundId)) {
                try {
                    // Downloaded files are exposed through this FileProvider authority, and read
                    // access is granted to the system UI package.
                    uri = FileProvider.getUriForFile(context, "com.dranonor.muslim.qibla.provider",
                            new File(AppDirs.getAdhansDir(), adhanModel.getFilename()));
                    context.grantUriPermission("com.android.systemui", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (Exception e) {
                    // Any failure is logged and reported to Bugly, and the method then returns
                    // null.
                    AppLogger.logException(e);
                    CrashReport.postCatchedException(e);
                }

            }
        }

        // Null when the entry is unknown or a downloaded file is not present.
        return uri;
    }

    /**
     * 判断该声音是否可用
     *
     * @param soundId 唯一标记
     */
    private boolean isAvailable(Context context, int soundId) {
        // Sounds that are not built-in are available only when their file exists in the adhans
        // directory.
        if (isBuiltIn(soundId)) {    //内置声音默认可用
            return true;
        } else {
            AdhanModel adhanModel = findAdhan(context, soundId);
            return adhanModel != null && new File(AppDirs.getAdhansDir(), adhanModel.getFilename()).exists();
        }
    }

    public String getChannelId(int timeNameIndex) {
        // One channel id per prayer index, formed by appending the index, e.g. index 3 gives
        // "com.dranonor.muslim.qibla3".
        return "com.dranonor.muslim.qibla" + timeNameIndex;
    }


    public String getPrayerName(Context context, int selected) {
        // Reads only the generic name array; an index outside it throws.
        String[] adhanNames = context.getResources().getStringArray(R.array.prayer_names_generic);
        return adhanNames[selected];
    }

    public boolean isBuiltIn(int soundId) {
        // Ids 0 to 4 are treated as built-in.
        return soundId == 0 || soundId == 1 || soundId == 2
                || soundId == 3 || soundId == 4;
    }
}
