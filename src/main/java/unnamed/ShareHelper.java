/*
 * Both methods build an ACTION_SEND intent, either text or an image stream, and hand it to
 * startChooser, which wraps it in a titled chooser.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Opens the system share chooser for a text or an image.
 */
public class ShareHelper {

    public static void share(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startChooser(context, intent, title);
    }

    /**
     * The image is first added to the media store, whose uri is what is shared.
     */
    public static void shareBitmap(Context context, String title, Bitmap bitmap) {
        // Writes a copy of the bitmap into the shared image collection and returns its content uri
        // as text, or null on failure, in which case no chooser is shown.
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, null);
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        startChooser(context, intent, title);
    }

    private static void startChooser(Context context, Intent intent, String title) {
        Intent chooser = Intent.createChooser(intent, title);
        // NEW_TASK lets the chooser start from a context that is not an Activity, such as an
        // application context.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
