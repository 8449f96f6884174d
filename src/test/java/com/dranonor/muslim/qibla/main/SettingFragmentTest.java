/*
 * Drives the main activity's More tab, page 4, under Robolectric, and checks which activity or
 * dialog each control opens, through the shadow activity's started-intent queue and
 * ShadowDialog.getLatestDialog. Before each test the AppSettings singleton is dropped and the
 * first-open flag is cleared, and clicks go through StartTest.click. Settings that a test changes
 * are set back before it returns, because the settings object is shared through a static field.
 */
package com.dranonor.muslim.qibla.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.StartTest;
import com.dranonor.muslim.qibla.affiliate.ProductDetailsActivity;
import com.dranonor.muslim.qibla.affiliate.ProductListActivity;
import com.dranonor.muslim.qibla.doa.DoaActivity;
import com.dranonor.muslim.qibla.pray.setting.PrayerTimeSettingActivity;
import com.dranonor.muslim.qibla.setting.GeneralSettingActivity;
import com.dranonor.muslim.qibla.setting.WebviewActivity;
import com.dranonor.muslim.qibla.user.activity.LoginActivity;
import com.dranonor.muslim.qibla.widget.EmailUsDialog;
import com.dranonor.muslim.qibla.widget.PermissionGuideDialog;
import com.dranonor.muslim.qibla.widget.RateDialog;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppSettings;

/**
 * The More tab from the program's start: its rows and tiles open their screens; general settings
 * keep the distance unit; the rate dialog leads to the store for five stars and to feedback for
 * fewer; the policy link opens the bundled page; the partner products list opens a product's page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    private MainActivity main;

    @Before
    public void openMoreTab() throws Exception {
        // Drops the settings singleton an earlier test built, so getInstance makes a fresh one for
        // this test.
        Field f = AppSettings.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        AppSettings.getInstance().setFirstOpen(false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getViewPager().setCurrentItem(4, false);
        // Runs the work posted by the tab switch, so the tab's views and list are bound before any
        // click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the view with that id and returns the class name of the activity it started; if
     * nothing was started, getNextStartedActivity gives null and the test fails with a
     * NullPointerException.
     */
    private String clickAndGetStarted(int id) throws Exception {
        StartTest.click(main.findViewById(id));
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsAndTilesOpenTheirScreens() throws Exception {
        assertEquals(LoginActivity.class.getName(), clickAndGetStarted(R.id.li_login));
        assertEquals(PrayerTimeSettingActivity.class.getName(), clickAndGetStarted(R.id.li_pray_time));
        assertEquals(GeneralSettingActivity.class.getName(), clickAndGetStarted(R.id.li_setting));

        RecyclerView grid = main.findViewById(R.id.recyclerview);
        // Six tiles: the first opens the dua screen and the last opens the partner products list.
        assertEquals(6, grid.getAdapter().getItemCount());
        StartTest.click(grid.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(DoaActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        StartTest.click(grid.findViewHolderForAdapterPosition(5).itemView);
        assertEquals(ProductListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void generalSettingsKeepTheDistanceUnit() throws Exception {
        AppSettings.getInstance().setDistanceUnitMile(true);
        GeneralSettingActivity general = Robolectric.buildActivity(GeneralSettingActivity.class).setup().get();
        StartTest.click(general.findViewById(R.id.li_distance_unit));
        AlertDialog units = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 of the unit list is kilometre, which the pick below relies on.
        assertEquals(general.getString(R.string.kilometer), units.getListView().getItemAtPosition(1));
        units.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppSettings.getInstance().isDistanceUnitMile());
        // Picking a unit saves it and closes the dialog in one step.
        assertFalse(units.isShowing());
        AppSettings.getInstance().setDistanceUnitMile(true);
    }

    @Test
    public void fiveStarsGoToTheStoreFewerToFeedback() throws Exception {
        // The store intent is registered with the shadow package manager, so an intent aimed at
        // the store package resolves to an activity.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + main.getPackageName()))
                .setPackage("com.android.vending");
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);

        // the More tab's "Rate us" row opens the rate dialog
        StartTest.click(main.findViewById(R.id.li_rating));
        RateDialog rate = (RateDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.rattingBar)).setRating(5f);
        StartTest.click(rate.findViewById(R.id.btnRate));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), started.getDataString());
        // A five-star rating starts the store page for this package and records that the rate
        // dialog was used.
        assertTrue(AppSettings.getInstance().isRateDialogOpen());

        // The dialog is opened a second time through its static entry point, this time for a low
        // rating.
        RateDialog.display(main);
        rate = (RateDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.rattingBar)).setRating(3f);
        StartTest.click(rate.findViewById(R.id.btnRate));
        // Fewer than five stars close the rate dialog and open the email dialog in its place.
        assertFalse(rate.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof EmailUsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void policyLinkOpensTheBundledPage() throws Exception {
        SpannableString text = PermissionGuideDialog.buildPolicyText(main, main.getString(R.string.TncCheckBoxText));
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The text carries two links, with its bracket marks removed; the second link is the
        // policy.
        assertEquals(2, links.length);
        assertFalse(text.toString().contains("["));
        links[1].onClick(new TextView(main));
        // The link starts the page from the application context, so the application's shadow is
        // asked rather than the activity's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), started.getComponent().getClassName());

        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, started).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals("file:///android_asset/policy.html#policy", shadowOf(web).getLastLoadedUrl());
        // The #policy fragment only lands if the bundled page has an element with that id, which
        // this confirms.
        assertTrue(new String(readAsset(page, "policy.html")).contains("id=\"policy\""));
    }

    @Test
    public void productListShowsTheFetchedProductsAndOpensOne() throws Exception {
        ProductListActivity products = Robolectric.buildActivity(ProductListActivity.class).setup().get();
        RecyclerView list = products.findViewById(R.id.list);
        // fetched from the partner storage (the country's file is absent, so the default one)
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two products in the default file; a tap on the first opens its details page on the
        // product's link.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView first = (TextView) list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Prayer mat", first.getText().toString());
        first.performClick();
        Intent started = shadowOf(products).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), started.getComponent().getClassName());
        ProductDetailsActivity page = Robolectric.buildActivity(ProductDetailsActivity.class, started).setup().get();
        assertEquals("https://example.com/products/prayer-mat",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /**
     * Reads a whole asset into memory in 4 KB chunks; the loop ends when read returns −1 at the
     * end of the stream, and try-with-resources closes the stream on any exit.
     */
    private static byte[] readAsset(android.content.Context context, String name) throws Exception {
        try (java.io.InputStream in = context.getAssets().open(name)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
