// Stand-in for GPU rendering under Robolectric: GPUImage draws still pictures through an EGL
// pixel buffer, and Robolectric has no EGL or GLES. This shadow of GPUImage keeps the picture it is
// given and hands back a copy of it, unfiltered; the filter is accepted and not drawn.
package com.ms.retro.shadows;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

@Implements(value = GPUImage.class, isInAndroidSdk = false)
public class ShadowPlainGPUImage {

    /**
     * Holds the last bitmap given to setImage. The no-argument getBitmapWithFilterApplied copies
     * it, so setImage must be called first or the copy runs on null.
     */
    private Bitmap image;

    /**
     * The empty body replaces the real constructor, so none of GPUImage's rendering setup runs.
     */
    @Implementation
    protected void __constructor__(Context context) {
    }

    /**
     * The filter is dropped, so the output never depends on which filter was chosen.
     */
    @Implementation
    protected void setFilter(GPUImageFilter filter) {
    }

    @Implementation
    protected void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied() {
        return getBitmapWithFilterApplied(image);
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        // Returns a mutable ARGB_8888 copy, so the caller can draw on it or recycle it without
        // touching the input bitmap.
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
