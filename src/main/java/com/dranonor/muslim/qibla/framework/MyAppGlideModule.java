/*
 * Registers a Glide loader factory that turns Firebase StorageReference models into InputStream
 * data, so Glide image requests can take a StorageReference directly. append adds it after the
 * loaders already registered rather than replacing them.
 */
package com.dranonor.muslim.qibla.framework;

import android.content.Context;

import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

import unnamed.StorageReferenceLoader;

public class MyAppGlideModule extends AppGlideModule{
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.append(StorageReference.class, InputStream.class, new StorageReferenceLoader.StorageReferenceLoaderFactory());
    }
}
