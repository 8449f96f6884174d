/*
 * Routes note and favorite changes through one lazily created shared instance. Each add or remove
 * asks QuranActionStore for the updated list, hands that whole list to ModuleDataStore for saving,
 * and returns it to the caller. The read methods query QuranActionStore directly and save nothing.
 */
package unnamed;

import com.almelia.business.entity.QuranActionModel;

import java.util.List;

public class QuranActionRepository {

    private static QuranActionRepository instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static QuranActionRepository getInstance() {
        if (instance == null) {
            instance = new QuranActionRepository();
        }

        return instance;
    }

    private QuranActionRepository() {
    }

    public List<QuranActionModel> saveNote(QuranActionModel model) {
        List<QuranActionModel> notes = QuranActionStore.addNote(model);
        ModuleDataStore.getInstance().saveNotes(notes);
        return notes;
    }

    /**
     * Removes a note and persists the remaining list.
     */
    public List<QuranActionModel> removeNote(QuranActionModel model) {
        List<QuranActionModel> notes = QuranActionStore.removeNote(model);
        ModuleDataStore.getInstance().saveNotes(notes);
        return notes;
    }

    /**
     * Searches only the notes, not the favorites, for the entry matching both arguments.
     */
    public QuranActionModel getActionAt(int act, int verse) {
        return QuranActionStore.findNote(act, verse);
    }

    public List<QuranActionModel> getNotes() {
        return QuranActionStore.getNotes();
    }

    /**
     * Favorites are saved through saveFavorites, separately from notes, so each list is persisted
     * on its own.
     */
    public List<QuranActionModel> addFavorite(QuranActionModel model) {
        List<QuranActionModel> notes = QuranActionStore.addFavorite(model);
        ModuleDataStore.getInstance().saveFavorites(notes);
        return notes;
    }

    public List<QuranActionModel> removeFavorite(QuranActionModel model) {
        List<QuranActionModel> notes = QuranActionStore.removeFavorite(model);
        ModuleDataStore.getInstance().saveFavorites(notes);
        return notes;
    }

    public List<QuranActionModel> getFavorites() {
        return QuranActionStore.getFavorites();
    }
}
