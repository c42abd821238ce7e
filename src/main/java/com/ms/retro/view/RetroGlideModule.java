/*
 * Glide module for the app: registerComponents runs when Glide is set up, and append places the
 * loader after any already registered for the same model and data types.
 */
package com.ms.retro.view;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

public class RetroGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Lets Glide load Firebase Storage references as input streams.
        registry.append(StorageReference.class, InputStream.class, new com.firebase.ui.storage.images.FirebaseImageLoader.Factory());
    }
}
