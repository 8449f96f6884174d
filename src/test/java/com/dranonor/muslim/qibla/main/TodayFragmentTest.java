/*
 * Starts the main activity on London, delivered as a location search result, and checks the Today
 * list, a RecyclerView whose cards are told apart by their adapter view type. cards lists those
 * types in order, card and text find a card's views by its type, and waitFor polls the main looper
 * for work done in the background. The very tall screen qualifier keeps every card laid out at
 * once, so each card has a view holder. Setup drops the settings and location singletons and
 * readies the Quran data before the activity starts.
 */
package com.dranonor.muslim.qibla.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.almelia.business.entity.LocationCompat;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.StartTest;
import com.dranonor.muslim.qibla.quran.detail.SuraActivity;
import com.dranonor.muslim.qibla.tasbilh.TasbilhActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.AppSettings;
import unnamed.CalendarUtil;
import unnamed.CompassSensorManager;
import unnamed.DateFormatUtils;
import unnamed.MuslimLocationStore;
import unnamed.PrayerTimeProvider;
import unnamed.QuranManager;

/**
 * The Today tab from the program's start on a city chosen through the location search: its cards
 * in their order, the header's dates, city and next prayer, and what a tap on a card does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class TodayFragmentTest {

    private MainActivity main;
    private RecyclerView list;

    @Before
    public void startOnLondon() throws Exception {
        for (Class<?> c : new Class<?>[]{AppSettings.class, MuslimLocationStore.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        AppSettings.getInstance().setFirstOpen(false);
        // Clears any mute left in the settings, so the mute test starts unmuted.
        AppSettings.getInstance().setNotificationMuteTimestamp(0);
        // the Quran data in place as after an earlier start: the Today page's first verse load
        // does not race the start's first copy of the database
        QuranManager.getInstance(RuntimeEnvironment.getApplication()).checkQuranDatabase(RuntimeEnvironment.getApplication());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocationCompat london = new LocationCompat(51.5074, -0.1278);
        london.setCity("London");
        london.setCountryCode("GB");
        london.setTimeZoneId("Europe/London");
        main.onActivityResult(102, Activity.RESULT_OK, new Intent().putExtra("location", london));
        list = main.findViewById(R.id.recycleview_today);
        // the verse and the dua cards come once the Quran data is ready
        waitFor(() -> cards().contains(3) && cards().contains(10) && "London".equals(text(0, R.id.tv_location_name)));
    }

    /**
     * Polls up to 1000 times at 10 ms, about 10 s, running the main looper each time; it gives up
     * quietly and leaves the failing to the assertions that follow.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private List<Integer> cards() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ids.add(list.getAdapter().getItemViewType(i));
        }
        return ids;
    }

    /**
     * Idles first so any pending rebind has landed; a type missing from the list gives index −1, a
     * null holder and a NullPointerException.
     */
    private View card(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(cards().indexOf(id)).itemView;
    }

    /**
     * Returns null rather than throwing when the card is not yet laid out, which lets waitFor keep
     * polling.
     */
    private String text(int id, int viewId) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(cards().indexOf(id));
        return holder == null ? null : ((TextView) holder.itemView.findViewById(viewId)).getText().toString();
    }

    @Test
    public void cardsInOrderWithDatesCityAndNextPrayer() {
        List<Integer> ids = cards();
        // header, grid, daily verse, remove-ads, daily dua, share app, shahadah (fasting only online,
        // wallpapers only with two of them, native ad only once one loads)
        ids.remove(Integer.valueOf(8));
        ids.remove(Integer.valueOf(6));
        assertEquals("[1, 2, 3, 11, 10, 7, 9]", ids.toString());

        assertEquals(DateFormatUtils.getDateAndWeekday(main), text(1, R.id.tv_standard_time));
        assertEquals(CalendarUtil.today().toAhLongString(), text(1, R.id.tv_islamic_time));
        String next = text(1, R.id.tv_next_prayer_time);
        // The next prayer shows as a clock time, and it must equal what the prayer-time provider
        // reports on a refresh.
        assertTrue(next, next.matches("\\d{1,2}:\\d{2}.*"));
        assertEquals(PrayerTimeProvider.refresh().getCurrent().formatTime(), next);
        assertFalse(text(1, R.id.tv_next_prayer_name).isEmpty());
        assertFalse(text(3, R.id.tv_content).isEmpty());
    }

    @Test
    public void cardActions() throws Exception {
        RecyclerView tiles = card(2).findViewById(R.id.recycleview_items);
        // Tasbih tile: its screen
        StartTest.click(tiles.findViewHolderForAdapterPosition(5).itemView);
        assertEquals(TasbilhActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // daily verse, Read: the sura at that verse
        StartTest.click(card(3).findViewById(R.id.ll_menu_left));
        assertEquals(SuraActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // remove-ads card closed: gone
        StartTest.click(card(11).findViewById(R.id.iv_close));
        // Closing the remove-ads card takes type 11 out of the list.
        assertFalse(cards().contains(11));
        // Qibla tile: the Qibla tab (its compass keeps the main looper busy, so no idling there)
        tiles = card(2).findViewById(R.id.recycleview_items);
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, main.getViewPager().getCurrentItem());
        // Stops the compass the Qibla tab started and returns to the first tab, so nothing keeps
        // running on the main looper.
        CompassSensorManager.getInstance(main).stopSensing();
        main.getViewPager().setCurrentItem(0, false);
    }

    @Test
    public void muteForFourHoursThenUnmute() throws Exception {
        StartTest.click(card(1).findViewById(R.id.ll_mute));
        AlertDialog hours = (AlertDialog) ShadowDialog.getLatestDialog();
        // Three mute choices; item 1 is the four-hour one.
        assertEquals(3, hours.getListView().getCount());
        hours.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppSettings.getInstance().isNotificationMuted());
        ImageView icon = card(1).findViewById(R.id.iv_mute);
        // While muted, the header's icon is ic_volume_off.
        assertEquals(R.drawable.ic_volume_off, shadowOf(icon.getDrawable()).getCreatedFromResId());

        StartTest.click(card(1).findViewById(R.id.ll_mute));
        AlertDialog unmute = (AlertDialog) ShadowDialog.getLatestDialog();
        // With notifications muted, the same control opens a dialog whose positive button unmutes
        // them.
        unmute.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppSettings.getInstance().isNotificationMuted());
    }

    @Test
    public void shahadahPlaysShowsItsLengthSeeksAndPauses() throws Exception {
        // the host's player decodes nothing: it is told the recording's length
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        View shahadah = card(9);
        ImageView play = shahadah.findViewById(R.id.img_play);
        SeekBar seekbar = shahadah.findViewById(R.id.seekbar);
        StartTest.click(play);
        // The seek bar spans the whole 8000 ms, and the time label shows the length as 00:08.
        assertEquals(8000, seekbar.getMax());
        assertEquals("00:08", ((TextView) shahadah.findViewById(R.id.tv_current_time)).getText().toString());
        assertEquals(R.drawable.msl_zanting_01, shadowOf(play.getDrawable()).getCreatedFromResId());
        // Moves the main-looper clock 2 s on, and the real sleep lets posted progress updates
        // arrive, so the progress reads at least 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(seekbar.getProgress()), seekbar.getProgress() >= 2000);

        StartTest.click(play);
        assertEquals(R.drawable.msl_bofang_01, shadowOf(play.getDrawable()).getCreatedFromResId());
        // dragged to 6 s, then resumed there
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekbar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekbar);
        seekbar.setProgress(6000);
        drag.onStopTrackingTouch(seekbar);
        StartTest.click(play);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(seekbar.getProgress()), seekbar.getProgress() >= 6000);
        StartTest.click(play);
        assertEquals(R.drawable.msl_bofang_01, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareAppSendsTheStoreLinkThroughAChooser() throws Exception {
        StartTest.click(card(7).findViewById(R.id.ll_menu_right));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The share goes through a chooser wrapping a plain-text SEND intent that carries this
        // package's store link.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
