/*
 * Manages wallpaper categories described by a JSON config. It loads the config from remote config,
 * a saved copy or a bundled asset, and downloads covers and images through CloudStorageManager
 * into local folders. It then builds category and item models from the files found on disk. Disk
 * state decides what is shown: loadCategories hides categories whose cover is missing and
 * getCategoryItems lists only downloaded images, so loadWallpaperConfig and its background
 * downloads must finish before content appears. getRandomWallpapers caches two picks from
 * different static categories.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.firebase.storage.StorageTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lansaren.common.firebase.EyuRemoteConfigHelper;
import com.dranonor.muslim.qibla.wallpaper.model.WallPaperCategoryModel;
import com.dranonor.muslim.qibla.wallpaper.model.WallpaperItemModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class WallpaperManager2 {
    /**
     * Created lazily by the synchronized getInstance.
     */
    private static WallpaperManager2 instance;

    /**
     * Cached result of getRandomWallpapers, rebuilt whenever it is null or holds fewer than two
     * entries.
     */
    private List<WallpaperItemModel> wallpapers;
    private Gson gson;

	private WallpaperManager2() {
        gson = new Gson();
    }

    public static boolean enabled = true;

    public synchronized static WallpaperManager2 getInstance() {
        if (instance == null) {
            instance = new WallpaperManager2();
        }
        return instance;
    }


    /**
     * Picks the config in the order remote value, saved copy, bundled wallpaper.json. It saves the
     * chosen text back so later offline loadCategories calls see the latest remote version, then
     * starts cover downloads and, if asked, image downloads. Without network it returns before
     * doing any of this.
     */
    public void loadWallpaperConfig(Context context, boolean downloadWallpaper) {
        if (!NetworkHelper.isNetworkAvailable(context)) {
            return;
        }
        String fullConfig = EyuRemoteConfigHelper.getString("wallpaper_v3");
        if (TextUtils.isEmpty(fullConfig)) {
            //fall back to local config
            fullConfig = AppSettings.getInstance().getLocalWallpaperConfig();
            if (TextUtils.isEmpty(fullConfig)) {
                //get from asset
                fullConfig = AssetReader.read(context.getApplicationContext(), "wallpaper.json");
            }
        }
        //update local config
        AppSettings.getInstance().setLocalWallpaperConfig(fullConfig);
        // The TypeToken subclass keeps the generic element type, so Gson builds each array entry
        // as a WallPaperCategoryModel rather than a map.
        List<WallPaperCategoryModel> list = gson.fromJson(fullConfig, new TypeToken<List<WallPaperCategoryModel>>() {
        }.getType());
        downloadCovers(list);
        if (downloadWallpaper) {
            downloadWallpapers(list);
        }
    }

    /**
     * Downloads each missing cover from wallpaper/title/<cover>.jpg to the local title folder in
     * the background, with no callback; the file name serves only as the token.
     */
    public void downloadCovers(List<WallPaperCategoryModel> list) {
        for (WallPaperCategoryModel model : list) {
            String fileName = model.getCover() + ".jpg";
            File localFile = new File(AppDirs.getWallpaperDir() + "title", fileName);
            if (!localFile.exists()) {
                final String coverPath = buildPath("title", fileName);
                AppLogger.debug("start download cover,path=" + coverPath);
                CloudStorageManager.getInstance().downloadFile(fileName, coverPath, localFile, null);
            }
        }
    }

    public void downloadWallpapers(List<WallPaperCategoryModel> list) {
        for (WallPaperCategoryModel model : list) {
            // Numbers run from 1 to getMax() inclusive, skipping excluded ones: with max 3 and
            // excludes [2], only 1.jpg and 3.jpg are fetched from wallpaper/<title>/.
            for (int i = 1; i <= model.getMax(); i++) {
                if (model.getExcludeFiles() != null && model.getExcludeFiles().contains(i)) {
                    continue;
                }
                String fileName = i + ".jpg";
                File folder = new File(AppDirs.getWallpaperDir() + model.getTitle());
                // Creates the category folder before downloading, since both the .temp file and
                // the final image are written there.
                folder.mkdirs();
                File localFile = new File(folder, fileName);
                if (!localFile.exists()) {
                    final String wallpaperPath = buildPath(model.getTitle(), fileName);
                    AppLogger.debug("start download,path=" + wallpaperPath);
                    CloudStorageManager.getInstance().downloadFile(fileName, wallpaperPath, localFile, null);
                }
            }
        }
    }

    /**
     * Fetches a live wallpaper's video to its videoPath, and the remote path reuses the category
     * and local file name. For example, videoPath .../Nature/2.mp4 in category Nature maps to
     * wallpaper/Nature/2.mp4. The item is the callback token, and the returned task allows
     * cancelling.
     */
    public static StorageTask downloadVideo(WallpaperItemModel itemModel, DownloadCallback callback) {
        File localFile = new File(itemModel.getVideoPath());
        String wallpaperPath = buildPath(itemModel.getCategory(), localFile.getName());
        return CloudStorageManager.getInstance().downloadFile(itemModel, wallpaperPath, localFile, callback);
    }

    /**
     * Copies the bundled asset folder wp into the wallpaper directory, passing the directory
     * string without its last character, e.g. "/x/wp/" becomes "/x/wp"; a one-character string is
     * passed unchanged.
     */
    public void saveWallpaperDir(Context context) {
        StringBuilder sb = new StringBuilder(AppDirs.getWallpaperDir());
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        if (context != null) {
            AssetUtils.copyAssetDir(context.getApplicationContext(), "wp", sb.toString());
        }
    }

    /**
     * Synchronized so concurrent callers never rebuild the cache at the same time.
     */
    public synchronized List<WallpaperItemModel> getRandomWallpapers(Context context) {
        // Rebuilds only when fewer than two picks are cached, so an earlier empty result is
        // retried on the next call.
        if (wallpapers == null || wallpapers.size() < 2) {
            wallpapers = new ArrayList<>();
            List<WallPaperCategoryModel> list = loadCategories(context, true);
            //remove live
            for (Iterator<WallPaperCategoryModel> iterator = list.iterator(); iterator.hasNext(); ) {
                WallPaperCategoryModel model = iterator.next();
                if (model.getType() != WallPaperCategoryModel.TYPE_STATIC) {
                    iterator.remove();
                }
            }

            //remove empty category
            for (Iterator<WallPaperCategoryModel> iterator = list.iterator(); iterator.hasNext(); ) {
                WallPaperCategoryModel model = iterator.next();
                if (model.getType() == WallPaperCategoryModel.TYPE_STATIC) {
                    List<WallpaperItemModel> items = getCategoryItems(model);
                    if (items.size() == 0) {
                        iterator.remove();
                    }
                }
            }

            int max = list.size();
            // Two distinct categories are needed; with fewer, the empty list is returned and the
            // next call tries again.
            if (max < 2) {
                return wallpapers;
            }
            int randomIndex = new Random().nextInt(max);
            int newRandomIndex = -1;
            // Redraws until the second index differs from the first; with max 2, each draw
            // succeeds with probability one half.
            do {
                newRandomIndex = new Random().nextInt(max);
            }
            while (newRandomIndex == randomIndex);

            // Categories with no items were removed above, so nextInt always gets a positive
            // bound.
            List<WallpaperItemModel> wallpaperItemModels = getCategoryItems(list.get(randomIndex));
            wallpapers.add(wallpaperItemModels.get(new Random().nextInt(wallpaperItemModels.size())));
            wallpaperItemModels = getCategoryItems(list.get(newRandomIndex));
            wallpapers.add(wallpaperItemModels.get(new Random().nextInt(wallpaperItemModels.size())));
        }
        return wallpapers;
    }

    /**
     * Builds the category list from the saved config, or from the bundled asset when nothing is
     * saved. Each call parses a fresh list, so the flags and paths set below never carry over
     * between calls.
     */
    public List<WallPaperCategoryModel> loadCategories(Context context, boolean filterLive) {
        String fullConfig = AppSettings.getInstance().getLocalWallpaperConfig();
        if (TextUtils.isEmpty(fullConfig)) {
            //get from asset
            fullConfig = AssetReader.read(context.getApplicationContext(), "wallpaper.json");
        }
        List<WallPaperCategoryModel> list = gson.fromJson(fullConfig, new TypeToken<List<WallPaperCategoryModel>>() {
        }.getType());
        // With filterLive set, only TYPE_STATIC categories remain.
        if (filterLive) {
            for (Iterator<WallPaperCategoryModel> iterator = list.iterator(); iterator.hasNext(); ) {
                WallPaperCategoryModel model = iterator.next();
                if (filterLive) {
                    if (model.getType() != WallPaperCategoryModel.TYPE_STATIC) {
                        iterator.remove();
                    }
                }
            }
        }
        //remove categories without a local cover
        for (Iterator<WallPaperCategoryModel> iterator = list.iterator(); iterator.hasNext(); ) {
            WallPaperCategoryModel model2 = iterator.next();
            String fileName = model2.getCover() + ".jpg";
            File newLocalFile = new File(AppDirs.getWallpaperDir() + "title", fileName);
            // A category therefore appears only after its cover file is on disk, for example once
            // downloadCovers has finished it.
            if (!newLocalFile.exists()) {
                iterator.remove();
            }
        }
        //live filter
        final boolean liveSupport = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER);
        for (Iterator<WallPaperCategoryModel> iterator = list.iterator(); iterator.hasNext(); ) {
            WallPaperCategoryModel model = iterator.next();
            if (model.isLive() && !liveSupport) {
                iterator.remove();
            }
        }
        //update category info
        for (WallPaperCategoryModel model : list) {
            final int clickCount = AppSettings.getInstance().getWallpaperCount(model.getId());
            final int maxCount = AppSettings.getInstance().getWallpaperNewCount(model.getId());
            // hasNew needs at least one recorded click and a stored new count above it: 3 clicks
            // with 5 gives true, while 0 clicks, or 5 with 5, gives false.
            model.setHasNew(clickCount > 0 && maxCount > clickCount);
            //redirect local cover
            File newLocalFile = new File(AppDirs.getWallpaperDir() + "title", model.getCover() + ".jpg");
            if (newLocalFile.exists()) {
                model.setCoverPath(newLocalFile.getAbsolutePath());
            }
            if(model.isCategoryReward()){
                // Category-reward categories stay locked until AppSettings records a reward for
                // the category id, looked up as a string.
                model.setAdLock(!AppSettings.getInstance().isWallpaperAdRewarded(String.valueOf(model.getId())));

            }
        }
        //sort data
        Collections.sort(list, new Comparator<WallPaperCategoryModel>() {
            @Override
            public int compare(WallPaperCategoryModel o1, WallPaperCategoryModel o2) {

                // Ascending by position: positions 2 and 5 give -3, placing 2 first.
                // Collections.sort is stable, so ties keep config order.
                return o1.getPosition() - o2.getPosition();
            }
        });
        return list;
    }

    /**
     * Lists one category's downloaded images as item models, after first deleting stray files from
     * its folder.
     */
    public List<WallpaperItemModel> getCategoryItems(final WallPaperCategoryModel categoryModel) {
        //remove old wallpaper file
        removeStaleFiles(categoryModel);

        List<WallpaperItemModel> wallpaperItem = new ArrayList<>();
        for (int i = 1; i <= categoryModel.getMax(); i++) {
            String fileName = i + ".jpg";
            File localFile = new File(AppDirs.getWallpaperDir() + categoryModel.getTitle(), fileName);
            if (categoryModel.getExcludeFiles() != null && categoryModel.getExcludeFiles().contains(i)) {
                //excluded wallpaper
                localFile.deleteOnExit();
                continue;
            }
            // Only images already on disk become items. A live item is listed by its .jpg and gets
            // a videoPath that downloadVideo can fill later.
            if (localFile.exists()) {
                WallpaperItemModel item = new WallpaperItemModel();
                item.setCategory(categoryModel.getTitle());
                item.setPath(localFile.getAbsolutePath());
                // Title Nature and i 4 give id Nature_4 and save name Nature_4.jpg, or
                // Nature_4.mp4 for a live category.
                item.setId(categoryModel.getTitle() + "_" + i);
                if (categoryModel.getType() == WallPaperCategoryModel.TYPE_LIVE) {
                    item.setVideoPath(AppDirs.getWallpaperDir() + categoryModel.getTitle() + "/" + i + ".mp4");
                    item.setSaveName(categoryModel.getTitle() + "_" + i + ".mp4");
                } else {
                    item.setSaveName(categoryModel.getTitle() + "_" + fileName);
                }
                item.setType(categoryModel.getType());
                item.setAction(categoryModel.getAction());
                wallpaperItem.add(item);
            }
        }

        return wallpaperItem;
    }

    /**
     * Deletes each file in the category folder whose name is not <n>.jpg or <n>.mp4 for n from 1
     * to getMax(). With max 3, 4.jpg and notes.txt are removed while 3.jpg stays; excluded numbers
     * still match here and are handled in getCategoryItems.
     */
    private void removeStaleFiles(WallPaperCategoryModel model) {
        File dir = new File(AppDirs.getWallpaperDir() + model.getTitle());
        if (!dir.exists()) {
            return;
        }
        File[] list = dir.listFiles();
        for (File file : list) {
            boolean remove = true;
            for (int i = 1; i <= model.getMax(); i++) {
                String fileName = i + ".jpg";
                if (file.getName().equals(fileName)) {
                    remove = false;
                }
                fileName = i + ".mp4";
                if (file.getName().equals(fileName)) {
                    remove = false;
                }
            }
            if (remove) {
                file.delete();
                AppLogger.debug("remove file," + file.getAbsolutePath());
            }
        }
    }

    /**
     * Remote Storage path: category Nature and 1.jpg give wallpaper/Nature/1.jpg.
     */
    private static String buildPath(String categoryName, String fileName) {
        return "wallpaper" + "/" + categoryName + "/" + fileName;
    }
}
