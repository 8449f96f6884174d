package unnamed;

/**
 * Event: a note of an aya was saved or deleted.
 */
public class NoteChangeEvent {
}
