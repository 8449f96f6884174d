/*
 * Three layers share one screen: the category grid, the wallpaper grid and the preview. They are
 * switched only by visibility, and onBackPressed reads those same visibilities to step back.
 * Adapter clicks go to openCategory and openWallpaper. Each one either shows its content or hands
 * the item to rewardAd. When the reward pays out, its listener records the unlock in AppSettings
 * and calls the same open method again, which now passes the check. previewItem is the item that
 * the set and save buttons act on. onDestroy cancels a pending video download and releases the
 * reward helper.
 */
package com.dranonor.muslim.qibla.wallpaper;

import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.almelia.base.activity.BusinessActivity;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.wallpaper.model.WallPaperCategoryModel;
import com.dranonor.muslim.qibla.wallpaper.model.WallpaperItemModel;
import com.google.firebase.storage.StorageTask;

import java.io.File;
import java.io.IOException;

import unnamed.AppLogger;
import unnamed.AppSettings;
import unnamed.DownloadCallback;
import unnamed.ImageLoader;
import unnamed.RewardVideoHelper;
import unnamed.ScreenshotUtil;
import unnamed.ToastHelper;
import unnamed.TransferProgress;
import unnamed.WallpaperCategoryBase;
import unnamed.WallpaperManager2;

/**
 * Wallpapers: the category grid, then a category's wallpapers, then a preview that sets the
 * wallpaper or saves a copy to the gallery. A reward category or a single-reward item opens only
 * after a reward video has paid out (premium users have them all). Back steps out one level.
 */
public class WallpaperActivity extends BusinessActivity implements View.OnClickListener {

