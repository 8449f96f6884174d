/*
 * Publishes a shared array of fourteen two-letter language codes.
 */
package unnamed;

public class LanguageCodes {
    public static final String supportedLanguages[] = {
            "in", "ms", "de", "en", "es", "fr", "it", "nl", "pt", "tr", "ru", "ar", "sv",
            "zh"
    };

}
