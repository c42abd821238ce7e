package com.ms.retro.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.g_2;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Subclass whose overrides delegate to super and return this type, so chained calls keep
 * RetroRequestOptions as their static type.
 */
public final class RetroRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public RetroRequestOptions Y() {
        // The result of super.Y() is discarded and this instance is returned, so the chain always
        // continues on the same object.
        super.Y();
        return this;
    }

    @Override
    public RetroRequestOptions Z() {
        // This cast, like the ones below, holds only while super returns an object of this runtime
        // class; anything else throws ClassCastException.
        return (RetroRequestOptions) super.Z();
    }

    @Override
    public RetroRequestOptions a0() {
        return (RetroRequestOptions) super.a0();
    }

    @Override
    public RetroRequestOptions b0() {
        return (RetroRequestOptions) super.b0();
    }

    @Override
    public RetroRequestOptions b(boolean retain) {
        return (RetroRequestOptions) super.b(retain);
    }

    @Override
    public RetroRequestOptions clone() {
        // The cast holds as long as the inherited clone keeps the runtime class of the copy.
        return (RetroRequestOptions) super.clone();
    }

    @Override
    public RetroRequestOptions b() {
        return (RetroRequestOptions) super.b();
    }

    @Override
    public RetroRequestOptions a(float sizeMultiplier) {
        return (RetroRequestOptions) super.a(sizeMultiplier);
    }

    @Override
    public RetroRequestOptions a(DiskCacheStrategy diskCacheStrategy) {
        return (RetroRequestOptions) super.a(diskCacheStrategy);
    }

    @Override
    public RetroRequestOptions a(com.bumptech.glide.Priority priority) {
        return (RetroRequestOptions) super.a(priority);
    }

    @Override
    public RetroRequestOptions a(Drawable errorDrawable) {
        return (RetroRequestOptions) super.a(errorDrawable);
    }

    @Override
    public RetroRequestOptions a(boolean useUnlimitedSourceGeneratorsPool) {
        return (RetroRequestOptions) super.a(useUnlimitedSourceGeneratorsPool);
    }

    @Override
    public RetroRequestOptions a(int width, int height) {
        return (RetroRequestOptions) super.a(width, height);
    }

    @Override
    public RetroRequestOptions a(g_2 key) {
        return (RetroRequestOptions) super.a(key);
    }

    @Override
    public <Y> RetroRequestOptions a(Option<Y> option, Y value) {
        return (RetroRequestOptions) super.a(option, value);
    }

    @Override
    public RetroRequestOptions a(Class<?> resourceClass) {
        return (RetroRequestOptions) super.a(resourceClass);
    }

    @Override
    public RetroRequestOptions a(DownsampleStrategy downsampleStrategy) {
        return (RetroRequestOptions) super.a(downsampleStrategy);
    }

    @Override
    public RetroRequestOptions a(Transformation<Bitmap> transformation) {
        return (RetroRequestOptions) super.a(transformation);
    }

    /**
     * The result is still this subclass, so options copied in from a plain BaseRequestOptions come
     * back as RetroRequestOptions.
     */
    @Override
    public RetroRequestOptions a(com.bumptech.glide.request.BaseRequestOptions<?> other) {
        return (RetroRequestOptions) super.a(other);
    }

    @Override
    public RetroRequestOptions a() {
        return (RetroRequestOptions) super.a();
    }
}