    private RecyclerView categoryList;
    private RecyclerView wallpaperList;
    private View previewLayout;
    private ImageView previewImage;
    private View setButton;
    private WallpaperCategoryAdapter categoryAdapter;
    private WallpaperListAdapter wallpaperAdapter;
    /**
     * Only openWallpaper sets this, just before showing the preview, so it is non-null whenever
     * the set and save buttons can be tapped.
     */
    private WallpaperItemModel previewItem;
    /**
     * The object passed to showRewardVideo comes back to the rewarded listener, which is why it
     * can be either a category or an item.
     */
    private RewardVideoHelper<WallpaperCategoryBase> rewardAd;
    /**
     * This is the latest live-video download, and onDestroy cancels it if it has not completed.
     */
    private StorageTask videoTask;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallpaper;
    }

    @Override
    public void initListeners() {
        getToolbar().setTitle(R.string.muslim_wallpaper);
    }

    @Override
    public void loadData() {
        categoryList = (RecyclerView) findViewById(R.id.recyclerview_wallpaper_category);
        // The category grid has two columns, and the wallpaper grid below has three.
        categoryList.setLayoutManager(new GridLayoutManager(this, 2));
        // Both adapters start with no data. Categories are filled in initObservers, and a
        // category's wallpapers are filled in openCategory.
        categoryAdapter = new WallpaperCategoryAdapter(this, null, (view, position, item) -> openCategory((WallPaperCategoryModel) item));
        categoryList.setAdapter(categoryAdapter);

        wallpaperList = (RecyclerView) findViewById(R.id.recyclerview_wallpaper_list);
        wallpaperList.setLayoutManager(new GridLayoutManager(this, 3));
        wallpaperAdapter = new WallpaperListAdapter(this, null, (view, position, item) -> openWallpaper((WallpaperItemModel) item));
        wallpaperList.setAdapter(wallpaperAdapter);

        previewLayout = findViewById(R.id.rl_preview);
        previewImage = (ImageView) findViewById(R.id.img_preview);
        setButton = findViewById(R.id.tv_set_wallpaper);
        setButton.setOnClickListener(this);
        findViewById(R.id.tv_save_wallpaper).setOnClickListener(this);
    }

    @Override
    public void initObservers() {
        rewardAd = new RewardVideoHelper<>(this);
        // A category reward is stored under the category id, and an item reward is stored per
        // item. Either way, the open call that was blocked is then repeated.
        rewardAd.setOnAdRewardedListener(item -> {
            if (item instanceof WallPaperCategoryModel) {
                WallPaperCategoryModel category = (WallPaperCategoryModel) item;
                // the same key loadCategories reads the lock with
                AppSettings.getInstance().markWallpaperAdRewarded(String.valueOf(category.getId()));
                // The loaded model is unlocked in place and the grid is redrawn, so openCategory
                // passes at once without reading the settings again.
                category.setAdLock(false);
                categoryAdapter.notifyDataSetChanged();
                openCategory(category);
            } else {
                AppSettings.getInstance().markSingleWallpaperAdRewarded((WallpaperItemModel) item);
                openWallpaper((WallpaperItemModel) item);
            }
        });
        // The categories arrive with their adLock already set from AppSettings.
        categoryAdapter.setData(WallpaperManager2.getInstance().loadCategories(this, false));
        categoryAdapter.notifyDataSetChanged();
    }

    private void openCategory(WallPaperCategoryModel category) {
        // A locked category leaves the grid as it is. Opening resumes from the rewarded listener
        // only if the video pays out.
        if (category.isAdLock()) {
            rewardAd.showRewardVideo(category);
            return;
        }
        wallpaperAdapter.setData(WallpaperManager2.getInstance().getCategoryItems(category));
        wallpaperAdapter.notifyDataSetChanged();
        // The title shows the category name, and onBackPressed restores the main title when
        // leaving the list.
        getToolbar().setTitle(category.getName());
        categoryList.setVisibility(View.GONE);
        wallpaperList.setVisibility(View.VISIBLE);
    }

    private void openWallpaper(WallpaperItemModel item) {
        // The per-item reward is checked on its own, so a single-reward item inside an unlocked
        // category still needs its own video.
        if (item.isSingleReward() && !AppSettings.getInstance().isSingleWallpaperAdRewarded(item)) {
            rewardAd.showRewardVideo(item);
            return;
        }
        previewItem = item;
        // getPath is the still image. For a live item, the video is at getVideoPath, which only
        // the save path uses.
        ImageLoader.with(this).load(item.getPath()).into(previewImage);
        // a live wallpaper has no wallpaper service here: its video can only be saved
        setButton.setVisibility(item.isLive() ? View.GONE : View.VISIBLE);
        // The preview is drawn over the wallpaper grid, and the grid stays visible beneath it.
        // Back hides only the preview.
        previewLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_set_wallpaper:
                setWallpaper(previewItem);
                break;
            case R.id.tv_save_wallpaper:
                // A live item whose video is not yet on disk is downloaded first, and saving then
                // happens in the download callback. Every other item is saved straight away.
                if (previewItem.isLive() && !new File(previewItem.getVideoPath()).exists()) {
                    downloadAndSaveVideo(previewItem);
                } else {
                    saveWallpaper(previewItem);
                }
                break;
        }
    }

    private void setWallpaper(WallpaperItemModel item) {
        try {
            // An IOException is only logged, so the user sees no toast when setting the wallpaper
            // fails.
            WallpaperManager.getInstance(this).setBitmap(BitmapFactory.decodeFile(item.getPath()));
            ToastHelper.show(this, R.string.wallpaper_set_done, Toast.LENGTH_SHORT);
        } catch (IOException e) {
            AppLogger.log(e);
        }
    }

    private void saveWallpaper(WallpaperItemModel item) {
        String file = item.isLive() ? item.getVideoPath() : item.getPath();
        // Only a non-null result from saveFileToGallery shows the saved toast. Otherwise nothing
        // is shown.
        if (ScreenshotUtil.saveFileToGallery(this, new File(file), item.getSaveName()) != null) {
            ToastHelper.show(this, R.string.wallpaper_saved, Toast.LENGTH_SHORT);
        }
    }

    private void downloadAndSaveVideo(WallpaperItemModel item) {
        ToastHelper.show(this, R.string.file_loading, Toast.LENGTH_SHORT);
        videoTask = WallpaperManager2.downloadVideo(item, new DownloadCallback<WallpaperItemModel>() {
            @Override
            public void onDownloadSuccess(TransferProgress transferProgress, WallpaperItemModel model) {
                // This saves the model handed back by the callback, not previewItem, so it is
                // still the downloaded item even if the preview has changed since.
                saveWallpaper(model);
            }

            @Override
            public void onDownloadFailure(Exception ex, WallpaperItemModel model) {
                ToastHelper.show(WallpaperActivity.this, R.string.wallpaper_download_failed, Toast.LENGTH_SHORT);
            }

            @Override
            public void onDownloadCanceled(WallpaperItemModel model) {
            }

            @Override
            public void onDownloadProgress(TransferProgress progress, WallpaperItemModel model) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back steps out in this order: preview, then wallpaper list, then category grid, and only
        // then leaves the activity.
        if (previewLayout.getVisibility() == View.VISIBLE) {
            previewLayout.setVisibility(View.GONE);
        } else if (wallpaperList.getVisibility() == View.VISIBLE) {
            wallpaperList.setVisibility(View.GONE);
            categoryList.setVisibility(View.VISIBLE);
            getToolbar().setTitle(R.string.muslim_wallpaper);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a download that is still running is cancelled. A finished one is left as it is.
        if (videoTask != null && !videoTask.isComplete()) {
            videoTask.cancel();
        }
        rewardAd.release();
    }
}
