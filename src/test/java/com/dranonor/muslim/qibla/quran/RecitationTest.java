package com.dranonor.muslim.qibla.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.main.MainActivity;
import com.dranonor.muslim.qibla.manager.play.AudioPlayService;
import com.dranonor.muslim.qibla.quran.detail.SuraActivity;
import com.dranonor.muslim.qibla.quran.detail.SuraListAdapter;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.AppSettings;
import unnamed.AudioPlayManager;
import unnamed.QuranManager;

/**
 * Playing a sura whose audio (one second a verse) and timecodes are in storage
 * (src/test/resources/storage/quranv2/saad-al-ghamdi): the highlight follows the verses, a verse
 * repeats as set, and at the end the next sura plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecitationTest.SeekingMediaPlayer.class)
public class RecitationTest extends QuranTestBase {
    /**
     * The host's player reports its old position until the main looper has run a seek; a device
     * reports the seek's target at once, so a report that comes before the seek is done cannot
     * meet the repeat rule a second time.
     */
    @Implements(MediaPlayer.class)
    public static class SeekingMediaPlayer extends ShadowMediaPlayer {
        @Implementation
        protected int getCurrentPosition() {
            int target = getPendingSeek();
            return target >= 0 ? target : super.getCurrentPosition();
        }
    }

    private SuraActivity sura;
    private AudioPlayService service;
    /** How many positions the player has reported to the service's listeners. */
    private final AtomicInteger reports = new AtomicInteger();
    /** The last player event the service's listeners were told of. */
    private final AtomicInteger lastEvent = new AtomicInteger(-1);

    @Override
    protected boolean trampolineIo() {
        return true;
    }

    @Override
    protected void beforeInitialize() {
        AppSettings.getInstance().setAudioRecitation("saad-al-ghamdi");
    }

    @Before
    public void setUp() {
        QuranManager.getInstance(app).reloadTimecodes(app);
        // a frame asked for by any view (also of pages earlier tests left open) would move the
        // clock on by itself; paused, frames wait for the clock that playFor moves
        ShadowChoreographer.setPaused(true);
        // the host plays any source; the shipped tones last one second per verse
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                source.toString().contains("113") ? 5000 : 4000, 0));
        // the host's part of binding: the service the activity binds to
        service = Robolectric.buildService(AudioPlayService.class).create().get();
        service.addAudioPlayerCallbackListener(new AudioPlayService.PlayerCallback() {
            @Override
            public void onAyahChanged(int ayahPosition) {
                reports.incrementAndGet();
            }

            @Override
            public void onProgressUpdated(int duration, int progress) {
            }

            @Override
            public void onPlayerEvent(int type, Object data) {
                lastEvent.set(type);
            }

            @Override
            public void onModeChanged(AudioPlayService.PlayMode mode, Object data) {
            }

            @Override
            public void onPlaybackReset() {
            }

            @Override
            public void onDownloadProgress(int progress) {
            }
        });
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AudioPlayService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        ShadowMediaPlayer.resetStaticState();
    }

    private int highlighted() {
        return ((SuraListAdapter) ((RecyclerView) sura.findViewById(R.id.list)).getAdapter()).getSelectedPosition();
    }

    /**
     * Moves the host's clock on 50 ms at a time and after each step waits, keeping the main looper
     * running so that a seek completes, until the player's own timer thread has reported the
     * position at the new time (or playing has stopped): every position reaches the repeat rule,
     * however busy the machine.
     */
    private void playFor(long millis, BooleanSupplier until) throws InterruptedException {
        for (long played = 0; played < millis && !until.getAsBoolean(); played += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // the first report after the step may have read the position before it, the second not
            int seen = reports.get();
            settle(10000, () -> reports.get() >= seen + 2 || !service.isSuraPlaying(AudioPlayService.PlayMode.SURA));
        }
        settle(2000, until);
    }

    private static void settle(long realMillis, BooleanSupplier until) throws InterruptedException {
        long end = System.currentTimeMillis() + realMillis;
        while (System.currentTimeMillis() < end && !until.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void theHighlightFollowsTheVersesAVerseRepeatsAndTheNextSuraFollows() throws Exception {
        AppSettings.getInstance().setRepeatJuzMethodPosition(1);
        AppSettings.getInstance().setPlayAtEndMethod(2);
        AppSettings.getInstance().markFirstAudioSettingAppeared();
        AppSettings.getInstance().markFirstAudioDisplayAppeared();
        sura = Robolectric.buildActivity(SuraActivity.class, SuraActivity.createAyaIntent(app, 112, 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        sura.findViewById(R.id.playerPlayButton).performClick();
        playFor(1000, () -> highlighted() == 1);
        // row 0 is the opening header, so verse n is row n
        assertEquals(1, highlighted());

        // near the end of verse 1 the player goes back to its start
        playFor(1000, () -> false);
        assertEquals(1, highlighted());
        // without repeat, verse 2 follows, and past the end of the sura the next one plays
        AppSettings.getInstance().setRepeatJuzMethodPosition(0);
        playFor(1000, () -> highlighted() == 2);
        assertEquals(2, highlighted());
        playFor(4000, () -> sura.getToolbar().getTitleView().getText().toString().equals("Al-Falaq"));
        assertEquals("Al-Falaq", sura.getToolbar().getTitleView().getText().toString());
        playFor(1000, () -> highlighted() == 1);
        assertEquals(1, highlighted());
    }

    @Test
    public void theMiniPlayerOnTheMainScreenFollowsThePlaybackAndTheNextSura() throws Exception {
        AppSettings.getInstance().setRepeatJuzMethodPosition(0);
        AppSettings.getInstance().setPlayAtEndMethod(2);
        AppSettings.getInstance().markFirstAudioSettingAppeared();
        AppSettings.getInstance().markFirstAudioDisplayAppeared();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        main.pause();
        ActivityController<SuraActivity> reader = Robolectric.buildActivity(SuraActivity.class,
                SuraActivity.createAyaIntent(app, 112, 1)).setup();
        sura = reader.get();
        sura.findViewById(R.id.playerPlayButton).performClick();
        playFor(1000, () -> highlighted() == 1);
        // back to the main screen while the sura plays on
        reader.pause().stop().destroy();
        main.resume();

        TextView name = main.get().findViewById(R.id.tv_chapter);
        SeekBar seekBar = main.get().findViewById(R.id.seekbar);
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.play_layout).getVisibility());
        assertEquals("Al-Ikhlas", name.getText().toString());
        assertEquals(4000, seekBar.getMax());
        playFor(1000, () -> seekBar.getProgress() >= 500);
        assertTrue(seekBar.getProgress() >= 500);

        playFor(4000, () -> name.getText().toString().equals("Al-Falaq"));
        assertEquals("Al-Falaq", name.getText().toString());
        // close: the bar hides and the service is stopped
        main.get().findViewById(R.id.iv_main_play_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.get().findViewById(R.id.play_layout).getVisibility());
    }

    @Test
    public void aSuraWhoseRecitationIsNotInStorageReportsAnError() throws Exception {
        AppSettings.getInstance().markFirstAudioSettingAppeared();
        AppSettings.getInstance().markFirstAudioDisplayAppeared();
        // storage holds no recitation of sura 114
        sura = Robolectric.buildActivity(SuraActivity.class, SuraActivity.createAyaIntent(app, 114, 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        sura.findViewById(R.id.playerPlayButton).performClick();
        playFor(1000, () -> lastEvent.get() == AudioPlayManager.IJK_STATE_ERROR);
        assertEquals(AudioPlayManager.IJK_STATE_ERROR, lastEvent.get());
    }
}
