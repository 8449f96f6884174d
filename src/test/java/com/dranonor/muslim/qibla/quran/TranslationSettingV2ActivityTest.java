package com.dranonor.muslim.qibla.quran;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.quran.detail.SuraActivity;
import com.dranonor.muslim.qibla.quran.setting.TranslationSettingV2Activity;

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
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppSettings;
import unnamed.QuranManager;

/**
 * Choosing a translation that is not on the device downloads it from storage
 * (src/test/resources/storage/translation/sqls) and the reader shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslationSettingV2ActivityTest {
    private Application app;

    @Before
    public void setUp() {
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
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
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2400);
        return list;
    }

    @Test
    public void aDownloadedTranslationIsSelectedAndShownInTheReader() {
        TranslationSettingV2Activity settings = Robolectric.setupActivity(TranslationSettingV2Activity.class);
        RecyclerView rows = list(settings);
        // transliterations: title and the built-in one; translations: title, English, Français
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals("Français", ((TextView) rows.getChildAt(4).findViewById(R.id.tv_translation)).getText().toString());

        rows.getChildAt(4).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("fr_placeholder", AppSettings.getInstance().getTranslationId());
        assertEquals(false, dialog.isShowing());

        SuraActivity sura = Robolectric.buildActivity(SuraActivity.class,
                SuraActivity.createAyaIntent(app, 112, 1)).setup().get();
        View aya1 = list(sura).getChildAt(1);
        assertEquals("1. Ligne d'essai 1 de la sourate 112.", ((TextView) aya1.findViewById(R.id.tv_local)).getText().toString());
    }
}
