/*
 * Sits in Glide's own package because getExcludedModuleClasses and getRequestManagerFactory are
 * package-private in GeneratedAppGlideModule and can only be overridden from this package. Every
 * hook forwards unchanged to one AppGlideModuleImpl, so options, registrations and request
 * managers all come from that class.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Set;

import unnamed.AppGlideModuleImpl;

/**
 * The name under which Glide looks up the app's module by reflection; it hands every hook to
 * unnamed.AppGlideModuleImpl, so MyAppGlideModule's registrations and the typed request managers
 * are used.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Created together with this module and kept for its whole life, so every hook talks to the
     * same instance.
     */
    private final AppGlideModuleImpl appModule = new AppGlideModuleImpl();

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Glide calls this before it builds its instance, so options set here apply to everything
        // it creates.
        appModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        appModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // The delegate's answer decides whether Glide also loads modules declared in the manifest.
        return appModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return appModule.getExcludedModuleClasses();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return appModule.getRequestManagerFactory();
    }
}
