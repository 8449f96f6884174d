/*
 * Drives the prayer screens with the location fixed to Cairo and the default zone set to
 * Africa/Cairo, and compares what they show with PrayerTimeProvider and the settings singleton.
 * setUp resets the Asr rule and every prayer's config and adhan choice. It also registers the test
 * on the default EventBus, so the changes counter shows whether a screen announced a changed
 * prayer condition. Screens load their data off the main thread, so the settle helpers poll with
 * short sleeps while idling the main looper. The row helpers lay each list out large enough that
 * every needed row is bound.
 */
package com.dranonor.muslim.qibla.pray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.almelia.business.entity.LocationCompat;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.main.PrayerFragment;
import com.dranonor.muslim.qibla.pray.adhan.PrayerAdhanActivity;
import com.dranonor.muslim.qibla.pray.adhan.PrayerAdhanAdapter;
import com.dranonor.muslim.qibla.pray.calc.PrayerTimeMethodListActivity;
import com.dranonor.muslim.qibla.pray.list.PrayTimeListActivity;
import com.dranonor.muslim.qibla.pray.setting.PrayerNamesActivity;
import com.dranonor.muslim.qibla.pray.setting.PrayerTimeSettingActivity;
import com.dranonor.muslim.qibla.pray.setting.SearchPositionActivity;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.AdhanManager;
import unnamed.AppDirs;
import unnamed.AppSettings;
import unnamed.LocationRepository;
import unnamed.ModelWrappers;
import unnamed.PrayerTime;
import unnamed.MuslimLocationStore;
import unnamed.PrayerAlarmScheduler;
import unnamed.PrayerTimeProvider;

