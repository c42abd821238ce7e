/*
 * Loads images into ImageViews through a RetroRequestManager chosen from the Fragment or Context
 * the loader was built with. Each load method first returns early on a null or empty source, then
 * builds one request with its own priority and options. loadImage looks up the frame for an
 * image's frame id through FrameRepository, away from the main thread, and loads that frame's URL.
 * Without a frame id it falls back to a placeholder drawable.
 */
package com.ms.retro.binding;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.ms.basepack.Singletons;
import com.ms.basepack.ui.StringUtils;
import com.ms.retro.mvvm.common.FilterManager;
import com.ms.retro.mvvm.util.ImageFileUtils;
import com.ms.retro.repository.FrameRepository;
import com.ms.retro.data.entity.Image;
import com.ms.retro.view.RetroGlideHelper;
import com.ms.retro.view.RetroRequestManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation;

/**
 * Utility class for loading image.
 */
public class ImageLoader {
    /**
     * Holds the Fragment or Context given to the constructor. requestManager checks its type on
     * every load to pick the matching RetroGlideHelper.with overload.
     */
    private final Object source;

    public ImageLoader(Fragment fragment) {
        this.source = fragment;
    }

    public ImageLoader(Context context) {
        this.source = context;
    }

    public void loadUrl(final ImageView imageView, String url) {
        if (StringUtils.isEmpty(url))
            return;

        requestManager()
                .loadString(url)
                .priority(Priority.NORMAL)
                .into(imageView);
    }

    public void loadUriString(final ImageView imageView, String uri) {
        if (StringUtils.isEmpty(uri))
            return;

        loadUri(imageView, Uri.parse(uri));
    }

    public void loadUri(final ImageView imageView, Uri uri) {
        if (uri == null)
            return;

        // Uri loads run at HIGH priority and are cropped to a circle. String URLs use NORMAL
        // priority and no transform.
        requestManager()
                .load(uri)
                .priority(Priority.HIGH)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    public void loadDrawable(final ImageView imageView, Drawable drawable) {
        if (drawable == null)
            return;

        requestManager()
                .loadDrawable(drawable)
                .priority(Priority.HIGH)
                .into(imageView);
    }

    public void loadResource(final ImageView imageView, int resId) {
        requestManager()
                .loadInteger(resId)
                .priority(Priority.HIGH)
                .into(imageView);
    }

    /**
     * Keeps the view's current drawable as the placeholder and turns cross-fade off, so the old
     * image stays until the filtered one replaces it. The GPU filter is built by FilterManager
     * from filterCode and applied to the drawable's bitmap.
     */
    public void loadTransformed(final ImageView imageView, Drawable drawable, String filterCode) {
        requestManager()
                .loadDrawable(drawable)
                .priority(Priority.HIGH)
                .placeholder(imageView.getDrawable())
                .setCrossFade(false)
                .asDrawableBuilder()
                .apply(RequestOptions.bitmapTransform(new GPUFilterTransformation(FilterManager.createFilter(imageView.getContext(), filterCode))))
                .into(imageView);
    }

    /**
     * With a frame id, the lookup runs on the io scheduler and the load on the main thread, and a
     * lookup error such as an unknown id is shown as a short toast. A null image, or one with an
     * empty frame id, goes to loadDrawable with the ImageFileUtils placeholder, which loads
     * nothing if that placeholder is null.
     */
    public void loadImage(final ImageView imageView, Image image) {
        if (image != null && !TextUtils.isEmpty(image.getFrameId())) {
            Singletons.getInstance(FrameRepository.class)
                    .getFrameById(image.getFrameId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(frame -> requestManager()
                            .loadString(frame.getUrl())
                            .priority(Priority.NORMAL)
                            .into(imageView), error -> ToastUtils.showShort(error.getMessage()));
        } else {
            loadDrawable(imageView, ImageFileUtils.getPlaceholderDrawable(image));
        }
    }

    /**
     * FragmentActivity extends Activity, and Activity extends Context, so testing the narrower
     * types first gives each source the most specific overload. A source of any other type throws
     * UnsupportedOperationException.
     */
    private RetroRequestManager requestManager() {
        if (source instanceof Fragment)
            return RetroGlideHelper.with((Fragment) source);
        else if (source instanceof android.app.Fragment)
            return RetroGlideHelper.with((android.app.Fragment) source);
        else if (source instanceof FragmentActivity)
            return RetroGlideHelper.with((FragmentActivity) source);
        else if (source instanceof Activity)
            return RetroGlideHelper.with((Activity) source);
        else if (source instanceof View)
            return RetroGlideHelper.with((View) source);
        else if (source instanceof Context)
            return RetroGlideHelper.with((Context) source);
        else
            throw new UnsupportedOperationException("Retriever unsupported");
    }
}
