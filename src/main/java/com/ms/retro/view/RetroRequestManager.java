package com.ms.retro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.request.RequestOptions;

/**
 * Every load path yields a RetroRequestBuilder, which the casts in this class and in
 * RetroGlideHelper rely on.
 */
public class RetroRequestManager extends RequestManager {
    public RetroRequestManager(Glide glide, Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public RetroRequestBuilder<Drawable> loadDrawable(Drawable imageDrawable) {
        return (RetroRequestBuilder) super.d(imageDrawable);
    }

    @Override
    public RetroRequestBuilder<Bitmap> b() {
        return (RetroRequestBuilder) super.b();
    }

    @Override
    public RetroRequestBuilder<Drawable> c() {
        return (RetroRequestBuilder) super.c();
    }

    @Override
    public <ResourceType> RetroRequestBuilder<ResourceType> a(Class<ResourceType> resourceClass) {
        // Builds the subclass directly; the casts in the other loaders hold only while super
        // creates its builders through this method.
        return new RetroRequestBuilder<>(this.a, this, resourceClass, this.b);
    }

    public RetroRequestBuilder<Drawable> loadString(String string) {
        return (RetroRequestBuilder) super.a(string);
    }

    @Override
    public RetroRequestBuilder<Drawable> a(Uri uri) {
        return (RetroRequestBuilder) super.a(uri);
    }

    public RetroRequestBuilder<Drawable> loadInteger(Integer resourceId) {
        return (RetroRequestBuilder) super.a(resourceId);
    }

    public RetroRequestBuilder<Drawable> loadObject(Object model) {
        return (RetroRequestBuilder) super.a(model);
    }

    @Override
    protected void a(RequestOptions toSet) {
        if (toSet instanceof RetroRequestOptions) {
            super.a(toSet);
        } else {
            super.a(((RetroRequestOptions) (new RetroRequestOptions().a(toSet))));
        }

    }
}
