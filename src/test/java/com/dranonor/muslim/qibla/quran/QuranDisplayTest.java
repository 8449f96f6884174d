/*
 * Robolectric tests, on the QuranTestBase set-up, of JuzListFragment hosted in a plain
 * FragmentActivity and of SuraActivity's display and audio panels. Each test sets AppSettings
 * values, opens the screen and lays out a RecyclerView with list so that its rows exist as
 * children. It then clicks and checks either the stored setting or the next started intent.
 */
package com.dranonor.muslim.qibla.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.quran.detail.SuraActivity;
import com.dranonor.muslim.qibla.quran.juz.JuzListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppSettings;

/**
 * The juz list opening the reader where a juz starts, and the reader's display and audio panels.
 */
@RunWith(RobolectricTestRunner.class)
public class QuranDisplayTest extends QuranTestBase {

    @Test
    public void aJuzRowOpensTheReaderAtItsFirstAya() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow attaches the fragment at once, so its R.id.list exists when list looks it up;
        // android.R.id.content makes a bare FragmentActivity enough as host.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new JuzListFragment()).commitNow();
        RecyclerView juz = list(host, R.id.list, 4000);
        // A height of 4000 is enough to bind the rows that are read, and the adapter holds all 30
        // juz.
        assertEquals(30, juz.getAdapter().getItemCount());
        View second = juz.getChildAt(1);
        assertEquals("Juz 2", text(second, R.id.tv_juz_num));
        // Child 1 is juz 2, which starts at sura 2, aya 142; tapping it starts the reader with
        // exactly those extras.
        assertEquals("Al-Baqarah-142", text(second, R.id.tv_chapter_name));
        second.performClick();
        Intent sura = shadowOf(host).getNextStartedActivity();
        assertEquals(2, sura.getIntExtra("chapter", -1));
        assertEquals(142, sura.getIntExtra("aya", -1));
    }

    @Test
    public void theDisplayPanelEnlargesTheTextKeepsALockedThemeAndSetsTheBrightness() {
        // The starting values are known, so one plus click must give 3 and the locked theme click
        // must leave 1.
        AppSettings.getInstance().setTuneTextSize(2);
        AppSettings.getInstance().setQuranThemeIndex(1);
        SuraActivity sura = Robolectric.buildActivity(SuraActivity.class, SuraActivity.createAyaIntent(app, 112, 1)).setup().get();
        // Row 0 of the reader is the opening header, so child 1 is the first aya, and its Arabic
        // text view gives the size to compare.
        TextView arabic = list(sura, R.id.list, 4000).getChildAt(1).findViewById(R.id.tv_islamic);
        float before = arabic.getTextSize();

        sura.findViewById(R.id.displaySettingsButton).performClick();
        // The panel opens through posted work, so its buttons exist only after the idle.
        shadowOf(Looper.getMainLooper()).idle();
        sura.findViewById(R.id.textSizePlusButton).performClick();
        // The row is looked up again after layout, because the rebound row can be a different
        // view.
        arabic = list(sura, R.id.list, 4000).getChildAt(1).findViewById(R.id.tv_islamic);
        assertEquals(3, AppSettings.getInstance().getTuneTextSize());
        assertTrue(arabic.getTextSize() > before);

        // theme 2 needs a rewarded video, which does not fill here
        list(sura, R.id.themesList, 4000).getChildAt(1).performClick();
        // The click on the rewarded theme changes nothing, since no video fills.
        assertEquals(1, AppSettings.getInstance().getQuranThemeIndex());

        SeekBar brightness = sura.findViewById(R.id.brightnessSeekBar);
        // The listener applies brightness only in onStopTrackingTouch, so the test calls it by
        // hand; progress 255 gives screenBrightness 1.0, the maximum.
        brightness.setProgress(255);
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        assertEquals(1.0f, sura.getWindow().getAttributes().screenBrightness, 0.001f);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAudioPanelKeepsALockedReciterLockedAndCyclesTheRepeat() {
        // The free reciter and a repeat count of 3 give the panel known values to start from.
        AppSettings.getInstance().setAudioRecitation("saad-al-ghamdi");
        AppSettings.getInstance().setRepeatJuzMethodPosition(3);
        SuraActivity sura = Robolectric.buildActivity(SuraActivity.class, SuraActivity.createAyaIntent(app, 112, 1)).setup().get();
        sura.findViewById(R.id.audioSettingsButton).performClick();
        RecyclerView reciters = list(sura, R.id.recitationsList, 4000);
        // The test data has two reciters, and the second is the locked one.
        assertEquals(2, reciters.getAdapter().getItemCount());
        assertEquals("Second Reciter", text(reciters.getChildAt(1), R.id.author));

        // an unpaid user without a reward keeps the free reciter
        reciters.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saad-al-ghamdi", AppSettings.getInstance().getAudioRecitation());

        // 3 -> forever -> none
        sura.findViewById(R.id.repeatButton).performClick();
        // 9999 is the stored value for "forever", the one QuranSettingActivityTest also expects;
        // the next click wraps round to 0.
        assertEquals(9999, AppSettings.getInstance().getRepeatJuzMethodPosition());
        sura.findViewById(R.id.repeatButton).performClick();
        assertEquals(0, AppSettings.getInstance().getRepeatJuzMethodPosition());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
