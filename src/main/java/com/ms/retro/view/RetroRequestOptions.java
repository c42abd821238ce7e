/*
 * RequestOptions subclass that repeats the chaining methods with RetroRequestOptions as the return
 * type. Options built with it, or merged in RetroRequestManager.setRequestOptions, keep the
 * subclass type through a chain. Each override calls super and casts the result. The cast holds
 * only while super returns this instance or a clone, which keeps the runtime class.
 */
package com.ms.retro.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class RetroRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public RetroRequestOptions lock() {
        // The result of super.lock() is discarded and this instance is returned, so the chain always
        // continues on the same object.
        super.lock();
        return this;
    }

    @Override
    public RetroRequestOptions centerCrop() {
        return (RetroRequestOptions) super.centerCrop();
    }

    @Override
    public RetroRequestOptions circleCrop() {
        return (RetroRequestOptions) super.circleCrop();
    }

    @Override
    public RetroRequestOptions fitCenter() {
        return (RetroRequestOptions) super.fitCenter();
    }

    @Override
    public RetroRequestOptions skipMemoryCache(boolean retain) {
        return (RetroRequestOptions) super.skipMemoryCache(retain);
    }

    @Override
    public RetroRequestOptions clone() {
        // Returns a copy that can be changed without affecting this instance.
        return (RetroRequestOptions) super.clone();
    }

    @Override
    public RetroRequestOptions dontAnimate() {
        // Turns off transition animations for requests using these options.
        return (RetroRequestOptions) super.dontAnimate();
    }

    @Override
    public RetroRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (RetroRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public RetroRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (RetroRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public RetroRequestOptions priority(com.bumptech.glide.Priority priority) {
        return (RetroRequestOptions) super.priority(priority);
    }

    @Override
    public RetroRequestOptions error(Drawable errorDrawable) {
        return (RetroRequestOptions) super.error(errorDrawable);
    }

    @Override
    public RetroRequestOptions useUnlimitedSourceGeneratorsPool(boolean useUnlimitedSourceGeneratorsPool) {
        return (RetroRequestOptions) super.useUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorsPool);
    }

    @Override
    public RetroRequestOptions override(int width, int height) {
        // Fixes the load size to the given pixel width and height.
        return (RetroRequestOptions) super.override(width, height);
    }

    @Override
    public RetroRequestOptions signature(Key key) {
        return (RetroRequestOptions) super.signature(key);
    }

    @Override
    public <Y> RetroRequestOptions set(Option<Y> option, Y value) {
        return (RetroRequestOptions) super.set(option, value);
    }

    @Override
    public RetroRequestOptions decode(Class<?> resourceClass) {
        return (RetroRequestOptions) super.decode(resourceClass);
    }

    @Override
    public RetroRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (RetroRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public RetroRequestOptions transform(Transformation<Bitmap> transformation) {
        // Replaces earlier transformations with the given bitmap transformation.
        return (RetroRequestOptions) super.transform(transformation);
    }

    @Override
    public RetroRequestOptions apply(com.bumptech.glide.request.BaseRequestOptions<?> other) {
        // Copies the fields set on other onto this instance; RetroRequestManager.setRequestOptions
        // converts plain options this way.
        return (RetroRequestOptions) super.apply(other);
    }

    @Override
    public RetroRequestOptions autoClone() {
        // Marks the options so that changes after locking are made on a copy instead of failing.
        return (RetroRequestOptions) super.autoClone();
    }
}
