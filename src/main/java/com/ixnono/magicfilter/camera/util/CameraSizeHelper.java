/*
 * Both choices read the camera's current parameters. The preview size is chosen first, and the
 * picture size is then matched to its aspect ratio, so a captured picture has the same framing as
 * the preview. Area is the tie-breaker throughout, and the first of equal-area sizes wins.
 */
package com.ixnono.magicfilter.camera.util;

import android.hardware.Camera;

import java.util.List;

/**
 * Picks the preview and picture sizes for a camera from the sizes it supports.
 */
public class CameraSizeHelper {

    /**
     * Previews larger than this (in pixels, either orientation) are not used.
     */
    private static final int MAX_PREVIEW_LONG_SIDE = 1920;
    /**
     * Together with the long-side limit, this forms a 1920x1080 box that accepts landscape or
     * portrait sizes.
     */
    private static final int MAX_PREVIEW_SHORT_SIDE = 1080;

    /**
     * The largest supported preview size that fits in 1920x1080, or the smallest one if none fits.
     */
    public static Camera.Size getPreviewSize(Camera camera) {
        // When the camera lists no sizes, both best and smallest stay null and the method returns
        // null.
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        Camera.Size best = null;
        Camera.Size smallest = null;
        for (Camera.Size size : sizes) {
            // The smallest size is tracked on every pass so there is a fallback when nothing fits
            // the box.
            if (smallest == null || area(size) < area(smallest)) {
                smallest = size;
            }
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            // Example: from 2560x1440, 1920x1080 and 1280x720, the first is too long, so 1920x1080
            // wins as the largest that fits. With only 3840x2160 and 2560x1440, nothing fits and
            // 2560x1440 is returned as the smallest.
            if (longSide <= MAX_PREVIEW_LONG_SIDE && shortSide <= MAX_PREVIEW_SHORT_SIDE
                    && (best == null || area(size) > area(best))) {
                best = size;
            }
        }
        return best != null ? best : smallest;
    }

    /**
     * The largest supported picture size with the aspect ratio of the preview size, or the largest
     * one if none has it.
     */
    public static Camera.Size getPictureSize(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        // A preview size is required here; its width and height are read without a null check.
        Camera.Size preview = getPreviewSize(camera);
        float previewRatio = (float) preview.width / preview.height;
        Camera.Size best = null;
        Camera.Size largest = null;
        for (Camera.Size size : parameters.getSupportedPictureSizes()) {
            if (largest == null || area(size) > area(largest)) {
                largest = size;
            }
            float ratio = (float) size.width / size.height;
            // Example: preview 1920x1080 has ratio 1.778. A 4000x2250 picture matches it
            // (difference 0.0), while 4000x3000 (1.333) does not.
            if (Math.abs(ratio - previewRatio) < 0.02f && (best == null || area(size) > area(best))) {
                best = size;
            }
        }
        return best != null ? best : largest;
    }

    private static long area(Camera.Size size) {
        // The multiplication is done as long, so the product cannot overflow int.
        return (long) size.width * size.height;
    }
}
