/*
 * Shared set-up for the Quran tests. Before each test, RxJava's new-thread and main-thread
 * schedulers (and io too, if a subclass asks) are replaced by trampoline, so that work runs
 * synchronously on the test thread. The translation id is then set, a subclass hook may change
 * settings, and QuranManager is initialized. That order matters because initialization reads those
 * settings. After each test the Rx plugins are reset, and static helpers lay out lists and read
 * text views.
 */
package com.dranonor.muslim.qibla.quran;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppSettings;
import unnamed.QuranManager;

/**
 * The set-up the Quran tests share: Rx work runs on the test thread, no translation is chosen
 * and the Quran data is initialized before each test.
 */
public abstract class QuranTestBase {
    /**
     * Set in setUpQuran before any test method runs.
     */
    protected Application app;

    /** Whether io work runs on the test thread too. */
    protected boolean trampolineIo() {
        // By default, io work stays on real io threads; RecitationTest returns true.
        return false;
    }

    /** Settings that initialization reads, made just before it. */
    protected void beforeInitialize() {
    }

    @Before
    public void setUpQuran() {
        // Every Scheduler from newThread() becomes trampoline, so subscriptions finish before the
        // calling line returns.
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        if (trampolineIo()) {
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        }
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        // Set before beforeInitialize, so a subclass could override it before initialize reads it.
        AppSettings.getInstance().setTranslationId("");
        beforeInitialize();
        QuranManager.getInstance(app).initialize(app);
    }

    @After
    public void resetRx() {
        // Resetting keeps later test classes in the same JVM from running on trampoline
        // schedulers.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** The activity's list after the main looper is idle, laid out 480 wide and the given height. */
    protected static RecyclerView list(Activity activity, int id, int height) {
        // Adapter updates posted to the main looper are applied before the list is measured.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(id);
        // A RecyclerView creates child views only for the rows that fit, so height decides which
        // getChildAt indexes exist; ShareActivityTest uses 100000 to get all 114 chapters as
        // children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
        return list;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
