package com.dranonor.muslim.qibla.framework;

import android.content.Context;

import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

import unnamed.BaseGlideModule;
import unnamed.Glide;
import unnamed.Registry;
import unnamed.StorageReferenceLoader;

/**
 * Registers extra Glide components for the app.
 */
public class MyAppGlideModule extends BaseGlideModule{
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Lets Glide load images straight from a Firebase StorageReference as an input stream.
        registry.append(StorageReference.class, InputStream.class, new StorageReferenceLoader.Factory());
    }
}
