/*
 * Drives the tasbih counter screen with bead taps sent as touch events and with count events
 * passed straight to the activity's `Event` method, where `true` counts up and `false` counts
 * down. The checks cover the round counter and total on screen, the vibration, the sound mode, the
 * theme strip and the counts kept in AppSettings. Every screen is opened through `start`, which
 * records its controller so that `tearDown` can destroy it. `setUp` zeroes the shared settings
 * first, so each test counts from nothing. Taps get times a second apart, so the view never reads
 * two of them as a double tap.
 */
package com.dranonor.muslim.qibla.tasbilh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonor.muslim.qibla.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppSettings;
import unnamed.ModelWrappers;

/**
 * The tasbih counter: bead taps count through the bus, the 33/99 rounds, vibrate and mute, reset.
 */
@RunWith(RobolectricTestRunner.class)
public class TasbilhActivityTest {

    /**
     * Holds the controllers that are still alive. A test that destroys one itself removes it from
     * here first, so it is not destroyed twice.
     */
    private final List<ActivityController<TasbilhActivity>> started = new ArrayList<>();

    private TasbilhActivity start() {
        ActivityController<TasbilhActivity> controller = Robolectric.buildActivity(TasbilhActivity.class).setup();
        started.add(controller);
        return controller.get();
    }

