/*
 * Glide app module that hands applyOptions, registerComponents and isManifestParsingEnabled
 * straight to one MyAppGlideModule created along with it. It excludes no other modules and
 * supplies RequestManagerFactoryImpl, so Glide builds TypedRequestManager instances. The
 * constructor only logs which module it wraps.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.dranonor.muslim.qibla.framework.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

public final class AppGlideModuleImpl extends GlideModuleBase {
    private final MyAppGlideModule glideModule = new MyAppGlideModule();

    @NonNull
    @Override
    public RequestManagerFactoryImpl getRequestManagerFactory() {
        // Each call returns a new factory. The return type narrows the base class's nullable
        // RequestManagerFactory to this non-null implementation.
        return createRequestManagerFactory();
    }

    public AppGlideModuleImpl(){
        // The message is logged only when the "Glide" tag is enabled at debug level, so normal
        // runs skip it.
        if (Log.isLoggable("Glide", Log.DEBUG)) {
            Log.d("Glide", "Discovered AppGlideModule from annotation: com.dranonor.muslim.qibla.framework.MyAppGlideModule");
        }
    }

    @Override
    public void applyOptions(
            @NonNull Context context, @NonNull GlideBuilder builder) {
        glideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                     @NonNull Registry registry) {
        glideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return glideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    RequestManagerFactoryImpl createRequestManagerFactory() {
        return new RequestManagerFactoryImpl();
    }
}
