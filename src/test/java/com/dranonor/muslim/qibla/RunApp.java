/*
 * Starts the app as a launcher would inside Robolectric, with the launch intent taken from the
 * manifest through the package manager. It follows any activities that the shown one goes on to
 * start, then draws the last one's window into a PNG and prints what ran.
 */
package com.dranonor.muslim.qibla;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (host's part only): Robolectric creates the application class that the manifest names,
 * the launcher activity that the manifest names is started, and its window is written to target/screen.png.
 * Run with: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume and makes its window visible.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // as Android does: an activity that the shown one starts comes to the front (a splash hands on to the main screen)
        for (int i = 0; i < 5; i++) {
            // Advancing the paused main looper by 5 seconds lets delayed posts, such as a splash
            // timer, fire before the check.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Stops when nothing was started; at most five hand-offs are followed.
            if (next == null || next.getComponent() == null) break;
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
        // Runs anything still queued so layout and drawing are settled before capture.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // The qualifiers give a 720 by 1280 pixel screen at density 2; a zero-sized decor would
        // make createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // The path is relative to the working directory, which is the module root under Maven.
        File out = new File("target/screen.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("application=" + RuntimeEnvironment.getApplication().getClass().getName()
                + " activity=" + activity.getClass().getName() + " screenshot=" + out.getAbsolutePath());
    }
}
