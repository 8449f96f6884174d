package com.dranonor.muslim.qibla.quran;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.quran.search.SearchAyaListActivity;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppSettings;
import unnamed.QuranManager;

/**
 * Searching the Quran by an aya reference and by a word of the translation.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAyaListActivityTest {

    @Before
    public void setUp() {
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.getInstance().setTranslationId("");
        QuranManager.getInstance(app).initialize(app);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static RecyclerView search(SearchAyaListActivity activity, String term) {
        EditText input = activity.findViewById(R.id.et_text);
        input.setText(term);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    @Test
    public void aReferenceAndAWordFindTheirAyatAndARowOpensTheSuraThere() {
        SearchAyaListActivity activity = Robolectric.setupActivity(SearchAyaListActivity.class);

        RecyclerView list = search(activity, "112:3");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Al-Ikhlas", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Verse 3", ((TextView) list.getChildAt(0).findViewById(R.id.tv_subtitle)).getText().toString());

        // "river" is in the translation of 1:4, 103:2, 112:3, 113:2 and 114:1
        list = search(activity, "river");
        assertEquals(5, list.getAdapter().getItemCount());
        list.getChildAt(2).performClick();
        Intent sura = shadowOf(activity).getNextStartedActivity();
        assertEquals(112, sura.getIntExtra("chapter", -1));
        assertEquals(3, sura.getIntExtra("aya", -1));
    }
}