/**
 * The prayer settings, method list, 30-day table and adhan screens, driven as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class PrayerScreensTest {
    private TimeZone zone;
    /**
     * Counts PrayConditionChangedEvent posts; JUnit makes a new instance per test, so the count
     * starts at zero each time.
     */
    private int changes;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Africa/Cairo"));
        LocationCompat cairo = new LocationCompat(30.0444, 31.2357);
        cairo.setCity("Cairo");
        cairo.setCountryCode("EG");
        cairo.setTimeZoneId("Africa/Cairo");
        cairo.setMethod("egypt");
        MuslimLocationStore.getInstance().setCurrentLocation(cairo);
        AppSettings.getInstance().setAsrCalculation(0);
        for (int i = 0; i < 6; i++) {
            // These run before the registration below, so any change event they post is not
            // counted.
            AppSettings.getInstance().setPrayerTimeConfig(i, PrayerAlarmScheduler.defaultConfig(i));
            AppSettings.getInstance().setPrayerSelectId(i, PrayerAlarmScheduler.defaultConfig(i).getAdhanRingtonType());
        }
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistered so the bus keeps no reference to a finished test instance.
        EventBus.getDefault().unregister(this);
        TimeZone.setDefault(zone);
    }

    @Subscribe
    public void onConditionChanged(ModelWrappers.PrayConditionChangedEvent event) {
        changes++;
    }

    /** Runs the main looper until the background work of a screen has come back. */
    private static void settle(RecyclerView list, int minCount) throws InterruptedException {
        // Up to 200 rounds of 10 ms, about 2 s, until the list has at least minCount rows; it ends
        // without failing, so the asserts report a short list.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() < minCount); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle after the wait, so tasks posted together with the last update also run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void timeInRowLayout(RecyclerView list) {
        // An exact 1000 by 4000 px layout, so the rows read by the tests are bound and their
        // holders can be fetched.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
    }

    private static String timeInRow(RecyclerView list, int row) {
        timeInRowLayout(list);
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_prayerTime)).getText().toString();
    }

    @Test
    public void prayerTabShowsTheDayAndTheArrowMovesToTheNext() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // PrayerFragment is hosted in a bare FragmentActivity; commitNow attaches it at once, so
        // its list can be found on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PrayerFragment()).commitNow();
        RecyclerView list = main.findViewById(R.id.recyclerview_prayertime);
        settle(list, 6);

        Calendar day = Calendar.getInstance();
        List<PrayerTime> today = PrayerTimeProvider.calculateTimes(day);
        // Index 5 is the day's last time; once it has passed, the expected day moves on with the
        // tab.
        if (today.get(5).isPassed()) {
            // after Isha the tab shows the next day
            day.add(Calendar.DATE, 1);
            today = PrayerTimeProvider.calculateTimes(day);
        }
        for (int i = 0; i < 6; i++) {
            assertEquals(today.get(i).formatTime(), timeInRow(list, i));
        }
        TextView date = main.findViewById(R.id.tv_gero);
        // The date ends in day-month-year with no padding, and the month is the zero-based MONTH
        // plus one; for example, the fifth of March ends in 5-3- and then the year.
        assertTrue(date.getText().toString(), date.getText().toString().endsWith(
                day.get(Calendar.DAY_OF_MONTH) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.YEAR)));

        String first = date.getText().toString();
        main.findViewById(R.id.img_right).performClick();
        day.add(Calendar.DATE, 1);
        // The TextView overload of settle, which waits for the label to show the day rather than
        // for a row count.
        settle(date, day);
        List<PrayerTime> next = PrayerTimeProvider.calculateTimes(day);
        assertEquals(next.get(0).formatTime(), timeInRow(list, 0));
        assertTrue(date.getText().toString().endsWith(day.get(Calendar.DAY_OF_MONTH) + "-"
                + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.YEAR)));

        // left, left, right: back on the first day, the move to the next day happens for today only
        main.findViewById(R.id.img_left).performClick();
        day.add(Calendar.DATE, -1);
        settle(date, day);
        main.findViewById(R.id.img_left).performClick();
        day.add(Calendar.DATE, -1);
        settle(date, day);
        main.findViewById(R.id.img_right).performClick();
        day.add(Calendar.DATE, 1);
        settle(date, day);
        assertEquals(first, date.getText().toString());
    }

    /** Runs the main looper until the date shows the day. */
    private static void settle(TextView date, Calendar day) throws InterruptedException {
        // Up to 200 rounds of 10 ms; it returns without failing if the label never matches, which
        // leaves the check to the asserts.
        for (int i = 0; i < 200 && !date.getText().toString().endsWith(day.get(Calendar.DAY_OF_MONTH) + "-"
                + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.YEAR)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void cityFoundBySearchIsAddedAndMadeCurrent() throws Exception {
        SearchPositionActivity search = Robolectric.buildActivity(SearchPositionActivity.class).setup().get();
        // The search screen opens an autocomplete screen at once; its reply is faked with a place
        // name and coordinates.
        Intent autocomplete = shadowOf(search).getNextStartedActivityForResult().intent;
        shadowOf(search).receiveResult(autocomplete, Activity.RESULT_OK, new Intent()
                .putExtra("place_name", "Tunis").putExtra("place_lat", 36.8065).putExtra("place_lng", 10.1815));
        // Waits up to about 2 s for the screen to finish with its result after the lookup runs.
        for (int i = 0; i < 200 && !search.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent result = shadowOf(search).getResultIntent();
        LocationCompat found = (LocationCompat) result.getSerializableExtra("location");
        assertEquals("Tunis", found.getCity());
        assertEquals(36.8065, found.getLat(), 0);
        // with no address from the geocoder the zone is the one nearest to the sun's time there
        assertEquals(1.0, LocationRepository.getTimeZone(found.getTimeZoneId()), 0);

        PrayerTimeSettingActivity settings = Robolectric.buildActivity(PrayerTimeSettingActivity.class).setup().get();
        // Hands the search result to the settings screen as an activity result; it asks for
        // confirmation before switching the location.
        settings.onActivityResult(1000, Activity.RESULT_OK, result);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Tunis", MuslimLocationStore.getInstance().getCurrentLocation().getCity());
        // The new city goes to the head of the saved list as well as becoming the current
        // location.
        assertEquals("Tunis", MuslimLocationStore.getInstance().getCurrentLocationList().get(0).getCity());
        assertTrue(changes > 0);
    }

    @Test
    public void chosenNameSetNamesThePrayers() {
        PrayerNamesActivity names = Robolectric.buildActivity(PrayerNamesActivity.class).setup().get();
        RecyclerView list = names.findViewById(R.id.recyclerview_prayer_names);
        timeInRowLayout(list);
        // Row 1 picks name set 1, under which prayer 0 takes the first entry of prayer_names_ar.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, AppSettings.getInstance().getPrayerNameType());
        assertEquals(names.getResources().getStringArray(R.array.prayer_names_ar)[0], PrayerAlarmScheduler.prayerName(0));
        // Reset by hand, because the settings singleton outlives the test.
        AppSettings.getInstance().setPrayerNameType(0);
    }

    @Test
    public void asrChoiceIsSavedShownAndAnnounced() {
        PrayerTimeSettingActivity settings = Robolectric.buildActivity(PrayerTimeSettingActivity.class).setup().get();
        settings.findViewById(R.id.li_asr_calculation).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 of the Asr list; the label expected afterwards is entry 1 of
        // asr_calculations.
        dialog.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, AppSettings.getInstance().getAsrCalculation());
        assertTrue(changes > 0);
        String hanafi = settings.getResources().getStringArray(R.array.asr_calculations)[1];
        assertTrue(shows(settings.findViewById(R.id.li_asr_calculation), hanafi));
    }

    /**
     * Depth-first search under view for a TextView whose text equals the given string.
     */
    private static boolean shows(android.view.View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void methodPickAndAsrChangeTheThirtyDayTable() throws Exception {
        PrayTimeListActivity table = Robolectric.buildActivity(PrayTimeListActivity.class).setup().get();
        RecyclerView rows = table.findViewById(R.id.recyclerview);
        settle(rows, 31);
        assertEquals(31, rows.getAdapter().getItemCount());
        String asr = ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_asr)).getText().toString();
        String fajr = ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_fajr)).getText().toString();

        PrayerTimeMethodListActivity methods = Robolectric.buildActivity(PrayerTimeMethodListActivity.class).setup().get();
        RecyclerView list = methods.findViewById(R.id.list);
        int isna = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The method is found by its key, so the test does not depend on the order of the
            // list.
            if ("isna".equals(methods.adapter.getItem(i).getKey())) {
                isna = i;
            }
        }
        // Scrolls and idles so the row is laid out and bound before its holder is fetched.
        list.scrollToPosition(isna);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(isna).itemView.performClick();
        assertEquals("isna", AppSettings.getInstance().getLocationMethod());
        // Picking a method saves it, announces the change and closes the list.
        assertTrue(methods.isFinishing());
        assertTrue(changes > 0);
        // The new table is built with both the new method and Asr rule 1; the asserts expect both
        // the Asr and Fajr columns of row 1 to change.
        AppSettings.getInstance().setAsrCalculation(1);

        PrayTimeListActivity again = Robolectric.buildActivity(PrayTimeListActivity.class).setup().get();
        RecyclerView rows2 = again.findViewById(R.id.recyclerview);
        settle(rows2, 31);
        TextView asr2 = rows2.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_asr);
        TextView fajr2 = rows2.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_fajr);
        assertNotEquals(asr, asr2.getText().toString());
        assertNotEquals(fajr, fajr2.getText().toString());
    }

    @Test
    public void builtInAdhanIsChosenAtOnceAndALockedOneAsksForAVideo() throws Exception {
        Intent intent = new Intent().putExtra("prayerNameIndex", 2);
        PrayerAdhanActivity screen = Robolectric.buildActivity(PrayerAdhanActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.list);
        settle(list, 5);
        PrayerAdhanAdapter adapter = (PrayerAdhanAdapter) list.getAdapter();
        int madina = -1, locked = -1;
        // The first and last positions are skipped, and adhans are found by id, 3 and 6, not by
        // position.
        for (int i = 1; i < adapter.getItemCount() - 1; i++) {
            if (adapter.getAdhan(i).getId() == 3) madina = i;
            if (adapter.getAdhan(i).getId() == 6) locked = i;
        }
        list.findViewHolderForAdapterPosition(madina).itemView.performClick();
        // Choosing a free adhan writes both the selection and the prayer's config at once.
        assertEquals(3, AppSettings.getInstance().getPrayerSelectId(2));
        assertEquals(3, AppSettings.getInstance().getPrayerTimeConfig(2).getAdhanRingtonType());

        list.scrollToPosition(locked);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(locked).itemView.performClick();
        // A locked adhan opens a dialog holding ll_free and leaves the selection at 3 with no
        // reward recorded.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ll_free));
        assertEquals(3, AppSettings.getInstance().getPrayerSelectId(2));
        assertFalse(AppSettings.getInstance().isPrayerNotifyAdRewarded(6));

        // as a watched reward video leaves it: the sound is fetched from storage and chosen
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppSettings.getInstance().markPrayerNotifyAdRewarded(6);
        list.findViewHolderForAdapterPosition(locked).itemView.performClick();
        File file = new File(AppDirs.getAdhansDir(), adapter.getAdhan(locked).getFilename());
        // Up to 300 rounds of 10 ms, about 3 s, for the downloaded file to appear before its
        // length is checked.
        for (int i = 0; i < 300 && !file.exists(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(file.length() > 0);
        assertEquals(6, AppSettings.getInstance().getPrayerSelectId(2));
        // The chosen sound is handed out through a content URI.
        assertEquals("content", AdhanManager.getInstance().getAdhanUri(screen, 6).getScheme());
    }
}
