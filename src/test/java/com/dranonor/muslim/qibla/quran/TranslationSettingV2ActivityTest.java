/*
 * Checks that a translation absent from the device is downloaded and becomes the reader's
 * translation. The Français row opens a dialog whose download button starts the fetch, and the
 * main looper is drained so the download finishes. A fresh SuraActivity then shows the French
 * line. AppSettings carries the chosen id from the settings screen to the reader.
 */
package com.dranonor.muslim.qibla.quran;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.quran.detail.SuraActivity;
import com.dranonor.muslim.qibla.quran.setting.TranslationSettingV2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppSettings;

/**
 * Choosing a translation that is not on the device downloads it from storage
 * (src/test/resources/storage/translation/sqls) and the reader shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslationSettingV2ActivityTest extends QuranTestBase {

    @Override
    protected boolean trampolineIo() {
        return true;
    }

    @Test
    public void aDownloadedTranslationIsSelectedAndShownInTheReader() {
        TranslationSettingV2Activity settings = Robolectric.setupActivity(TranslationSettingV2Activity.class);
        RecyclerView rows = list(settings, R.id.list, 2400);
        // transliterations: title and the built-in one; translations: title, English, Français
        assertEquals(5, rows.getAdapter().getItemCount());
        // Row 4 is the last one: transliteration title (0) and built-in (1), then translations
        // title (2), English (3) and Français (4).
        assertEquals("Français", text(rows.getChildAt(4), R.id.tv_translation));

        rows.getChildAt(4).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_download).performClick();
        // Draining the main looper lets the download finish and post its result before the saved
        // id and the dialog are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("fr_placeholder", AppSettings.getInstance().getTranslationId());
        assertEquals(false, dialog.isShowing());

        SuraActivity sura = Robolectric.buildActivity(SuraActivity.class,
                SuraActivity.createAyaIntent(app, 112, 1)).setup().get();
        // Child 0 is the sura header, so child 1 is aya 1.
        View aya1 = list(sura, R.id.list, 2400).getChildAt(1);
        assertEquals("1. Ligne d'essai 1 de la sourate 112.", text(aya1, R.id.tv_local));
    }
}
