package unnamed;

/**
 * Event: the reading theme changed.
 */
public class QuranThemeChangeEvent {
}
