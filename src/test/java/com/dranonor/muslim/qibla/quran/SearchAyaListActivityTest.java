/*
 * Tests SearchAyaListActivity by typing a term, firing the keyboard's search action and laying out
 * the result list. A "sura:aya" reference gives exactly one row, a word gives every aya whose
 * translation contains it, and a tapped row starts SuraActivity at that sura and aya.
 */
package com.dranonor.muslim.qibla.quran;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.quran.search.SearchAyaListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Searching the Quran by an aya reference and by a word of the translation.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAyaListActivityTest extends QuranTestBase {

    private static RecyclerView search(SearchAyaListActivity activity, String term) {
        EditText input = activity.findViewById(R.id.et_text);
        input.setText(term);
        // Triggers the search the same way the keyboard's search key does; list then idles so the
        // results reach the adapter.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return list(activity, R.id.list, 1600);
    }

    @Test
    public void aReferenceAndAWordFindTheirAyatAndARowOpensTheSuraThere() {
        SearchAyaListActivity activity = Robolectric.setupActivity(SearchAyaListActivity.class);

        // The "chapter:aya" form finds the single aya 112:3.
        RecyclerView list = search(activity, "112:3");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Al-Ikhlas", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("Verse 3", text(list.getChildAt(0), R.id.tv_subtitle));

        // "river" is in the translation of 1:4, 103:2, 112:3, 113:2 and 114:1
        list = search(activity, "river");
        assertEquals(5, list.getAdapter().getItemCount());
        // Child 2 is the third match in the listed order, 112:3, so the started intent must carry
        // chapter 112 and aya 3.
        list.getChildAt(2).performClick();
        Intent sura = shadowOf(activity).getNextStartedActivity();
        assertEquals(112, sura.getIntExtra("chapter", -1));
        assertEquals(3, sura.getIntExtra("aya", -1));
    }
}
