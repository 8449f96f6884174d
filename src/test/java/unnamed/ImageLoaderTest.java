/*
 * Loads a bundled drawable through ImageLoader into an ImageView inside a Robolectric activity,
 * then waits for it to appear. This checks that the typed chain from with through load to into
 * ends with a decoded drawable in the view.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranonor.muslim.qibla.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * ImageLoader goes through Glide with the app's module (found by Glide under its generated name),
 * so requests are typed and a drawable resource ends up in the ImageView.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void loadsADrawableResourceIntoAnImageView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView imageView = new ImageView(activity);
        // The view gets a fixed 48 by 48 size because Glide waits for a known target size before
        // it starts a load.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(48, 48));

        TypedRequestBuilder<Drawable> request = ImageLoader.with(activity).load(R.drawable.flag_fr);
        request.centerCrop().into(imageView);

        // Glide decodes off the main thread and posts the result back to it. The loop therefore
        // idles the main looper again and again, for up to ten seconds, until the drawable is set.
        long end = System.currentTimeMillis() + 10000;
        while (imageView.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(imageView.getDrawable());
        // A positive intrinsic width shows a decoded image rather than an empty drawable.
        assertTrue(imageView.getDrawable().getIntrinsicWidth() > 0);
    }
}
