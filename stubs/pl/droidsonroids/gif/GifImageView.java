package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/* Stand-in for android-gif-drawable (served, but its decoder is native code for Android only): an image view whose android:src GIF is a GifDrawable. */
public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int src = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
        if (src != 0) {
            setImageResource(src);
        }
    }

    @Override
    public void setImageResource(int resId) {
        // Any resource becomes a GifDrawable; the library shows non-GIF ones plainly.
        setImageDrawable(new GifDrawable(getResources(), resId));
    }
}
