package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Set;

/**
 * Adds the hooks the image loader looks for on the app module: which modules to skip and an
 * optional request manager factory.
 */
abstract class GlideModuleBase extends BaseImageModule {
    @NonNull
    abstract Set<Class<?>> getExcludedModuleClasses();

    @Nullable
    RequestManagerProvider.Factory getRequestManagerFactory() {
        return null;
    }
}
