package unnamed;

/**
 * Posted when the user picks another app language; open pages rebuild on their next resume.
 */
public class LanguageChangeEvent {
}
