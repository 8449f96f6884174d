/*
 * Loads fonts from the assets "fonts/" folder and caches each Typeface by its relative path in a
 * static map that lasts for the life of the process.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceCache {
    private static HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();

    /**
     * A failed load returns null and caches nothing, so the same path is tried again on the next
     * call; for example, "a.ttf" reads fonts/a.ttf.
     */
    public static Typeface loadTypeface(Context context, String typefacePath) {
        Typeface typeface = typefaces.get(typefacePath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + typefacePath);
            } catch (Exception e) {
                return null;
            }
            typefaces.put(typefacePath, typeface);
        }
        return typeface;
    }
}
