/*
 * Scales each RGB channel by 1 - alpha/255 and sets the result as the status bar colour on Android
 * 5.0 and later.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

/**
 * Colours the status bar, darkened by alpha (0 keeps the colour as given).
 */
public class StatusBarHelper {

    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // For alpha 51, keep is 0.8, so a red of 200 becomes 160; alpha 255 gives black. Color.rgb
        // drops the colour's own alpha.
        float keep = 1 - alpha / 255f;
        int shaded = Color.rgb((int) (Color.red(color) * keep), (int) (Color.green(color) * keep),
                (int) (Color.blue(color) * keep));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(shaded);
    }
}
