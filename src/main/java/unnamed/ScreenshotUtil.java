/*
 * Static helpers to find the app's external storage folder, copy files or bitmaps into the
 * gallery's DCIM folder, and render a whole RecyclerView into one bitmap. Gallery paths go under
 * DCIM/Camera for one device brand and directly under DCIM otherwise. Saved images are inserted
 * into MediaStore and announced with a media-scan broadcast. captureRecyclerView builds and lays
 * out a view for every adapter position itself, so items off screen are included. ensureCameraDir
 * creates DCIM/Camera on older API levels.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.LruCache;
import android.view.View;

import com.dranonor.muslim.qibla.framework.base.AppContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotUtil {
    public static boolean isStorageMounted() {
        // Mounted means external storage is present with read and write access.
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns the app-specific external files directory, or its "doc" subfolder if the root is
     * unavailable, and null when storage is not mounted.
     */
    public static String getExternalAppDir() {
        if (isStorageMounted()) {
            File externalFileRoot = AppContext.instance.getExternalFilesDir(null);
            if (externalFileRoot != null) {
                return externalFileRoot.getAbsolutePath();
            } else {
                File docRoot = AppContext.instance.getExternalFilesDir("doc");
                if (docRoot != null) {
                    if (!docRoot.exists()) {
                        docRoot.mkdirs();
                    }
                    return docRoot.getAbsolutePath();
                }
            }
        }
        return null;
    }

    /**
     * Copies the file into the DCIM folder unless it is already there and announces it to the media scanner.
     *
     * @return the target path, or null if registering the file failed
     */
    public static String saveFileToGallery(Context context, File file, String name) {
        String filePath;
        if (Build.BRAND.equals("Xiaomi")) {
            filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + name;
        } else {
            filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + name;
        }
        File targetFile = new File(filePath);
        // An existing target is not replaced; its path is returned without copying or scanning.
        if (!targetFile.exists()) {
            AssetUtils.copyFile(file, targetFile);
            try {
                // Only .jpg and .png names are inserted into MediaStore; every copied file gets
                // the scan broadcast.
                if (name != null && (name.endsWith(".jpg") || name.endsWith(".png"))) {
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), targetFile.getAbsolutePath(), name, null);
                }
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath));
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // The copy has already been made when this returns null.
                return null;
            }
        }
        return filePath;
    }

    /**
     * Saves the bitmap as a JPEG in the DCIM folder.
     *
     * @return the saved file's path, or null on failure
     */
    public static String saveBitmapToGallery(Context context, Bitmap bitmap) {
        // The name is the current time in milliseconds plus ".jpg".
        String name = System.currentTimeMillis() + ".jpg";
        String filePath;
        if (Build.BRAND.equals("Xiaomi")) {
            filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + name;
        } else {
            filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + name;
        }

        File file = new File(filePath);
        // A file with the same name is deleted so the new image replaces it.
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 90. MediaStore insertion happens only when compression succeeds,
            // while the scan broadcast and the returned path do not depend on it.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush();
                out.close();
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), name, null);
            }
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath));
            context.sendBroadcast(intent);
            return filePath;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Renders every adapter item into one tall bitmap.
     *
     * @return the bitmap, or null if the view has no adapter
     */
    public static Bitmap captureRecyclerView(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        Bitmap bigBitmap = null;
        if (adapter != null) {
            int size = adapter.getItemCount();
            int height = 0;
            Paint paint = new Paint();
            // One eighth of the maximum heap expressed in kilobytes, e.g. a 256 MB heap gives
            // 262,144 / 8 = 32,768.
            int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
            LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(cacheSize);
            for (int i = 0; i < size; i++) {
                // A fresh holder is created and bound for each position, so the list's on-screen
                // views are not touched.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                // Exact width of the list and unconstrained height, so each item takes its natural
                // height.
                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();
                Bitmap drawingCache = holder.itemView.getDrawingCache();
                if (drawingCache != null) {
                    // Keyed by position so the drawing pass below can stack items in order. Items
                    // without a drawing cache are skipped there, but their height still counts.
                    bitmapCache.put(String.valueOf(i), drawingCache);
                }
                height += holder.itemView.getMeasuredHeight();
            }
            // With no items the height stays 0, and createBitmap throws IllegalArgumentException.
            bigBitmap = Bitmap.createBitmap(recyclerView.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
            Canvas bigCanvas = new Canvas(bigBitmap);
            Drawable lBackground = recyclerView.getBackground();
            // Only a plain color background is painted; otherwise the area behind the items stays
            // transparent.
            if (lBackground instanceof ColorDrawable) {
                ColorDrawable lColorDrawable = (ColorDrawable) lBackground;
                int lColor = lColorDrawable.getColor();
                bigCanvas.drawColor(lColor);
            }
            int top = 0;
            Bitmap bitmap;
            for (int i = 0; i < size; i++) {
                bitmap = bitmapCache.get(String.valueOf(i));
                if (bitmap == null) {
                    continue;
                }
                bigCanvas.drawBitmap(bitmap, 0f, top, paint);
                // top advances by each item's height, so items stack downward from 0.
                top += bitmap.getHeight();
                // Each item bitmap is recycled after drawing, so the cache must not be reused
                // afterwards.
                bitmap.recycle();
            }
        }
        return bigBitmap;
    }

    public static void ensureCameraDir() {
        if (!isStorageMounted()) {
            return;
        }
        // The directory is created only on API 21 and below.
        if (Build.VERSION.SDK_INT <= 21) {
            File storageRoot = Environment.getExternalStorageDirectory();
            if (storageRoot != null) {
                File dirFile = new File(storageRoot, "DCIM/Camera");
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
            }
        }
    }

}
