/*
 * Publishes a once-a-second countdown to the next pray time as events. A runnable on a handler
 * bound to the constructing thread's looper calls tick, which uses nextPrayTime as a small state
 * machine: 0 reloads the day's times, -1 searches for the next one, and any other value is the
 * target time. start resets it to 0 and begins ticking, stop removes the pending tick, and release
 * also quits the worker thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.List;

public class PrayCountdownManager {

    private Handler handler;
    private Runnable tickTask;
    private List<PrayerTime> prayTimes;
    // 0: reload the pray times, -1: look up the next pray time again
    private long nextPrayTime = 0;
    private int dayIndex;
    private HandlerThread workerThread;

    public PrayCountdownManager() {
        // The no-argument Handler binds to the current thread's looper, so the constructor must
        // run on a thread that has one.
        handler = new Handler();
        tickTask = new Runnable() {
            @Override
            public void run() {
                tick(this);
            }
        };
        workerThread = new HandlerThread("countdown");
        workerThread.start();
    }

    private void tick(Runnable run) {
        if (nextPrayTime == 0) {
            loadPrayTimes();
            nextPrayTime = -1;
        }

        if (nextPrayTime == -1) {
            nextPrayTime = findNextPrayTime();
        }

        long now = System.currentTimeMillis();
        if (now < nextPrayTime) {
            ModelWrappers.CountdownTickEvent holder = new ModelWrappers.CountdownTickEvent(formatCountdown(now), dayIndex, now);
            EventBusProvider.getDefault().post(holder);
        } else if (now >= getLastPrayTime()) {
            nextPrayTime = 0;
        } else {
            nextPrayTime = -1;
        }
        // The tick reposts itself, so it keeps running until stop or release removes it.
        handler.postDelayed(run, 1000);
    }

    public void start() {
        AppLogger.info("PrayTimeCountDownManager onStart");
        nextPrayTime = 0;
        // Removing first keeps a repeated start from running two tick loops.
        handler.removeCallbacks(tickTask);
        handler.post(tickTask);
    }

    private void loadPrayTimes() {
        PrayerSchedule lResultCursor = PrayerTimeProvider.refresh();
        prayTimes = lResultCursor.getResults();
        dayIndex = lResultCursor.getIndex();
    }

    public void stop() {
        AppLogger.info("PrayTimeCountDownManager onStop");
        handler.removeCallbacks(tickTask);
    }

    public void release() {
        handler.removeCallbacks(tickTask);
        workerThread.quit();
    }

    /**
     * Returns the first time in list order that is not yet past, which is the nearest only if the
     * list is ascending. It returns 0 when all have passed, and the next tick then reloads the
     * schedule.
     */
    public long findNextPrayTime() {
        long now = System.currentTimeMillis();
        for (PrayerTime item :
                prayTimes) {
            if (now <= item.getTimeMillis()) {
                return item.getTimeMillis();
            }
        }
        return 0;
    }


    /**
     * Formats the time left until the next pray time as "(hh:mm:ss)".
     */
    private String formatCountdown(long nowTime) {
        long diffMills = nextPrayTime - nowTime;
        long diffTotalSeconds = diffMills / 1000;
        // e.g. 3,725,000 ms gives 3725 s, 62 min, 1 h,
        // shown as "(01:02:05)".
        long diffTotalMinutes = diffTotalSeconds / 60;
        long hour = diffTotalMinutes / 60;
        long textHours = hour % 60;
        long textMinutes = diffTotalMinutes % 60;
        long textSeconds = diffTotalSeconds % 60;
        return new StringBuilder().append("(").append(textHours >= 10 ? "" : "0").append(textHours).append(":")
                .append(textMinutes >= 10 ? "" : "0").append(textMinutes).append(":")
                .append(textSeconds >= 10 ? "" : "0").append(textSeconds).append(")").toString();
    }

    public long getLastPrayTime() {
        // An empty list makes this throw IndexOutOfBoundsException.
        return prayTimes.get(prayTimes.size() - 1).getTimeMillis();
    }

}
