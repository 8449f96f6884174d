/*
 * Exercises the duas screens against the bundled hisnul database. setUp routes RxJava's io
 * scheduler to trampoline, so database work runs on the calling thread, then copies the database
 * asset and opens it before any screen queries it. list() measures and lays out a RecyclerView at
 * a fixed 480 by 1600, so its children exist for getChildAt and clicks. The tests go from a tab's
 * chapter list into DoaDetailActivity and toggle favourites from a row's action bar. They check
 * the right-hand drawer and the empty view, including that a freshly built screen reads favourites
 * back.
 */
package com.dranonor.muslim.qibla.doa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.doa.detail.DoaDetailActivity;
import com.dranonor.muslim.qibla.doa.detail.DoaFavoriteModel;
import com.dranonor.muslim.qibla.share.ShareActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AssetUtils;
import unnamed.DatabaseProvider;
import unnamed.HisnulRepository;

/**
 * Duas from the shipped hisnul database: the tabs, a chapter's duas, a favourite in the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class DoaActivityTest {

    @Before
    public void setUp() {
        // With trampoline, queries complete before idle() drains the main thread, so results are
        // in place when the assertions run.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // what QuranManager.initBundledDatabases does at start
        AssetUtils.ensureDatabaseCopied("hisnul_v3_v2.sqlite", 868352);
        DatabaseProvider.getInstance().getDatabase(true);
    }

    @After
    public void tearDown() {
        // Restores the default schedulers for tests that run after this class.
        RxJavaPlugins.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(android.app.Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Fixed exact sizes, so the same rows are laid out on every run and the children fetched
        // by index exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    @Test
    public void tabsListChaptersAndAFavouriteShowsInTheDrawerAcrossARestart() {
        DoaActivity doa = Robolectric.setupActivity(DoaActivity.class);
        idle();
        RecyclerView titles = list(doa, R.id.list);
        // tab 0: categories 1 and 3, each a header followed by its two chapters
        assertEquals(6, titles.getAdapter().getItemCount());
        assertEquals("Morning and evening", ((TextView) titles.getChildAt(0).findViewById(R.id.tv_doa_type)).getText());
        doa.findViewById(R.id.ll_more_duas).performClick();
        // tab 3: categories 5 and 9 with one chapter each
        assertEquals(4, list(doa, R.id.list).getAdapter().getItemCount());
        doa.findViewById(R.id.ll_daily_duas).performClick();

        // Child 1 is the first chapter under the header at 0, which carries chapterId 1.
        list(doa, R.id.list).getChildAt(1).performClick();
        Intent detailIntent = shadowOf(doa).getNextStartedActivity();
        assertEquals(1, detailIntent.getIntExtra("chapterId", -1));

        ActivityController<DoaDetailActivity> first = Robolectric.buildActivity(DoaDetailActivity.class, detailIntent).setup();
        DoaDetailActivity detail = first.get();
        idle();
        RecyclerView duas = list(detail, R.id.list);
        assertEquals(2, duas.getAdapter().getItemCount());
        // The empty view is shown because no favourite exists yet.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_empty).getVisibility());
        View row = duas.getChildAt(1);
        // The tap opens the row's action bar. Position 1 is then looked up again, because the
        // layout after the click may bind a different view there.
        row.performClick();
        idle();
        row = list(detail, R.id.list).getChildAt(1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_action).getVisibility());
        row.findViewById(R.id.iv_favourite).performClick();
        idle();
        RecyclerView drawer = list(detail, R.id.list_right);
        assertEquals(1, drawer.getAdapter().getItemCount());
        // A drawer entry is labelled with its chapter id followed by the chapter name.
        assertEquals("1 On waking up", ((TextView) drawer.getChildAt(0).findViewById(R.id.subtitle)).getText().toString());
        // The first screen is destroyed before the second is built, so only one screen is
        // registered at a time.
        first.pause().stop().destroy();

        // a new screen reads the favourite back and shows it from the start
        ActivityController<DoaDetailActivity> second = Robolectric.buildActivity(DoaDetailActivity.class, detailIntent).setup();
        DoaDetailActivity again = second.get();
        idle();
        assertEquals(1, list(again, R.id.list_right).getAdapter().getItemCount());
        row = list(again, R.id.list).getChildAt(1);
        // The small marker shows that the row's favourite state was read back on start.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_favourite_small).getVisibility());
        row.performClick();
        idle();
        list(again, R.id.list).getChildAt(1).findViewById(R.id.iv_favourite).performClick();
        idle();
        // A second toggle removes the favourite, and the drawer and empty view reflect it.
        assertEquals(0, list(again, R.id.list_right).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_empty).getVisibility());
        // leaves the event bus, which outlives the test
        second.pause().stop().destroy();
    }

    @Test
    public void aFavouriteSavedAfterSwitchingChapterInTheDrawerKeepsThatChapter() {
        // A favourite stored before the screen opens, so the drawer starts with one entry.
        HisnulRepository.getInstance().toggleFavorite(new DoaFavoriteModel(6, 11));
        ActivityController<DoaDetailActivity> controller = Robolectric.buildActivity(DoaDetailActivity.class,
                new Intent().putExtra("chapterId", 1).putExtra("chapterName", "On waking up")).setup();
        DoaDetailActivity detail = controller.get();
        idle();
        // Tapping that drawer entry switches the screen to its chapter.
        list(detail, R.id.list_right).getChildAt(0).performClick();
        idle();
        View row = list(detail, R.id.list).getChildAt(1);
        row.performClick();
        idle();
        list(detail, R.id.list).getChildAt(1).findViewById(R.id.iv_favourite).performClick();
        idle();
        RecyclerView drawer = list(detail, R.id.list_right);
        assertEquals(2, drawer.getAdapter().getItemCount());
        // The new favourite is labelled with chapter 6, the one switched to, not chapter 1 from
        // the intent.
        assertEquals("6 Before eating", ((TextView) drawer.getChildAt(1).findViewById(R.id.subtitle)).getText().toString());
        // share hands the dua's texts to the share screen
        list(detail, R.id.list).getChildAt(1).findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The Arabic text travels under the extra key abric, spelled as it stands.
        assertEquals("سبحان الله", share.getStringExtra("abric"));
        controller.pause().stop().destroy();
    }
}