    @After
    public void tearDown() {
        // leaves the event bus, which outlives the test
        for (ActivityController<TasbilhActivity> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    @Before
    public void setUp() {
        // the settings singleton outlives a test's application
        AppSettings.getInstance().setTasbihSubNum(0);
        // Totals and sound mode are zeroed. The mute test asserts that the mode becomes 2, so a
        // value left by another test would hide a failure.
        AppSettings.getInstance().setTasbihTotalNum(0);
        AppSettings.getInstance().setTasbihSoundMode(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(TasbilhActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * JUnit builds a new instance for each test, so each test's tap times start again from the
     * current uptime.
     */
    private long tapTime = SystemClock.uptimeMillis();

    /** One tap on the beads, a second after the last, so no two taps make a double tap. */
    private void tap(TasbihView beads) {
        tapTime += 1000;
        // The down and up events share one point and are 20 ms apart, so together they make one
        // short tap on the beads.
        beads.dispatchTouchEvent(MotionEvent.obtain(tapTime, tapTime, MotionEvent.ACTION_DOWN, 200, 100, 0));
        beads.dispatchTouchEvent(MotionEvent.obtain(tapTime, tapTime + 20, MotionEvent.ACTION_UP, 200, 100, 0));
    }

    private static TasbihView beads(TasbilhActivity activity) {
        TasbihView beads = activity.findViewById(R.id.tasbih);
        // the first frame lays the beads on their arc
        beads.draw(new Canvas(Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888)));
        return beads;
    }

    @Test
    public void beadTapsCountARoundOf33VibratesResetZeroesAndCountsSurviveARestart() {
        TasbilhActivity activity = start();
        TasbihView beads = beads(activity);
        // Turns vibration on before counting, so the round's vibration can be checked.
        activity.findViewById(R.id.img_vibrate).performClick();
        Vibrator vibrator = (Vibrator) activity.getSystemService(android.content.Context.VIBRATOR_SERVICE);
        // Thirty-three taps fill one round, and the round counter shows 33 rather than wrapping to
        // 0.
        for (int i = 0; i < 33; i++) {
            tap(beads);
        }
        assertEquals("33", text(activity, R.id.tv_subnum));
        assertEquals("33", text(activity, R.id.tv_tasbilh_total));
        // The clock is moved on so the delayed long vibration can run. The shadow reports the
        // length of the last vibration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // the round's long vibration follows the bead's short one
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        // The 34th tap starts a new round: the round counter reads 1 and the total reads 34.
        tap(beads);
        assertEquals("1", text(activity, R.id.tv_subnum));
        assertEquals("34", text(activity, R.id.tv_tasbilh_total));
        // The first screen is destroyed, so the new one must read the counts back from the
        // settings.
        started.remove(0).pause().stop().destroy();

        TasbilhActivity again = start();
        assertEquals("1", text(again, R.id.tv_subnum));
        assertEquals("34", text(again, R.id.tv_tasbilh_total));
        // The reset button asks for confirmation. Idling after the positive button lets any posted
        // work run before the screen and the stored total are checked.
        again.getToolbar().getRightButton(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0", text(again, R.id.tv_tasbilh_total));
        assertEquals(0, AppSettings.getInstance().getTasbihTotalNum());
        // the close button leaves the screen
        again.findViewById(R.id.img_close).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void muteTapsStaySilent() {
        TasbilhActivity activity = start();
        TasbihView beads = beads(activity);
        activity.findViewById(R.id.img_mute).performClick();
        tap(beads);
        assertEquals("1", text(activity, R.id.tv_subnum));
        Vibrator vibrator = (Vibrator) activity.getSystemService(android.content.Context.VIBRATOR_SERVICE);
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(2, AppSettings.getInstance().getTasbihSoundMode());
    }

    @Test
    public void roundsWrapBothWaysAndTheTargetSwitchKeepsTheCountInItsRound() {
        TasbilhActivity activity = start();
        // a move down from nothing stays at nothing
        activity.Event(new ModelWrappers.TasbihCountEvent(false));
        assertEquals("0", text(activity, R.id.tv_tasbilh_total));
        // Forty counts up with a round of 33 leave 40 - 33 = 7 in the current round.
        for (int i = 0; i < 40; i++) {
            activity.Event(new ModelWrappers.TasbihCountEvent(true));
        }
        assertEquals("7", text(activity, R.id.tv_subnum));
        // below 99 the count follows the total
        activity.findViewById(R.id.img_level_99).performClick();
        assertEquals("40", text(activity, R.id.tv_subnum));
        activity.findViewById(R.id.img_level_33).performClick();
        assertEquals("7", text(activity, R.id.tv_subnum));
        // Seven counts down bring the total from 40 to 33. The round counter then shows the full
        // round, 33, rather than 0.
        for (int i = 0; i < 7; i++) {
            activity.Event(new ModelWrappers.TasbihCountEvent(false));
        }
        // counting down through the round's start shows the full round again
        assertEquals("33", text(activity, R.id.tv_subnum));
        assertEquals("33", text(activity, R.id.tv_tasbilh_total));
    }

    @Test
    public void onlyTheFreeBeadThemeIsOpenAndALockedOneStaysLockedWithoutAReward() {
        TasbilhActivity activity = start();
        RecyclerView strip = activity.findViewById(R.id.recyclerview_ball);
        // The strip is measured and laid out by hand, so the RecyclerView creates child views. At
        // this width children 0 and 8 both exist.
        strip.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 2000, 100);
        assertEquals(9, strip.getAdapter().getItemCount());
        ImageView freeBadge = strip.getChildAt(8).findViewById(R.id.img_checked);
        // Theme 8, the last one, is the free one and shows a check. Theme 0 shows a lock.
        assertEquals(R.drawable.ic_check, shadowOf(freeBadge.getDrawable()).getCreatedFromResId());
        ImageView lockedBadge = strip.getChildAt(0).findViewById(R.id.img_checked);
        assertEquals(R.drawable.ic_quran_theme_lock, shadowOf(lockedBadge.getDrawable()).getCreatedFromResId());
        // the reward video does not fill, so the theme stays locked and the free one stays in use
        strip.getChildAt(0).performClick();
        idle();
        // Theme 0 must still be locked, and the saved theme position must stay at the free theme,
        // 8.
        assertFalse(AppSettings.getInstance().isTasbihThemeAvailable(0));
        assertEquals(8, AppSettings.getInstance().getTasbihThemePosition());
    }
}
