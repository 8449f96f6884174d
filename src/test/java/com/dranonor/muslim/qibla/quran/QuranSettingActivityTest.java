/*
 * Opens QuranSettingActivity, picks an item from the list dialog that a settings row opens, and
 * checks both the AppSettings value the player reads and the text the row then shows.
 */
package com.dranonor.muslim.qibla.quran;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.caltezo.widget.ListItemLayout;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.quran.setting.QuranSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppSettings;

/**
 * The end-of-sura action and the verse repeat chosen on the Quran settings screen are the values
 * the player reads; "forever" is the same value the audio panel stores.
 */
@RunWith(RobolectricTestRunner.class)
public class QuranSettingActivityTest {

    private static void choose(QuranSettingActivity activity, int rowId, int which) {
        // Idling first lets the re-enable task from the previous row click run, so this click is
        // not swallowed by the debounce.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(rowId).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog's ListView receives the click at position which, with which also passed as
        // the id, just as a tap on that item would.
        items.performItemClick(items.getChildAt(which), which, which);
    }

    @Test
    public void theEndActionAndTheRepeatAreStoredAsThePlayerReadsThem() {
        QuranSettingActivity activity = Robolectric.setupActivity(QuranSettingActivity.class);

        choose(activity, R.id.li_at_end_action, 2);
        // Item 2 of the end-action list is stored as 2, the value RecitationTest sets for "play
        // the next sura".
        assertEquals(2, AppSettings.getInstance().getPlayAtEndMethod());
        assertEquals("Play the next sura", ((ListItemLayout) activity.findViewById(R.id.li_at_end_action)).getTvValue().getText().toString());

        choose(activity, R.id.li_repeat_verse, 4);
        // Item 4 of the repeat list is stored as 9999, not 4.
        assertEquals(9999, AppSettings.getInstance().getRepeatJuzMethodPosition());
        assertEquals("Forever", ((ListItemLayout) activity.findViewById(R.id.li_repeat_verse)).getTvValue().getText().toString());
        // lets the rows' (debouncing) click listeners take clicks again
        shadowOf(Looper.getMainLooper()).idle();
    }
}
