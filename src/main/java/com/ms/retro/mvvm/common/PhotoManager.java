/*
 * Renders a photo into its frame layout and writes the result as a JPEG, either to the public
 * pictures directory for the gallery or to a cache directory for sharing through a FileProvider
 * URI. The instance follows its owner's lifecycle. On create it inflates the frame layout once to
 * warm it up, and on destroy it empties the cache directory on a serial executor and drops its
 * context. Every public instance method checks mContext first, so calls made after destroy, or
 * with an unsupported owner, report failure.
 */
package com.ms.retro.mvvm.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.ms.basepack.AppContext;
import com.ms.basepack.executor.SerialExecutor;
import com.ms.basepack.logging.TaggedLogger;
import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.util.FontUtils;
import com.ms.retro.mvvm.util.ImageFileUtils;
import com.orange.lomo.R;

import java.io.File;

public class PhotoManager implements LifecycleObserver {

    private static final String LOG_TAG = PhotoManager.class.getSimpleName();

    /**
     * Set only when the owner is a FragmentActivity or a Fragment; any other owner leaves it null,
     * and then share, save and export all fail.
     */
    private Context mContext;

    public PhotoManager(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
        if (owner instanceof FragmentActivity) {
            mContext = (Activity) owner;
        } else if (owner instanceof Fragment) {
            // Fragment.getContext() is null when the fragment is not attached, which has the same
            // effect as an unsupported owner.
            mContext = ((Fragment) owner).getContext();
        }
    }

    private void preloadFrameLayout() {
        // for pre render
        LayoutInflater.from(mContext).inflate(R.layout.view_photo_frame, null, false);
    }

    /**
     * Returns true once the chooser has been started; false means there was no context or the
     * framed image could not be rendered or saved.
     */
    public boolean shareImage(Image target) {
        if(mContext == null) {
            return false;
        }
        File file = exportImageFile(target);
        if (file != null) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            // The content URI is built with an authority made of the package name plus the
            // ".mvvm.util.GenericFileProvider" suffix.
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    mContext, mContext.getPackageName() + ".mvvm.util.GenericFileProvider", file));
            share.setType("image/*");
            ActivityUtils.startActivity(Intent.createChooser(share,
                    AppContext.getResources().getString(R.string.preview_share_image_tip)));
            return true;
        }
        return false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        preloadFrameLayout();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Runs asynchronously, so mContext stays set until the executor reaches this task; the
        // null check skips the work if the context is already gone.
        SerialExecutor.PRIMARY.execute(() -> {
            if(mContext == null) {
                return;
            }

            FileUtils.deleteAllInDir(ImageFileUtils.getCachePictureDir(mContext));
            mContext = null;
        });
    }

    public boolean saveImageToGallery(Image target) {
        if (mContext == null) {
            return false;
        }

        // The gallery copy gets a ".jpg" suffix, while exportImageFile writes the same base name
        // to the cache directory with no suffix.
        String filename = ImageFileUtils.getFileName(target) + ".jpg";
        File file = new File(ImageFileUtils.getPublicPictureDir(), filename);
        Bitmap image = renderFramedImage(mContext, target);
        if (image != null && saveBitmap(file, image)) {
            // Tells the media scanner about the new file so that gallery apps can list it.
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        }
        return false;
    }

    private boolean saveBitmap(File file, Bitmap image) {
        Boolean result = ImageUtils.save(image, file, Bitmap.CompressFormat.JPEG);
        // The bitmap is recycled whether or not the save succeeded, so callers must not use it
        // afterwards.
        image.recycle();
        return result;
    }

    /**
     * Static, so it works with any context and not only this instance's. Any exception or error
     * thrown while filling or drawing the layout is logged, and null is returned.
     */
    public static Bitmap renderFramedImage(Context context, Image target) {
        Bitmap image = null;
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.view_photo_frame, null, false);

        ImageView frame = view.findViewById(R.id.iv_photo_frame);
        ImageView photo = view.findViewById(R.id.iv_photo);
        TextView sign = view.findViewById(R.id.tv_sign);

        if (context != null) {
            try {
                Drawable drawable = ImageFileUtils.loadFrameDrawable(context, target);
                frame.setImageDrawable(drawable);
                sign.setText(target.getSignString());
                FontUtils.applySnellFont(sign, context.getAssets());
                photo.setImageURI(Uri.parse(target.getPath()));

                // A measure spec of 0 is UNSPECIFIED, so the layout takes its natural wrap size,
                // and the bitmap is created at exactly that size.
                view.measure(0, 0);
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                // Painted white before drawing, so transparent areas of the layout come out white
                // in the ARGB bitmap.
                view.setBackgroundColor(Color.WHITE);
                image = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(image);
                view.draw(canvas);
            } catch (Throwable throwable) {
                TaggedLogger.logWarning(LOG_TAG, throwable.getMessage());
            }
        }
        return image;
    }

    /**
     * Returns null for a missing context or target, or when rendering or saving fails; the file
     * lives in the cache directory that onDestroy empties.
     */
    public File exportImageFile(Image target) {
        if(mContext == null || target == null) {
            return null;
        }

        String filename = ImageFileUtils.getFileName(target);
        File file = new File(ImageFileUtils.getCachePictureDir(mContext), filename);
        Bitmap image = renderFramedImage(mContext, target);

        return (image != null && saveBitmap(file, image)) ? file : null;
    }

}
