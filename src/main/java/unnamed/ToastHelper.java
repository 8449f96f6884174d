/*
 * Both overloads make and show a toast at once, one from text and one from a string resource id,
 * with duration passed straight to Toast.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message as a toast.
 */
public class ToastHelper {

    public static void show(Context context, CharSequence message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void show(Context context, int messageId, int duration) {
        Toast.makeText(context, messageId, duration).show();
    }
}
