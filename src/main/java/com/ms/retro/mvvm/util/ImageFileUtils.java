/*
 * Helpers for photo files: the private, public and cache Pictures/LOMO folders, file names, frame
 * drawables for images, and saving images to the gallery. loadFrameDrawable looks up the image's
 * frame in FrameRepository and blocks while Glide loads the frame URL. When there is no image or
 * no frame id it returns a placeholder instead. saveToGallery wraps
 * PhotoManager.saveImageToGallery in a Completable, runs it on the io scheduler and shows a
 * success or failure toast on the main thread.
 */
package com.ms.retro.mvvm.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ms.basepack.Singletons;
import com.ms.basepack.logging.TaggedLogger;
import com.ms.basepack.ui.widget.ToastHelper;
import com.ms.retro.repository.FrameRepository;
import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.common.PhotoManager;
import com.ms.retro.view.RetroGlideHelper;
import com.orange.lomo.R;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageFileUtils {

    public static final String LOG_TAG = "ImageFileUtils";

    public static File getPrivatePictureDir(Context context) {
        File dir = new File(context.getFilesDir(), "Pictures/LOMO/");
        // The folder is created on first use, and the mkdirs result is not checked, so the same
        // File is returned either way; the two methods below follow the same pattern.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getPublicPictureDir() {
        // getExternalStorageDirectory is deprecated, hence the suppression, and this folder lives
        // in shared external storage rather than app-private space.
        @SuppressWarnings("deprecation")
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/LOMO/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getCachePictureDir(Context context) {
        File dir = new File(context.getCacheDir(), "Pictures/LOMO/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getFileName(Image image) {
        String filePath = image.getPath();

        // The greedy first group takes everything up to the last slash, so for "/a/b/IMG_1.jpg"
        // group 2 is "IMG_1.jpg". A path with no slash does not match and gets a timestamp name
        // instead.
        Pattern nameExtractPattern = Pattern.compile("(.*/)(.*)");
        Matcher matcher = nameExtractPattern.matcher(filePath);
        return matcher.find() ?
                matcher.group(2) :
                "IMG_" + System.currentTimeMillis();
    }

    public static String generateFileName() {
        // Uses the same form as the fallback in getFileName, and two calls in the same millisecond
        // return the same name.
        return "IMG_" + System.currentTimeMillis();
    }

    private static int getPlaceholderResId(Image image) {

        if (image == null) {
            return R.drawable.pic_gallery_detail_front_0;
        } else {
            // Fisheye images get their own placeholder; null images and every other type use the
            // front_0 drawable.
            if ("filter_Fisheye".equals(image.getType())) {
                return R.drawable.pic_gallery_detail_fish_eye;
            } else {
                return R.drawable.pic_gallery_detail_front_0;
            }
        }
    }

    public static Drawable loadFrameDrawable(Context context, Image image) {

        // image's frameId might be null
        if (image == null || TextUtils.isEmpty(image.getFrameId())) {
            return getPlaceholderDrawable(image);
        }

        // blocks until the frame drawable has been loaded
        return (Drawable) Singletons.getInstance(FrameRepository.class)
                .getFrameById(image.getFrameId())
                .flatMap(frame -> {
                    // Glide's callbacks are bridged into a Single, and a failed load emits an
                    // IOException, which blockingGet rethrows wrapped in a RuntimeException.
                    return Single.create(emitter -> {
                        SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                emitter.onSuccess(resource);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                emitter.onError(new IOException());
                            }
                        };
                        RetroGlideHelper.with(context).load(frame.getUrl()).into(target);
                    });
                })
                .blockingGet();

    }

    public static Drawable getPlaceholderDrawable(Image image) {
        // Resolves resources through the application from Utils, so no Context argument is needed.
        return Utils.getApp().getResources().getDrawable(getPlaceholderResId(image));
    }

    public static void saveToGallery(PhotoManager photoManager, Image image) {

        createSaveObservable(photoManager, image)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onComplete() {
                        TaggedLogger.logDebug(LOG_TAG, "Save PhotoDocument To Gallery Success");
                        ToastHelper.show(R.string.preview_save_success);
                    }

                    @Override
                    public void onError(Throwable t) {
                        TaggedLogger.logWarning(LOG_TAG, "Save PhotoDocument To Gallery Failed");
                        ToastHelper.show(R.string.preview_save_failed);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    public static Completable createSaveObservable(PhotoManager photoManager, Image image) {
        // The work starts only on subscription; a false result from PhotoManager becomes an
        // IOException error, and an exception thrown by it also reaches onError.
        return Completable.create(emitter -> {
            boolean isSuccessful = photoManager.saveImageToGallery(image);
            if (isSuccessful) {
                emitter.onComplete();
            } else {
                emitter.onError(new IOException("Save failed, unknown error"));
            }
        });
    }


}
