/*
 * Drives the premium and remove-ads screens under Robolectric through the BillingManager singleton
 * and the BillingClient test hooks. Every test starts, and ends, with the same reset of
 * singletons, the click debounce switch, queued test purchases and ad fill. A screen is opened the
 * way the app opens it, and the main looper is idled after each action so that posted replies are
 * delivered before the asserts. The asserts read the shown prices, the latest toast,
 * BillingManager's premium and purchase state, and the theme unlocks in AppSettings. The last test
 * records purchases itself with savePurchase and refresh instead of going through the store.
 */
package com.dranonor.muslim.qibla.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.dranonor.muslim.qibla.R;
import com.lansaren.common.ad.EyuAdManager;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdLoader;
import unnamed.AdManagerCompat;
import unnamed.AdType;
import unnamed.AppSettings;
import unnamed.BillingManager;

/**
 * The premium screen over the store stand-in: it lists the store's products with their prices, a
 * purchase leaves the user unpaid, a purchase whose signature does not check out restores
 * nothing, and premium set by the test's own call removes the ads and unlocks.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {

    @Before
    @After
    public void freshSingletons() throws Exception {
        // these singletons keep the application (and store connection) of an earlier test; the ad
        // fill switch is reset after the test too, for the tests that follow
        for (Class<?> c : new Class<?>[]{AppSettings.class, AdLoader.class, AdManagerCompat.class, EyuAdManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Butterknife's DebouncingOnClickListener keeps one static enabled flag for all views, and
        // a click sets it false until a posted task sets it back. Without this reset, a click left
        // over from an earlier test could make the first performClick here do nothing.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // Purchases queued with addTestPurchase would otherwise still be there when a later test
        // restores.
        BillingClient.clearTestPurchases();
        com.google.android.gms.ads.AdView.setTestFill(false);
        com.facebook.ads.AdView.setTestFill(false);
    }

    /**
     * Called after each action whose result is posted to the main looper; the asserts that follow
     * depend on those tasks having run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The More tab's premium row calls startPurchase, which opens the premium screen. */
    private static PremiumActivity openPremiumScreen() {
        // The screen is not built directly: startPurchase sends an intent, the shadow application
        // records it, and building the activity from that intent gives it the same extras the app
        // would pass.
        BillingManager.getInstance().startPurchase();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume; the idle afterwards
        // delivers the product and price replies to the plan cards.
        PremiumActivity screen = Robolectric.buildActivity(PremiumActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    private static String price(PremiumActivity screen, int plan) {
        // Both plan cards use the same child ids, so the card's outer layout id picks which
        // planPrice is read.
        return ((TextView) screen.findViewById(plan).findViewById(R.id.planPrice)).getText().toString();
    }

    @Test
    public void listsStorePricesAndAPurchaseLeavesTheUserUnpaid() {
        PremiumActivity screen = openPremiumScreen();
        assertEquals("$2.99", price(screen, R.id.monthlyPlanOuterLayout));
        assertEquals("$19.99", price(screen, R.id.yearlyPlanOuterLayout));
        // 12 x 2.99 against 19.99 saves 44 %, shown rounded down to a multiple of 5
        TextView benefit = screen.findViewById(R.id.yearlyPlanOuterLayout).findViewById(R.id.planBenefit);
        // The benefit string is formatted with 40, not 44: 12 x 2.99 = 35.88, 1 - 19.99 / 35.88 is
        // about 0.44, and rounding 44 down to a multiple of 5 gives 40.
        assertEquals(screen.getString(R.string.SavePercentage, 40), benefit.getText().toString());

        screen.findViewById(R.id.btnBuy).performClick();
        idle();
        // The failed flow saves no SKU, and the toast shows the response code BILLING_UNAVAILABLE;
        // the screen stays open.
        assertFalse(BillingManager.getInstance().isPremium());
        assertNull(BillingManager.getInstance().getSavedPremiumSku(screen));
        assertEquals(screen.getString(R.string.error_purchase, BillingClient.BillingResponseCode.BILLING_UNAVAILABLE),
                ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void removeAdsScreenFromTheTodayCardShowsTheStorePrice() {
        // The remove-ads screen is started the way the Today card starts it, with the RemoveAds
        // feature as the extra.
        RemoveAdsActivity.start(RuntimeEnvironment.getApplication(), BillingManager.PremiumFeature.RemoveAds);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RemoveAdsActivity screen = Robolectric.buildActivity(RemoveAdsActivity.class, intent).setup().get();
        idle();
        // It shows its own product's price, which differs from both plan prices checked in the
        // first test.
        assertEquals("$4.99", ((TextView) screen.findViewById(R.id.tv_price)).getText().toString());
        screen.findViewById(R.id.tv_remove_ad).performClick();
        idle();
        // hasAnyPurchase is a wider check than isPremium, so this also proves that no one-time
        // product was recorded.
        assertFalse(BillingManager.getInstance().hasAnyPurchase());
    }

    @Test
    public void aStorePurchaseWithABadSignatureRestoresNothing() throws Exception {
        // An acknowledged yearly subscription is queued together with a signature string, which is
        // the second argument; the test expects the restore to reject it.
        BillingClient.addTestPurchase(new Purchase("{\"productId\":\"subscriptions_yearly\",\"purchaseToken\":\"t1\","
                + "\"orderId\":\"o1\",\"purchaseState\":1,\"acknowledged\":true}", "bm90IGEgc2lnbmF0dXJl"));
        PremiumActivity screen = openPremiumScreen();
        TextView restore = screen.findViewById(R.id.tvRestore);
        // The restore action is a ClickableSpan inside tvRestore's text, not a listener on the
        // view, so the test takes the first span and calls its onClick directly.
        android.text.style.ClickableSpan[] links = ((android.text.Spanned) restore.getText())
                .getSpans(0, restore.getText().length(), android.text.style.ClickableSpan.class);
        links[0].onClick(restore);
        idle();
        assertFalse(BillingManager.getInstance().isPremium());
        // The user sees the same toast as when the store has no purchase at all.
        assertEquals(screen.getString(R.string.premium_not_purchased), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeAdsPurchaseStopsTheAdsAndPremiumAlsoUnlocks() {
        // Fill is turned on for the gms AdView only, which is enough for the native page ad to
        // load.
        com.google.android.gms.ads.AdView.setTestFill(true);
        PremiumActivity screen = openPremiumScreen();
        AdManagerCompat ads = AdManagerCompat.getInstance();
        ads.init(screen, false);
        ads.loadAd(AdType.PAGE_VIEW_NATIVE);
        idle();
        // The ad is loaded and shown before any purchase, so the false from showAd later on can
        // only come from the purchase and not from an empty fill.
        assertTrue(ads.isAdLoaded(AdType.PAGE_VIEW_NATIVE));
        FrameLayout slot = new FrameLayout(screen);
        assertTrue(ads.showAd(screen, AdType.PAGE_VIEW_NATIVE, slot));
        assertEquals(1, slot.getChildCount());
        // This is the first theme index after the free one; it must stay locked under remove-ads
        // alone and unlock under premium.
        int lockedTheme = AppSettings.getInstance().getFreeTasbihThemeIndex() + 1;

        // the test's own calls stand for a store purchase of the ad removal
        BillingManager.getInstance().savePurchase(screen, "com.dranonor.muslim.qibla.remove_ads", "t2");
        // refresh makes BillingManager read the saved purchase again, and idle lets the ad manager
        // and the screen react to it.
        BillingManager.getInstance().refresh();
        idle();
        // Removing ads stops showAd, but it neither makes the user premium nor unlocks the theme.
        assertFalse(ads.showAd(screen, AdType.PAGE_VIEW_NATIVE, new FrameLayout(screen)));
        assertFalse(BillingManager.getInstance().isPremium());
        assertFalse(AppSettings.getInstance().isTasbihThemeAvailable(lockedTheme));

        // Saving a monthly subscription makes the user premium, which unlocks the theme and leaves
        // the premium screen nothing to offer.
        BillingManager.getInstance().savePurchase(screen, "subscriptions_monthly", "t3");
        BillingManager.getInstance().refresh();
        idle();
        assertTrue(AppSettings.getInstance().isTasbihThemeAvailable(lockedTheme));
        // the premium screen has nothing left to sell and closes
        assertTrue(screen.isFinishing());
    }
}
