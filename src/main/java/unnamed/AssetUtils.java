/*
 * Copies bundled assets and files onto disk, and turns drawables and views into bitmaps.
 * copyAssetDir walks an asset tree recursively and hands each leaf to copyAssetToFile, and
 * ensureDatabaseCopied uses the same method for a single database file. The copy methods report
 * failures to the crash reporter and then return or log, rather than throwing to the caller.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.dranonor.muslim.qibla.framework.base.AppContext;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {

    /**
     * Above API 21 the drawable is rendered onto a new ARGB_8888 bitmap sized to its intrinsic
     * width and height. At 21 and below, the resource is decoded with BitmapFactory instead.
     */
    public static Bitmap drawableToBitmap(Context context, int resId) {
        Bitmap bm;
        if (Build.VERSION.SDK_INT > 21) {
            Drawable d = context.getDrawable(resId);
            bm = Bitmap.createBitmap(d.getIntrinsicWidth(),
                    d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bm);
            d.setBounds(0, 0, c.getWidth(), c.getHeight());
            d.draw(c);
        } else {
            bm = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        return bm;
    }

    /**
     * An asset path that lists children is treated as a folder: the target folder is created and
     * each child is copied recursively under the same relative name, so "fonts" with child "a.ttf"
     * goes to targetDir/a.ttf. A path with no children is copied as a file, but only if the target
     * does not exist yet, so repeated calls leave existing files alone. Each level catches its own
     * exceptions, so one failing child does not stop its siblings.
     */
    public static void copyAssetDir(Context context, String assetDirName, String targetDir) {
        try {
            String[] children = context.getAssets().list(assetDirName);
            if (children.length > 0) {
                new File(targetDir).mkdirs();
                for (String assetName : children) {
                    copyAssetDir(context, assetDirName + "/" + assetName, targetDir + "/" + assetName);
                }
            } else {
                File file = new File(targetDir);
                if (!file.exists()) {
                    // Robolectric lists a folder's nested files with their sub-paths ("garden/1.jpg")
                    file.getParentFile().mkdirs();
                    copyAssetToFile(assetDirName, file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Skips the copy when the database file already exists and is at least minFileSize bytes; a
     * missing or shorter file is copied again from the asset of the same name. The parent folder
     * is created first because FileOutputStream does not create folders. The copy is tried twice,
     * and a second failure is reported with the file's existence, path and size.
     */
    public static void ensureDatabaseCopied(String dbFileName, int minFileSize) {
        File filePath = AppContext.instance.getDatabasePath(dbFileName);

        if (filePath.exists() && filePath.length() >= minFileSize) {
            return;
        }

        if (filePath.getParent() != null) {
            File file = new File(filePath.getParent());
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            // With no parent reported, the folder is found by removing "/" plus the file name from
            // the absolute path.
            String path = filePath.getAbsolutePath();
            if (!TextUtils.isEmpty(path)) {
                path = path.replace("/" + dbFileName, "");
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        }

        boolean result = copyAssetToFile(dbFileName, filePath);
        if (!result) {
            AppLogger.d("复制数据库文件失败，重试");
            result = copyAssetToFile(dbFileName, filePath);
            if (!result) {
                String string = "exists" + filePath.exists() + ",filePath=" + filePath.getAbsolutePath() + ",size=" + filePath.length();
                Exception e = new Exception("copyAssetDbFileToDatabasePath " + string);
                CrashReport.postCatchedException(e);
            }
        }
    }

    /**
     * Streams the asset in 4096-byte chunks. On any failure the partly written target is deleted
     * and false is returned. Errors while closing the streams are reported but leave the result
     * unchanged.
     */
    public static boolean copyAssetToFile(String assetName, File targetFile) {
        boolean result = true;
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            is = AppContext.instance.getAssets().open(assetName);
            fos = new FileOutputStream(targetFile);
            int len = -1;
            byte[] buffer = new byte[4096];
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            result = false;
            try {
                targetFile.delete();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                CrashReport.postCatchedException(e);
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Follows the same flow as copyAssetToFile, but reads from a file with a 1024-byte buffer, and
     * close errors are only printed.
     */
    public static boolean copyFile(File sourceFile, File targetFile) {
        boolean result = true;
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            is = new FileInputStream(sourceFile);
            fos = new FileOutputStream(targetFile);
            int len = -1;
            byte[] buffer = new byte[1024];
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            e.printStackTrace();
            result = false;
            try {
                targetFile.delete();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Builds the view's drawing cache and returns that cached bitmap itself, so it is tied to the
     * view's cache rather than being a separate copy.
     */
    public static Bitmap drawViewToBitmap(View v) {
        v.buildDrawingCache();
        return v.getDrawingCache();
    }
}
