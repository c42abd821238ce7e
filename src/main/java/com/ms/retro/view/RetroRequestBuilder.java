/*
 * Glide request builder that repeats the inherited chaining methods with a narrower return type. A
 * chain started from RetroRequestManager therefore stays a RetroRequestBuilder and keeps
 * setCrossFade, asDrawableBuilder and thumbnailBuilder in reach. Most overrides call super and
 * cast its result. The casts hold only while super returns this builder or a copy made by clone,
 * which keeps the runtime class. listener, thumbnailBuilder and three load overloads return this
 * after the super call instead.
 */
package com.ms.retro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class RetroRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private; RetroRequestManager.as creates these builders.
     */
    RetroRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Cross-fade on fades the new drawable in; off loads without any animation.
     */
    @SuppressWarnings("unchecked")
    public RetroRequestBuilder<TranscodeType> setCrossFade(boolean crossFade) {
        // DrawableTransitionOptions is typed for Drawable, so it is passed as a raw
        // TransitionOptions to fit any TranscodeType.
        if (crossFade) {
            return (RetroRequestBuilder<TranscodeType>) transition(
                    (TransitionOptions) DrawableTransitionOptions.withCrossFade());
        }
        return (RetroRequestBuilder<TranscodeType>) dontAnimate();
    }

    public RetroRequestBuilder<TranscodeType> asDrawableBuilder() {
        // Calls dontTransform, which clears transformations such as centerCrop set earlier on this
        // builder.
        return (RetroRequestBuilder<TranscodeType>) super.dontTransform();
    }

    @Override
    public RetroRequestBuilder<TranscodeType> centerCrop() {
        return (RetroRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @Override
    public RetroRequestBuilder<TranscodeType> circleCrop() {
        return (RetroRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @Override
    public RetroRequestBuilder<TranscodeType> fitCenter() {
        return (RetroRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @Override
    public RetroRequestBuilder<TranscodeType> skipMemoryCache(boolean retain) {
        return (RetroRequestBuilder<TranscodeType>) super.skipMemoryCache(retain);
    }

    @Override
    public RetroRequestBuilder<TranscodeType> placeholder(Drawable thumbnail) {
        return (RetroRequestBuilder<TranscodeType>) super.placeholder(thumbnail);
    }

    @Override
    public RetroRequestBuilder<TranscodeType> clone() {
        // The copy can be changed without affecting this builder.
        return (RetroRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public RetroRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (RetroRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public RetroRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (RetroRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public RetroRequestBuilder<TranscodeType> priority(com.bumptech.glide.Priority priority) {
        return (RetroRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public RetroRequestBuilder<TranscodeType> error(Drawable errorDrawable) {
        return (RetroRequestBuilder<TranscodeType>) super.error(errorDrawable);
    }

    @Override
    public RetroRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean useUnlimitedSourceGeneratorsPool) {
        return (RetroRequestBuilder<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorsPool);
    }

    @Override
    public RetroRequestBuilder<TranscodeType> override(int width, int height) {
        // Loads at the given pixel width and height instead of the target view's size.
        return (RetroRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public RetroRequestBuilder<TranscodeType> signature(Key key) {
        return (RetroRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    public <Y> RetroRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (RetroRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public RetroRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (RetroRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public RetroRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (RetroRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @Override
    public RetroRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (RetroRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    public RetroRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> options) {
        return (RetroRequestBuilder<TranscodeType>) super.apply(options);
    }

    @Override
    public RetroRequestBuilder<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        // super.listener replaces any listener set before; this is returned directly, so no cast
        // is needed.
        super.listener(requestListener);
        return this;
    }

    public RetroRequestBuilder<TranscodeType> thumbnailBuilder(RequestBuilder<TranscodeType> thumbnailRequest) {
        // Delegates to thumbnail and returns this to keep the subclass type.
        super.thumbnail(thumbnailRequest);
        return this;
    }

    @Override
    public RetroRequestBuilder<TranscodeType> load(Object model) {
        // Ignores the super return value and returns this, which relies on super.load setting the
        // model on this builder.
        super.load(model);
        return this;
    }

    @Override
    public RetroRequestBuilder<TranscodeType> load(String string) {
        super.load(string);
        return this;
    }

    @Override
    public RetroRequestBuilder<TranscodeType> load(Uri uri) {
        super.load(uri);
        return this;
    }

    @Override
    public RetroRequestBuilder<TranscodeType> load(Integer resourceId) {
        // Unlike the other load overloads, it casts and returns the super result instead of this.
        return (RetroRequestBuilder<TranscodeType>) super.load(resourceId);
    }
}
