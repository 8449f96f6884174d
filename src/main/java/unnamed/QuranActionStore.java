/*
 * Static helpers that keep two lists of QuranActionModel as JSON in the "quran" preference file
 * from LocaleManager.getPrefs: notes under "note_list" and favorites under "favorite_list". Every
 * change reads the whole list, edits it, writes it back asynchronously and returns the edited
 * list, so callers get the new contents without a second read. Reading accepts Gson JSON,
 * recognised by the text "chapterId", and an older array with single-letter keys.
 */
package unnamed;

import android.text.TextUtils;

import com.almelia.business.entity.QuranActionModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuranActionStore {
    static Gson gson = new Gson();

    public static List<QuranActionModel> addNote(QuranActionModel action) {
        return addNoteToList(action);
    }

    public static List<QuranActionModel> removeNote(QuranActionModel action) {
        return removeNoteFromList(action);
    }

    private static List<QuranActionModel> removeNoteFromList(QuranActionModel action) {
        List<QuranActionModel> actions = getNotes();
        if (actions.contains(action))
            actions.remove(action);
        String json = gson.toJson(actions);
        // The list is written back even when nothing was removed.
        getQuranPrefs().saveValueAsync("note_list", json);

        return actions;
    }

    private static List<QuranActionModel> addNoteToList(QuranActionModel action) {
        List<QuranActionModel> actions = getNotes();

        // An equal entry, per QuranActionModel.equals, is dropped first, so adding moves it to the
        // end: [X, Y] plus X gives [Y, X].
        if (actions.contains(action))
            actions.remove(action);
        actions.add(action);

        String json = gson.toJson(actions);
        getQuranPrefs().saveValueAsync("note_list", json);
        return actions;
    }

    public static QuranActionModel findNote(int surahNumber, int ayahNumber) {
        QuranActionModel bookmarkAction = null;

        List<QuranActionModel> actions = getNotes();
        if (actions != null && actions.size() > 0) {
            // Linear scan that returns the first note whose chapter and verse both match, or null
            // when none does or the list is empty.
            for (QuranActionModel action : actions) {
                if (action.getChapterId() == surahNumber && action.getAya() == ayahNumber) {
                    bookmarkAction = action;
                    break;
                }
            }
        }

        return bookmarkAction;
    }

    private static SharedPrefsWrapper getQuranPrefs() {
        return LocaleManager.getPrefs("quran");
    }


    public static List<QuranActionModel> getNotes() {
        String json = (String) getQuranPrefs().readValue("note_list", null);
        // A missing or empty value gives a new empty list, so callers may add to the result.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        } else {
            return parseActionList(json);
        }
    }

    public static List<QuranActionModel> addFavorite(QuranActionModel action) {
        return addFavoriteToList(action);
    }

    public static List<QuranActionModel> removeFavorite(QuranActionModel action) {
        return removeFavoriteFromList(action);
    }

    private static List<QuranActionModel> removeFavoriteFromList(QuranActionModel action) {
        List<QuranActionModel> actions = getFavorites();
        if (actions.contains(action))
            actions.remove(action);
        String json = gson.toJson(actions);
        getQuranPrefs().saveValueAsync("favorite_list", json);

        return actions;
    }

    private static List<QuranActionModel> addFavoriteToList(QuranActionModel action) {
        List<QuranActionModel> actions = getFavorites();

        // Same move-to-end rule as for notes, applied under the favorite key.
        if (actions.contains(action))
            actions.remove(action);
        actions.add(action);

        String json = gson.toJson(actions);
        getQuranPrefs().saveValueAsync("favorite_list", json);
        return actions;
    }

    public static List<QuranActionModel> getFavorites() {
        String json = (String) getQuranPrefs().readValue("favorite_list", null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        } else {
            return parseActionList(json);
        }
    }

    private static List<QuranActionModel> parseActionList(String json) {
        List<QuranActionModel> locations = new ArrayList<>();
        // Any occurrence of "chapterId" in the text sends the whole list to Gson.
        if (json.indexOf("chapterId")>-1){
            locations = gson.fromJson(json, new TypeToken<List<QuranActionModel>>() {
            }.getType());
        }else {
            // older entries were stored with short single-letter keys
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    if (jsonObject.has("a") && jsonObject.has("b")) {
                        // Example: {"a":2,"b":5,"c":"t"} becomes new QuranActionModel(2, 5) with
                        // content "t". Objects lacking "a" or "b" are skipped, and an exception
                        // ends parsing with the entries read so far.
                        QuranActionModel action = new QuranActionModel(jsonObject.getInt("a"), jsonObject.getInt("b"));
                        action.setContent(jsonObject.optString("c"));
                        locations.add(action);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return locations;
    }

}
