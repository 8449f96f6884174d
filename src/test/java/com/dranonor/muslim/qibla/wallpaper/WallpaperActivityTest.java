/*
 * Tests WallpaperActivity's categories, wallpaper lists, preview, set and save, and its reward
 * locks. freshAds runs before and after each test: it turns off test ad fill for both ad view
 * types and clears the ad manager and AppSettings singletons, so a reward or unlock never leaks
 * between tests. setUp prepares the wallpaper directory and the DCIM folder that saves go to.
 * list() drains the main looper and lays a list out at 480 by 1600, so its rows exist as children
 * before they are clicked.
 */
package com.dranonor.muslim.qibla.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dranonor.muslim.qibla.R;
import com.lansaren.common.ad.EyuAdManager;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdManagerCompat;
import unnamed.AdType;
import unnamed.AppSettings;
import unnamed.WallpaperManager2;

/**
 * Wallpapers from wallpaper.json and the bundled wp/ folder: categories, a category's wallpapers,
 * set and save, and the reward locks that stay shut while no ad fills and open for good after a
 * rewarded video.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

    @Before
    @After
    public void freshAds() throws Exception {
        // the ad fill switch, the ad places and the unlocks outlive a test
        com.google.android.gms.ads.AdView.setTestFill(false);
        com.facebook.ads.AdView.setTestFill(false);
        // Each private static instance field is nulled, so the next use starts without state left
        // by an earlier test.
        for (Class<?> c : new Class<?>[]{AdManagerCompat.class, EyuAdManager.class, AppSettings.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Before
    public void setUp() {
        // what the Today tab does before its wallpaper card
        WallpaperManager2.getInstance().saveWallpaperDir(RuntimeEnvironment.getApplication());
        // a device's shared storage has its camera folder
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
    }

    private static RecyclerView list(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    @Test
    public void aCategoryListsItsWallpapersOneIsSetAndSavedAndRewardLocksStayShut() {
        WallpaperActivity activity = Robolectric.setupActivity(WallpaperActivity.class);
        RecyclerView categories = list(activity, R.id.recyclerview_wallpaper_category);
        // Without the live-wallpaper feature three categories show, and Night at index 2 is
        // reward-locked.
        assertEquals(3, categories.getAdapter().getItemCount());
        View night = categories.getChildAt(2);
        assertEquals("Night", ((TextView) night.findViewById(R.id.tv_wallpaper_title)).getText().toString());
        assertEquals(View.VISIBLE, night.findViewById(R.id.iv_lock).getVisibility());
        night.performClick();
        // the reward video does not fill: the category stays locked and shut
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerview_wallpaper_list).getVisibility());
        // The category list is read again through list(), so the check sees the row as it is after
        // the failed unlock.
        assertEquals(View.VISIBLE, list(activity, R.id.recyclerview_wallpaper_category).getChildAt(2).findViewById(R.id.iv_lock).getVisibility());

        categories.getChildAt(0).performClick();
        // list() is called again so the newly filled wallpaper list is laid out before its
        // children are read.
        RecyclerView sky = list(activity, R.id.recyclerview_wallpaper_list);
        assertEquals(3, sky.getAdapter().getItemCount());
        sky.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_preview).getVisibility());
        activity.findViewById(R.id.tv_set_wallpaper).performClick();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Child 1 is the second wallpaper, so the applied bitmap comes from sky/2.jpg.
        assertTrue(shadowOf(wallpaper).getCreatedFromPath().endsWith("sky/2.jpg"));
        activity.findViewById(R.id.tv_save_wallpaper).performClick();
        // Saving writes the shown wallpaper into DCIM under the category and number, here
        // sky_2.jpg.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/sky_2.jpg").exists());

        // The first back closes the preview and the second closes the wallpaper list, leaving the
        // categories.
        activity.onBackPressed();
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recyclerview_wallpaper_category).getVisibility());
        // a single-reward wallpaper does not open without its reward
        list(activity, R.id.recyclerview_wallpaper_category).getChildAt(1).performClick();
        list(activity, R.id.recyclerview_wallpaper_list).getChildAt(0).performClick();
        // Category 1's first wallpaper needs a single reward, and with no fill the preview stays
        // hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_preview).getVisibility());
    }

    @Test
    public void aLiveWallpapersVideoIsDownloadedAndSavedToTheGallery() {
        // Turning on the live-wallpaper system feature adds a fourth category, shown at index 3.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER, true);
        WallpaperActivity activity = Robolectric.setupActivity(WallpaperActivity.class);
        RecyclerView categories = list(activity, R.id.recyclerview_wallpaper_category);
        assertEquals(4, categories.getAdapter().getItemCount());
        categories.getChildAt(3).performClick();
        RecyclerView live = list(activity, R.id.recyclerview_wallpaper_list);
        assertEquals(2, live.getAdapter().getItemCount());
        live.getChildAt(1).performClick();
        // A live wallpaper can only be saved here, so the set button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_set_wallpaper).getVisibility());

        activity.findViewById(R.id.tv_save_wallpaper).performClick();
        // Idling lets the video download finish before its size is compared with the resource
        // file's length.
        shadowOf(Looper.getMainLooper()).idle();
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/live_2.mp4");
        assertEquals(new File("src/test/resources/storage/wallpaper/live/2.mp4").length(), saved.length());
        assertEquals(activity.getString(R.string.wallpaper_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRewardedVideoOpensALockedCategoryForGood() {
        // Fill is on for the Google ad view, so the rewarded video can load.
        com.google.android.gms.ads.AdView.setTestFill(true);
        WallpaperActivity activity = Robolectric.setupActivity(WallpaperActivity.class);
        // what the main screen does at its start: the ad places, the rewarded video preloaded
        AdManagerCompat.getInstance().init(activity, false);
        AdManagerCompat.getInstance().loadAd(AdType.REWARD_VIDEO);
        list(activity, R.id.recyclerview_wallpaper_category).getChildAt(2).performClick();
        // the video is shown, rewards and closes: the category opens
        RecyclerView night = list(activity, R.id.recyclerview_wallpaper_list);
        assertEquals(View.VISIBLE, night.getVisibility());
        assertEquals("Night", activity.getToolbar().getTitleView().getText().toString());

        WallpaperActivity again = Robolectric.setupActivity(WallpaperActivity.class);
        // A fresh screen still shows the category unlocked: its lock is INVISIBLE, where a locked
        // one is VISIBLE.
        assertEquals(View.INVISIBLE, list(again, R.id.recyclerview_wallpaper_category).getChildAt(2).findViewById(R.id.iv_lock).getVisibility());
    }
}
