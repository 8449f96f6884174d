/*
 * Resolves and creates the app's storage folders, returning each as an absolute path that ends in
 * the file separator, so callers can append a file name directly. Wallpaper, translation, product
 * and Quran folders live in private internal storage. Adhans and timecode live under the external
 * root from getRootDir. When that root is empty, the timecode folder falls back to internal
 * storage and the adhans path becomes null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.dranonor.muslim.qibla.framework.base.AppContext;

import java.io.File;

public class AppDirs {

    public static String getWallpaperDir() {
        return getInternalDir("wallpaper");
    }

    public static String getTranslationDir() {
        return getInternalDir("translation");
    }

    public static String getProductsDir() {
        return getInternalDir("products");
    }

    public static String getAdhansDir() {
        return getDirPath("adhans", false);
    }

    public static String getTimecodeDir() {
        return getDirWithFallback("timecode");
    }

    public static String getQuranDir() {
        return getInternalDir("quran");
    }

    /**
     * With an empty or null root, isUseInternal chooses between the internal folder and null; for
     * example, "adhans" passes false and gets null. Otherwise the folder is created under the root
     * if it does not exist.
     */
    private static String getDirPath(String name, boolean isUseInternal) {
        String rootDirPath = getRootDir();
        if (TextUtils.isEmpty(rootDirPath)) {
            if (isUseInternal) {
                return getInternalDir(name);
            }
            return null;
        }
        File dir = new File(rootDirPath + File.separator + name + File.separator);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    private static String getDirWithFallback(String name) {
        return getDirPath(name, true);
    }

    /**
     * Context.getDir already creates the folder when needed, and the exists check repeats that
     * guard. MODE_PRIVATE keeps it inside the app's own data area.
     */
    private static String getInternalDir(String dirName) {
        File dir = AppContext.instance.getDir(dirName, Context.MODE_PRIVATE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static class DefaultIndices {
        public static final int[] indices = new int[]{
                0, 1, 2, 3,4,5
        };
    }

    public static String getRootDir() {
        return ScreenshotUtil.getExternalAppDir();
    }
}
