package com.dranonor.muslim.qibla.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.quran.detail.SuraActivity;
import com.dranonor.muslim.qibla.quran.detail.SuraShareActivity;
import com.dranonor.muslim.qibla.share.ShareActivity;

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
 * The share card shows the verse it was opened with; another verse picked in the sura list
 * replaces it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private Application app;

    @Before
    public void setUp() {
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        AppSettings.getInstance().setTranslationId("");
        QuranManager.getInstance(app).initialize(app);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static RecyclerView list(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100000);
        return list;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aVersePickedInTheSuraListReplacesTheOneOnTheCard() {
        Activity from = Robolectric.setupActivity(Activity.class);
        ShareActivity.launchWithAya(from, QuranManager.getInstance(app).queryAyas(1, 2).get(0));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("Placeholder line 2 of sura 1, about the road.", text(share, R.id.tv_translation));

        share.findViewById(R.id.btn_pick_aya).performClick();
        SuraShareActivity picker = Robolectric.buildActivity(SuraShareActivity.class,
                shadowOf(share).getNextStartedActivity()).setup().get();
        RecyclerView chapters = list(picker);
        assertEquals(114, chapters.getAdapter().getItemCount());
        chapters.getChildAt(111).performClick();

        Intent select = shadowOf(picker).getNextStartedActivity();
        assertTrue(select.getBooleanExtra("selectMode", false));
        SuraActivity sura = Robolectric.buildActivity(SuraActivity.class, select).setup().get();
        list(sura).getChildAt(3).performClick();
        sura.findViewById(R.id.btn_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Placeholder line 3 of sura 112, about the river.", text(share, R.id.tv_translation));
        assertTrue(sura.isFinishing());
        assertTrue(picker.isFinishing());
    }
}
