/*
 * Glide request manager whose builders are RetroRequestBuilder instances. The as override
 * constructs them, and asBitmap, asDrawable and the load methods cast what the superclass returns.
 * Those casts hold only while the superclass builds through as. setRequestOptions turns any plain
 * RequestOptions into RetroRequestOptions before storing them.
 */
package com.ms.retro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.request.RequestOptions;

public class RetroRequestManager extends RequestManager {
    public RetroRequestManager(Glide glide, Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public RetroRequestBuilder<Drawable> loadDrawable(Drawable imageDrawable) {
        // loadDrawable, loadString, loadInteger and loadObject each cast the matching superclass
        // load call.
        return (RetroRequestBuilder) super.load(imageDrawable);
    }

    @Override
    public RetroRequestBuilder<Bitmap> asBitmap() {
        return (RetroRequestBuilder) super.asBitmap();
    }

    @Override
    public RetroRequestBuilder<Drawable> asDrawable() {
        return (RetroRequestBuilder) super.asDrawable();
    }

    @Override
    public <ResourceType> RetroRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Builds the subclass directly from the manager's Glide instance and context for the
        // requested resource class.
        return new RetroRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    public RetroRequestBuilder<Drawable> loadString(String string) {
        return (RetroRequestBuilder) super.load(string);
    }

    @Override
    public RetroRequestBuilder<Drawable> load(Uri uri) {
        return (RetroRequestBuilder) super.load(uri);
    }

    public RetroRequestBuilder<Drawable> loadInteger(Integer resourceId) {
        return (RetroRequestBuilder) super.load(resourceId);
    }

    public RetroRequestBuilder<Drawable> loadObject(Object model) {
        return (RetroRequestBuilder) super.load(model);
    }

    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        if (toSet instanceof RetroRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            // A plain RequestOptions is copied onto a fresh RetroRequestOptions with apply, so the
            // stored defaults have the subclass type in both branches.
            super.setRequestOptions(((RetroRequestOptions) (new RetroRequestOptions().apply(toSet))));
        }

    }
}
