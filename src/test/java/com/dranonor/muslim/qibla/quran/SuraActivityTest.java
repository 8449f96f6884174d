/*
 * Opens sura 112 in SuraActivity and checks what a verse row shows: the Arabic text, the
 * translation and the transliteration, or the transliteration alone when the translation is
 * "none". It then marks aya 2 as a favourite and gives it a note through EditNoteActivity. A
 * MyQuranFragment on a bare host must then list that aya under its notes and favourites groups. A
 * further test checks that opening one group closes the open one after the list has scrolled. The
 * `app`, `list` and `text` helpers come from QuranTestBase.
 */
package com.dranonor.muslim.qibla.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.quran.detail.SuraActivity;
import com.dranonor.muslim.qibla.quran.detail.note.EditNoteActivity;
import com.dranonor.muslim.qibla.quran.myquran.MyQuranFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppSettings;
import unnamed.QuranActionRepository;

/**
 * Reading a sura from the shipped database, and an aya's favourite and note reaching My Quran.
 */
@RunWith(RobolectricTestRunner.class)
public class SuraActivityTest extends QuranTestBase {

    @Override
    protected boolean trampolineIo() {
        return true;
    }

    @Override
    protected void beforeInitialize() {
        AppSettings.getInstance().setTransliterationId("");
    }

    @Test
    public void aSuraReadsWithItsTranslationAndAnAyasFavouriteAndNoteShowInMyQuran() {
        SuraActivity sura = Robolectric.buildActivity(SuraActivity.class, SuraActivity.createAyaIntent(app, 112, 1)).setup().get();

        RecyclerView ayat = list(sura, R.id.list, 2400);
        // the opening header, then the four ayat of sura 112
        assertEquals(5, ayat.getAdapter().getItemCount());
        // Row 0 is the opening header, so child 2 is aya 2.
        View aya2 = ayat.getChildAt(2);
        // Only the start of the Arabic text is checked, so anything the row adds after it does not
        // matter.
        assertTrue(text(aya2, R.id.tv_islamic).startsWith("نص تجريبي للسورة ١١٢ الآية ٢"));
        assertEquals("2. Placeholder line 2 of sura 112, about the morning.", text(aya2, R.id.tv_local));
        assertEquals("2. sura 112 aya 2 plain sound", text(aya2, R.id.tv_trans));

        // a tap opens the row's actions: favourite
        aya2.performClick();
        // The row is fetched again after each click, because the old reference may no longer be
        // the view bound at position 2.
        aya2 = list(sura, R.id.list, 2400).getChildAt(2);
        assertEquals(View.VISIBLE, aya2.findViewById(R.id.ll_action).getVisibility());
        aya2.findViewById(R.id.iv_favourite).performClick();
        aya2 = list(sura, R.id.list, 2400).getChildAt(2);
        assertEquals(View.VISIBLE, aya2.findViewById(R.id.iv_favourite_small).getVisibility());

        // then a note, written on the note screen
        aya2.performClick();
        list(sura, R.id.list, 2400).getChildAt(2).findViewById(R.id.img_note).performClick();
        // Robolectric records a started activity instead of launching it, so the note screen is
        // built from the intent the sura screen sent.
        EditNoteActivity note = Robolectric.buildActivity(EditNoteActivity.class,
                shadowOf(sura).getNextStartedActivity()).setup().get();
        ((EditText) note.findViewById(R.id.et_note)).setText("A note of mine");
        // The toolbar's first right button saves the note, and the screen must then finish.
        note.getToolbar().getRightButton(0).performClick();
        assertTrue(note.isFinishing());
        aya2 = list(sura, R.id.list, 2400).getChildAt(2);
        assertEquals(View.VISIBLE, aya2.findViewById(R.id.iv_note_small).getVisibility());

        // My Quran: daily verses, notes, favourites; the notes group lists the aya
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow attaches the fragment at once, so its list exists for the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyQuranFragment()).commitNow();
        RecyclerView groups = list(host, R.id.recycler_view, 2400);
        // All groups are closed, so there are three rows: daily verses, notes and favourites.
        assertEquals(3, groups.getAdapter().getItemCount());
        assertEquals(host.getString(R.string.note), text(groups.getChildAt(1), R.id.tv_name));
        groups.getChildAt(1).performClick();
        groups = list(host, R.id.recycler_view, 2400);
        // The open notes group adds one row for the single noted aya, making 3 + 1 = 4; that row
        // is titled with the sura's name.
        assertEquals(4, groups.getAdapter().getItemCount());
        assertEquals("Al-Ikhlas", text(groups.getChildAt(2), R.id.title));
        // opening the favourites closes the notes
        groups.getChildAt(3).performClick();
        groups = list(host, R.id.recycler_view, 2400);
        // The notes group has closed and the favourites group has opened, so the count is still 4,
        // but the favourite aya is now row 3.
        assertEquals(4, groups.getAdapter().getItemCount());
        assertEquals("Al-Ikhlas", text(groups.getChildAt(3), R.id.title));
    }

    @Test
    public void openingAGroupClosesTheOpenOneAlsoWhenItsHeaderHasScrolledAway() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyQuranFragment()).commitNow();
        RecyclerView groups = list(host, R.id.recycler_view, 300);
        // With every group closed the favourites header is the last row. With three groups its
        // index is 2.
        int favourites = groups.getAdapter().getItemCount() - 1;
        // the daily verses open with their ten rows; the list scrolls down to the favourites
        groups.getChildAt(0).performClick();
        groups = list(host, R.id.recycler_view, 300);
        // The ten daily verses are inserted above the favourites header, so the count grows from
        // favourites + 1 to favourites + 11, for example 3 to 13.
        assertEquals(favourites + 11, groups.getAdapter().getItemCount());
        // The list scrolls to its end, which moves the daily-verses header out of view.
        groups.scrollBy(0, 10000);
        groups = list(host, R.id.recycler_view, 300);
        // The ten verse rows push the favourites header to position favourites + 10. It is looked
        // up by adapter position because its child index after scrolling is not fixed.
        groups.findViewHolderForAdapterPosition(favourites + 10).itemView.performClick();
        groups = list(host, R.id.recycler_view, 300);
        // The daily verses have closed and the favourites are open: the group rows plus one row
        // for each stored favourite.
        assertEquals(favourites + 1 + QuranActionRepository.getInstance().getFavorites().size(),
                groups.getAdapter().getItemCount());
        // With the verses closed, the favourites header is back at its old position.
        assertEquals(host.getString(R.string.Favorites), text(groups.getLayoutManager().findViewByPosition(favourites), R.id.tv_name));
    }

    @Test
    public void aTransliterationShowsWithoutATranslation() {
        // With no translation the translation line is hidden, but the transliteration still shows.
        AppSettings.getInstance().setTranslationId("none");
        SuraActivity sura = Robolectric.buildActivity(SuraActivity.class, SuraActivity.createAyaIntent(app, 112, 1)).setup().get();
        View aya2 = list(sura, R.id.list, 2400).getChildAt(2);
        assertEquals(View.GONE, aya2.findViewById(R.id.tv_local).getVisibility());
        assertEquals(View.VISIBLE, aya2.findViewById(R.id.tv_trans).getVisibility());
        assertEquals("2. sura 112 aya 2 plain sound", text(aya2, R.id.tv_trans));
    }
}
