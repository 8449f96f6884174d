package unnamed;

/**
 * Marker of the Quran data models.
 */
public interface QuranModel {
}
