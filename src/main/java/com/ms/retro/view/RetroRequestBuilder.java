package com.ms.retro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.g_2;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Subclass that re-declares the chained methods with its own return type, so callers keep
 * RetroRequestBuilder across a whole chain.
 */
public class RetroRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private; RetroRequestManager.a(Class) creates these and passes itself as the
     * manager.
     */
    RetroRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public RetroRequestBuilder<TranscodeType> asDrawableBuilder() {
        return (RetroRequestBuilder<TranscodeType>) super.c();
    }

    @Override
    public RetroRequestBuilder<TranscodeType> Z() {
        // Each cast here holds only while super returns an object of this runtime class; otherwise
        // it throws ClassCastException.
        return (RetroRequestBuilder<TranscodeType>) super.Z();
    }

    @Override
    public RetroRequestBuilder<TranscodeType> a0() {
        return (RetroRequestBuilder<TranscodeType>) super.a0();
    }

    @Override
    public RetroRequestBuilder<TranscodeType> b0() {
        return (RetroRequestBuilder<TranscodeType>) super.b0();
    }

    @Override
    public RetroRequestBuilder<TranscodeType> b(boolean retain) {
        return (RetroRequestBuilder<TranscodeType>) super.b(retain);
    }

    @Override
    public RetroRequestBuilder<TranscodeType> b(Drawable thumbnail) {
        return (RetroRequestBuilder<TranscodeType>) super.b(thumbnail);
    }

    @Override
    public RetroRequestBuilder<TranscodeType> clone() {
        // The cast holds as long as the inherited clone keeps the runtime class of the copy.
        return (RetroRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public RetroRequestBuilder<TranscodeType> a(float sizeMultiplier) {
        return (RetroRequestBuilder<TranscodeType>) super.a(sizeMultiplier);
    }

    @Override
    public RetroRequestBuilder<TranscodeType> a(DiskCacheStrategy diskCacheStrategy) {
        return (RetroRequestBuilder<TranscodeType>) super.a(diskCacheStrategy);
    }

    @Override
    public RetroRequestBuilder<TranscodeType> a(com.bumptech.glide.Priority priority) {
        return (RetroRequestBuilder<TranscodeType>) super.a(priority);
    }

    @Override
    public RetroRequestBuilder<TranscodeType> a(Drawable errorDrawable) {
        return (RetroRequestBuilder<TranscodeType>) super.a(errorDrawable);
    }

    @Override
    public RetroRequestBuilder<TranscodeType> a(boolean useUnlimitedSourceGeneratorsPool) {
        return (RetroRequestBuilder<TranscodeType>) super.a(useUnlimitedSourceGeneratorsPool);
    }

    @Override
    public RetroRequestBuilder<TranscodeType> a(int width, int height) {
        return (RetroRequestBuilder<TranscodeType>) super.a(width, height);
    }

    @Override
    public RetroRequestBuilder<TranscodeType> a(g_2 key) {
        return (RetroRequestBuilder<TranscodeType>) super.a(key);
    }

    @Override
    public <Y> RetroRequestBuilder<TranscodeType> a(Option<Y> option, Y value) {
        return (RetroRequestBuilder<TranscodeType>) super.a(option, value);
    }

    @Override
    public RetroRequestBuilder<TranscodeType> a(Class<?> resourceClass) {
        return (RetroRequestBuilder<TranscodeType>) super.a(resourceClass);
    }

    @Override
    public RetroRequestBuilder<TranscodeType> a(DownsampleStrategy downsampleStrategy) {
        return (RetroRequestBuilder<TranscodeType>) super.a(downsampleStrategy);
    }

    @Override
    public RetroRequestBuilder<TranscodeType> a(Transformation<Bitmap> transformation) {
        return (RetroRequestBuilder<TranscodeType>) super.a(transformation);
    }

    @Override
    public RetroRequestBuilder<TranscodeType> a(com.bumptech.glide.request.BaseRequestOptions<?> options) {
        return (RetroRequestBuilder<TranscodeType>) super.a(options);
    }

    @Override
    public RetroRequestBuilder<TranscodeType> a(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        // This overload and the model, thumbnail, string and uri ones ignore super's return value
        // and return this, so the chain always stays on this instance.
        super.a(requestListener);
        return this;
    }

    public RetroRequestBuilder<TranscodeType> thumbnailBuilder(RequestBuilder<TranscodeType> thumbnailRequest) {
        // Named method instead of an override; it forwards the thumbnail request to super and
        // keeps chaining on this builder.
        super.a(thumbnailRequest);
        return this;
    }

    @Override
    public RetroRequestBuilder<TranscodeType> a(Object model) {
        super.a(model);
        return this;
    }

    @Override
    public RetroRequestBuilder<TranscodeType> a(String string) {
        super.a(string);
        return this;
    }

    @Override
    public RetroRequestBuilder<TranscodeType> a(Uri uri) {
        super.a(uri);
        return this;
    }

    @Override
    public RetroRequestBuilder<TranscodeType> a(Integer resourceId) {
        // Unlike its siblings, this one returns super's result, so it relies on the cast rule
        // above.
        return (RetroRequestBuilder<TranscodeType>) super.a(resourceId);
    }
}
