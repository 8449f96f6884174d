/*
 * Starts Glide image requests for a context or a fragment. It returns Glide's request manager cast
 * to TypedRequestManager, so callers chain on the typed builder.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * Entry point for image requests: Glide's request managers, typed through RequestManagerFactoryImpl
 * so that loads return TypedRequestBuilder.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    @NonNull
    public static TypedRequestManager with(@NonNull Context context) {
        // The cast throws ClassCastException if the manager Glide returns is not a
        // TypedRequestManager.
        return (TypedRequestManager) Glide.with(context);
    }

    @NonNull
    public static TypedRequestManager with(@NonNull Fragment fragment) {
        return (TypedRequestManager) Glide.with(fragment);
    }
}
