// Stand-in for the camera device under Robolectric: Robolectric's own ShadowCamera serves (open,
// camera infos, parameters, preview, flash), but its pictures are empty byte arrays. This one takes
// plain pictures: a grey 640x480 JPEG. addDevice() gives the device a back (0) and a front (1) camera.
package com.ms.retro.shadows;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

@Implements(Camera.class)
public class ShadowPlainCamera extends ShadowCamera {

    /**
     * Robolectric sets this to the Camera object behind the shadow. It is passed to the JPEG
     * callback as the camera that took the picture.
     */
    @RealObject
    private Camera camera;

    /**
     * Registers camera ids 0 and 1 in ShadowCamera's info table. Call it before the code under
     * test counts or opens cameras, since those lookups read that table.
     */
    public static void addDevice() {
        for (int cameraId = 0; cameraId < 2; cameraId++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = cameraId == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            // The back camera gets orientation 90 and the front gets 270, so rotation code under
            // test always has a non-zero angle to apply.
            info.orientation = cameraId == 1 ? 270 : 90;
            ShadowCamera.addCameraInfo(cameraId, info);
        }
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        // The raw callback is never called. Shutter and JPEG callbacks run synchronously on the
        // calling thread, and each call encodes a fresh picture at quality 90.
        if (jpeg != null) {
            Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.GRAY);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }
}
