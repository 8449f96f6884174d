/*
 * Checks the 99 Names screen end to end under Robolectric. It waits for the recording to reach the
 * storage folder and gives the shadow player the recording's length and preparation delay. It then
 * plays the recording and compares the highlighted row and the clock with the cue table. A second
 * test covers the hour form of the length formatter.
 */
package com.dranonor.muslim.qibla.names99;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dranonor.muslim.qibla.R;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppDirs;
import unnamed.DateFormatUtils;
import unnamed.LevelTable;

/**
 * The 99 Names: the audio comes from the storage folder, and playing it highlights the row that
 * the cue table gives for the position.
 */
@RunWith(RobolectricTestRunner.class)
public class NamesActivityTest {

    @Test
    public void downloadedAudioPlaysAndHighlightsTheRowOfItsPosition() throws Exception {
        File audio = new File(AppDirs.getQuranDir(), "names.mp3");
        // the host's player decodes nothing: it is told the recording's length
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(240000, 1000));
        ActivityController<NamesActivity> controller = Robolectric.buildActivity(NamesActivity.class).setup();
        NamesActivity activity = controller.get();
        // Polls up to 100 times at 20 ms each, about 2 s, and runs main-looper tasks each round so
        // the download's completion can be delivered; if the file never appears, the assert below
        // fails.
        for (int i = 0; i < 100 && !audio.exists(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(audio.exists());
        shadowOf(Looper.getMainLooper()).idle();
        // a tap while the player still prepares only says that the file is loading
        activity.findViewById(R.id.img_names_play).performClick();
        assertEquals(activity.getString(R.string.file_loading), ShadowToast.getTextOfLatestToast());
        // One second matches the preparation delay given above, so the player is prepared by now
        // and the next tap starts playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        RecyclerView names = activity.findViewById(R.id.recyclerview_names);
        assertEquals(99, names.getAdapter().getItemCount());

        activity.findViewById(R.id.img_names_play).performClick();
        // Moves the player 11.1 s into the recording; the clock label shows 11100 ms cut to whole
        // seconds, 00:11.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(11100));
        // the 10 ms timer reads the position on its own thread and posts the row to the main one
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LevelTable.lookupLevel(240000, 11100), ((NamesAdapter) names.getAdapter()).getSelectedPosition());
        assertEquals(1, ((NamesAdapter) names.getAdapter()).getSelectedPosition());
        assertEquals("00:11", ((TextView) activity.findViewById(R.id.tv_current_time)).getText().toString());
        // stops the timer thread and releases the player
        controller.pause().stop().destroy();
    }

    @Test
    public void lengthsOfAnHourOrMoreShowTheirHours() {
        assertEquals("1:00:00", DateFormatUtils.formatDuration(3600000));
        // 7322000 ms is 7322 s, which is 2 h (7200 s), 2 min (120 s) and 2 s; the minutes and
        // seconds are padded to two digits and the hours are not.
        assertEquals("2:02:02", DateFormatUtils.formatDuration(7322000));
    }
}
