/*
 * Exercises the app-language picker and how a language switch spreads. AppLanguageSettingActivity
 * is built before each test and torn down after, and the JVM default locale and the LocaleManager
 * singleton are restored, since a switch changes both. Tests click rows by adapter position and
 * check the saved language, the LanguageChangeEvent on the EventBus, and that a page paused during
 * the switch is recreated on resume. They also check right-to-left layout for Arabic and German
 * tab titles on MainActivity. Positions count the leading system row, so a language sits at its
 * index in the supported codes plus one.
 */
package com.dranonor.muslim.qibla.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.main.MainActivity;

import java.lang.reflect.Field;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppSettings;
import unnamed.LanguageChangeEvent;
import unnamed.LocaleManager;

/**
 * The app-language screen, a list page on the base layer: toolbar, rows from its adapter, a row
 * click that switches the language, and back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLanguageSettingActivityTest {

    /**
     * Counts LanguageChangeEvent posts while registered on the default EventBus. A single switch
     * is expected to post exactly one.
     */
    public static class Listener {
        int events;

        @Subscribe
        public void onLanguageChange(LanguageChangeEvent event) {
            events++;
        }
    }

    private ActivityController<AppLanguageSettingActivity> controller;
    private AppLanguageSettingActivity activity;
    private Locale jvmLocale;

    @Before
    public void open() {
        // Saved first so close() can put it back after a test has switched languages.
        jvmLocale = Locale.getDefault();
        // The locale manager keeps the prefs of the app it was first built with.
        LocaleManager.instance = null;
        controller = Robolectric.buildActivity(AppLanguageSettingActivity.class).setup();
        activity = controller.get();
        // Idling the main looper runs posted work, so the rows exist before row() looks them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        // A language switch also sets the JVM default locale and the saved language.
        Locale.setDefault(jvmLocale);
        LocaleManager.instance = null;
    }

    @Test
    public void showsToolbarAndLanguageRows() {
        TextView title = activity.findViewById(R.id.toolbar_title);
        assertEquals(activity.getString(R.string.LanguageOfApp), title.getText().toString());
        String[] names = activity.getResources().getStringArray(R.array.app_language_names);
        // The device language (en) is supported, so a "system" row leads the list.
        assertEquals(names.length + 1, activity.adapter.getItemCount());

        View systemRow = row(0);
        assertEquals(activity.getString(R.string.app_language), text(systemRow, R.id.tv_name));
        assertTrue(((RadioButton) systemRow.findViewById(R.id.rb_check)).isChecked());
        // "de" is the third supported code; with the system row first it is row 3.
        View germanRow = row(3);
        assertEquals(names[2], text(germanRow, R.id.tv_name));
        assertFalse(((RadioButton) germanRow.findViewById(R.id.rb_check)).isChecked());
    }

    @Test
    public void rowClickSwitchesLanguageTellsOpenPagesAndCloses() {
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        // The try/finally unregisters the listener even if the click throws. The default bus
        // outlives the test and would otherwise keep counting into later tests.
        try {
            row(3).performClick();
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        assertEquals("de", LocaleManager.getInstance(activity).getAppLanguage());
        assertEquals(1, listener.events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pagesLeftOpenAreRebuiltWhenResumedAfterALanguageChange() {
        // The first picker is paused, so it acts as a page left open beneath a second picker,
        // which makes the switch.
        controller.pause();
        ActivityController<AppLanguageSettingActivity> picker =
                Robolectric.buildActivity(AppLanguageSettingActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = picker.get().findViewById(R.id.list);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        picker.pause().stop().destroy();

        // On resume the controller hands back a new instance. That shows the paused page was
        // recreated for the new language, not reused.
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(activity, controller.get());
    }

    @Test
    public void arabicRebuildsAnOpenPageRightToLeftWithArabicNames() {
        controller.pause();
        ActivityController<AppLanguageSettingActivity> picker =
                Robolectric.buildActivity(AppLanguageSettingActivity.class).setup();
        RecyclerView list = picker.get().findViewById(R.id.list);
        // findViewHolderForAdapterPosition only finds laid-out rows, so the list is laid out 5000
        // px tall, enough for row 12 to exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        // "ar" is the twelfth supported code; with the system row first it is row 12.
        list.findViewHolderForAdapterPosition(12).itemView.performClick();
        picker.pause().stop().destroy();

        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        AppLanguageSettingActivity rebuilt = controller.get();
        assertNotSame(activity, rebuilt);
        assertEquals("ar", rebuilt.getResources().getConfiguration().locale.getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_RTL, rebuilt.getResources().getConfiguration().getLayoutDirection());
        assertTrue(LocaleManager.getInstance(rebuilt).isArabic());
        // the languages are now named in Arabic
        RecyclerView rebuiltList = rebuilt.findViewById(R.id.list);
        String german = text(rebuiltList.findViewHolderForAdapterPosition(3).itemView, R.id.tv_local_name);
        // Every character must be in the Arabic block U+0600 to U+06FF or be a space. The text
        // itself is the assertion message, so a failure shows it.
        assertTrue(german, german.matches("[\\u0600-\\u06FF ]+"));
    }

    @Test
    public void germanRetitlesTheTabsOfTheMainScreen() throws Exception {
        // AppSettings is reset through its private static instance field so MainActivity starts on
        // fresh settings. The first-open flag is then cleared before the main screen is built.
        Field settings = AppSettings.class.getDeclaredField("instance");
        settings.setAccessible(true);
        settings.set(null, null);
        AppSettings.getInstance().setFirstOpen(false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause();
        // row(3) is German in the picker from open(). It is clicked while MainActivity is paused,
        // so the main screen picks the change up on resume.
        row(3).performClick();

        main.resume();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = main.get().findViewById(R.id.bottom_bar);
        TextView today = tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_title);
        assertEquals("Heute", today.getText().toString());
        String header = ((TextView) main.get().findViewById(R.id.tv_standard_time)).getText().toString();
        // The header must be a yyyy-MM-dd date followed by a German two-letter weekday with a
        // trailing dot, for example ending in "Mo.".
        assertTrue(header, header.matches("\\d{4}-\\d\\d-\\d\\d (So|Mo|Di|Mi|Do|Fr|Sa)\\."));
        main.pause().stop().destroy();
    }

    @Test
    public void toolbarBackClosesScreen() {
        activity.findViewById(R.id.toolbar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    private View row(int position) {
        RecyclerView list = activity.findViewById(R.id.list);
        // This returns null for a position that is not laid out, so the call throws for rows
        // outside the measured list.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
