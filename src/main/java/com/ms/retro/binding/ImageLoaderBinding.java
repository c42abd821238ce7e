/*
 * Hands generated binding code one ImageLoader as a DataBindingComponent, so layouts can call its
 * instance load methods. The loader is tied to the Fragment or Context passed in.
 */
package com.ms.retro.binding;

import android.content.Context;

import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.Fragment;

public class ImageLoaderBinding
        implements DataBindingComponent {
    private final ImageLoader imageLoader;

    public ImageLoaderBinding(Fragment fragment) {
        this.imageLoader = new ImageLoader(fragment);
    }

    public ImageLoaderBinding(Context context) {
        this.imageLoader = new ImageLoader(context);
    }

    @Override
    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
