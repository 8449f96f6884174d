package unnamed;

/**
 * Marker for the plain models that list screens hold (duas, calendar events, wallpapers, themes).
 */
public interface DataItem {
}
