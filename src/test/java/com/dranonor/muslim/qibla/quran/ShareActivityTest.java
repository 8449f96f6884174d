/*
 * Tests the path by which an aya is chosen for ShareActivity. The card opens with aya 1:2 from
 * QuranManager, and the pick button starts SuraShareActivity. A sura tapped there starts
 * SuraActivity in select mode, where a verse row and btn_add send the choice back to the same
 * ShareActivity instance. That replaces the card's text and finishes both picker screens.
 */
package com.dranonor.muslim.qibla.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.quran.detail.SuraActivity;
import com.dranonor.muslim.qibla.quran.detail.SuraShareActivity;
import com.dranonor.muslim.qibla.share.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.QuranManager;

/**
 * The share card shows the verse it was opened with; another verse picked in the sura list
 * replaces it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest extends QuranTestBase {

    @Test
    public void aVersePickedInTheSuraListReplacesTheOneOnTheCard() {
        Activity from = Robolectric.setupActivity(Activity.class);
        // ShareActivity is launched with the first aya that queryAyas(1, 2) returns; the card then
        // shows the translation of verse 2 of sura 1.
        ShareActivity.launchWithAya(from, QuranManager.getInstance(app).queryAyas(1, 2).get(0));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("Placeholder line 2 of sura 1, about the road.", text(share, R.id.tv_translation));

        share.findViewById(R.id.btn_pick_aya).performClick();
        SuraShareActivity picker = Robolectric.buildActivity(SuraShareActivity.class,
                shadowOf(share).getNextStartedActivity()).setup().get();
        // The height of 100000 makes all 114 chapter rows children, so child 111 is sura 112.
        RecyclerView chapters = list(picker, R.id.list, 100000);
        assertEquals(114, chapters.getAdapter().getItemCount());
        chapters.getChildAt(111).performClick();

        Intent select = shadowOf(picker).getNextStartedActivity();
        // The reader is opened in select mode, where tapping verse rows picks them instead of just
        // reading.
        assertTrue(select.getBooleanExtra("selectMode", false));
        SuraActivity sura = Robolectric.buildActivity(SuraActivity.class, select).setup().get();
        // Row 0 is the header, so child 3 is verse 3 of sura 112.
        list(sura, R.id.list, 100000).getChildAt(3).performClick();
        sura.findViewById(R.id.btn_add).performClick();
        // The choice reaches ShareActivity through posted work, so the main looper is idled before
        // the card is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Placeholder line 3 of sura 112, about the river.", text(share, R.id.tv_translation));
        assertTrue(sura.isFinishing());
        assertTrue(picker.isFinishing());
    }
}
