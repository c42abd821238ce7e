/*
 * Wraps the legacy android.hardware.Camera API in one process-wide instance reached through
 * getInstance. Opening a camera fills cameraInfo, caches its Parameters per camera id and runs
 * configureCamera. configureCamera picks sizes, rotation, focus, flash and white balance on that
 * cached object and sends it to the device once. The private setters only edit the cached
 * Parameters, so applyParameters must follow before the device sees a change, as changeFlashMode
 * does. Operations that need the device return early while camera is null, and device exceptions
 * are logged instead of thrown.
 */
package com.ixnono.magicfilter.camera;

import androidx.collection.SparseArrayCompat;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.util.SparseArray;

import com.ms.basepack.logging.TaggedLogger;
import com.ixnono.magicfilter.camera.util.CameraFrameInfo;
import com.ixnono.magicfilter.camera.util.CameraSizeHelper;

import java.util.List;

/**
 * 摄像头控制器，负责打开、关闭摄像头以及预览、对焦、拍照等操作
 */

public class CameraController {

    private static final String TAG = "CameraController";

    /**
     * Maps the integer indexes that callers pass to changeFlashMode onto the API's flash mode
     * strings; an index outside 0..4 gives null and counts as unsupported.
     */
    private static final SparseArray<String> FLASH_MODES = new SparseArray<>();
    /**
     * White balance indexes 0..5; index 0 (auto) is the fallback when a requested mode is not
     * supported.
     */
    private static final SparseArrayCompat<String> WHITE_BALANCE_MODES = new SparseArrayCompat<>();

    static {
        FLASH_MODES.put(0, Camera.Parameters.FLASH_MODE_OFF);
        FLASH_MODES.put(1, Camera.Parameters.FLASH_MODE_ON);
        FLASH_MODES.put(2, Camera.Parameters.FLASH_MODE_TORCH);
        FLASH_MODES.put(3, Camera.Parameters.FLASH_MODE_AUTO);
        FLASH_MODES.put(4, Camera.Parameters.FLASH_MODE_RED_EYE);
        WHITE_BALANCE_MODES.put(0, Camera.Parameters.WHITE_BALANCE_AUTO);
        WHITE_BALANCE_MODES.put(1, Camera.Parameters.WHITE_BALANCE_CLOUDY_DAYLIGHT);
        WHITE_BALANCE_MODES.put(2, Camera.Parameters.WHITE_BALANCE_DAYLIGHT);
        WHITE_BALANCE_MODES.put(3, Camera.Parameters.WHITE_BALANCE_SHADE);
        WHITE_BALANCE_MODES.put(4, Camera.Parameters.WHITE_BALANCE_FLUORESCENT);
        WHITE_BALANCE_MODES.put(5, Camera.Parameters.WHITE_BALANCE_INCANDESCENT);
    }

    /**
     * Holds one Parameters object per camera id, fetched on first use and then reused, so each
     * setter edits the object that applyParameters sends. Entries are not removed in this class,
     * so reopening a camera id reuses its earlier object.
     */
    private final SparseArray<Camera.Parameters> parametersCache = new SparseArray<>();

    private Camera camera = null;
    /**
     * The id tryOpenCamera opens; starts at 0 and is changed by openCamera and switchCamera.
     */
    private int cameraId = 0;
    private final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    /**
     * The last flash index recorded; changeFlashMode compares against it to skip repeated
     * requests.
     */
    private int flashModeIndex;
    private int whiteBalanceIndex;
    /**
     * The requested focus flag, which isContinuousFocus reports while no camera is open.
     */
    private boolean continuousFocus;

    /**
     * 获取相机参数
     */
    public Camera.Parameters getParameters() {
        if (!isCameraOpen()) {
            return null;
        }
        // Returns null while closed, so callers check for null before editing.
        Camera.Parameters parameters = parametersCache.get(cameraId);
        if (parameters == null) {
            parameters = camera.getParameters();
            parametersCache.put(cameraId, parameters);
        }
        return parameters;
    }

    /**
     * 应用参数设置
     */
    private void applyParameters(Camera.Parameters parameters) {
        if (!isCameraOpen()) {
            return;
        }
        // Failures from setParameters are logged and swallowed, and the cached object keeps the
        // edited values whether or not the device took them.
        try {
            camera.setParameters(parameters);
        } catch (Exception e) {
            TaggedLogger.logDebug(TAG, e.getMessage());
        }
    }

    /**
     * 启动摄像头采集
     */
    private boolean openCamera(int cameraId) {
        try {
            // camera is assigned only when open succeeds, so a failed open leaves isCameraOpen
            // false; configureCamera runs only after the open and the info lookup both succeed.
            camera = Camera.open(cameraId);
            this.cameraId = cameraId;
            Camera.getCameraInfo(cameraId, cameraInfo);
        } catch (RuntimeException err) {
            TaggedLogger.logDebug(TAG, err.getMessage());
            return false;
        }
        configureCamera();
        return true;
    }

    private boolean reopenCamera() {
        return openCamera(this.cameraId);
    }


    /**
     * 释放摄像头资源
     */
    private void releaseCamera() {
        if (!isCameraOpen()) {
            return;
        }
        try {
            camera.release();
        } catch (Throwable err) {
            TaggedLogger.logDebug(TAG, err.getMessage());
        }
        // Cleared even when release throws, so later calls treat the device as closed.
        camera = null;
    }

    /**
     * Applies default configuration.
     */
    private void configureCamera() {
        // Each setter below edits this same cached object, so the single applyParameters call at
        // the end sends sizes, rotation, focus, flash index 0 (off) and white balance index 0
        // (auto) together. Flash is reset on every open, which replaces an index recorded while
        // closed.
        Camera.Parameters parameters = getParameters();
        if (parameters == null) {
            return;
        }
        Camera.Size bestPreviewSize = CameraSizeHelper.getPreviewSize(camera);
        Camera.Size bestPictureSize = CameraSizeHelper.getPictureSize(camera);
        parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
        parameters.setPictureSize(bestPictureSize.width, bestPictureSize.height);
        setRotation(0);
        setContinuousFocus(true);
        setFlashMode(0);
        setWhiteBalance(0);
        applyParameters(parameters);
    }

    /**
     * Sets white balance setting to the parameters.
     *
     * @param whiteBalance index into {@link #WHITE_BALANCE_MODES}.
     * @return true if the white balance setting is changed.
     */
    private boolean setWhiteBalance(int whiteBalance) {
        // Stored before the open check, so a request made while closed is kept.
        whiteBalanceIndex = whiteBalance;
        boolean changed = false;
        if (isCameraOpen()) {
            Camera.Parameters parameters = getParameters();
            if (parameters == null) {
                return false;
            }
            final List<String> supportedWhiteBalance = parameters.getSupportedWhiteBalance();
            final String wantWhiteBalance = WHITE_BALANCE_MODES.get(whiteBalance);
            // The requested mode is applied when the device lists it; otherwise parameters fall
            // back to auto and the index to 0, and true is returned either way. Example: with only
            // auto and daylight supported, a request for 5 (incandescent) ends as auto with index
            // 0.
            if (supportedWhiteBalance != null && supportedWhiteBalance.contains(wantWhiteBalance)) {
                parameters.setWhiteBalance(wantWhiteBalance);
                changed = true;
            } else {
                final String currWhiteBalance = WHITE_BALANCE_MODES.get(whiteBalanceIndex);
                if (supportedWhiteBalance == null || !supportedWhiteBalance.contains(currWhiteBalance)) {
                    parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
                    whiteBalanceIndex = 0;
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * Sets flash mode setting to the parameters.
     *
     * @param flashMode index into {@link #FLASH_MODES}.
     * @return true if the flash mode is changed.
     */
    private boolean setFlashMode(int flashMode) {
        boolean changed = false;
        if (isCameraOpen()) {
            Camera.Parameters parameters = getParameters();
            if (parameters == null) {
                return false;
            }
            final List<String> supportedFlashMode = parameters.getSupportedFlashModes();
            final String wantFlashMode = FLASH_MODES.get(flashMode);
            // Example: with off and torch supported, index 2 sets torch and records 2. A later
            // request for 4 (red-eye) is unsupported, but torch still is, so nothing changes and
            // false is returned. If the current mode were unsupported too, flash falls back to off
            // with index 0.
            if (supportedFlashMode != null && supportedFlashMode.contains(wantFlashMode)) {
                parameters.setFlashMode(wantFlashMode);
                changed = true;
                flashModeIndex = flashMode;
            } else {
                final String currFlashMode = FLASH_MODES.get(flashModeIndex);
                if (supportedFlashMode == null || !supportedFlashMode.contains(currFlashMode)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    flashModeIndex = 0;
                    changed = true;
                }
            }
        } else {
            // While closed only the index is recorded and false is returned, so changeFlashMode
            // applies nothing.
            flashModeIndex = flashMode;
        }
        return changed;
    }

    /**
     * 是否设置了连续聚焦模式
     *
     * @return 连续聚焦模式 true ，否则false
     */
    public boolean isContinuousFocus() {
        Camera.Parameters parameters = getParameters();
        if (parameters == null) {
            return continuousFocus;
        }
        final String focusMode = parameters.getFocusMode();
        // A substring test, so continuous-picture and continuous-video both count as continuous.
        return focusMode != null && focusMode.contains("continuous");
    }

    /**
     * 设置连续聚焦模式
     *
     * @param continuousFocus 是否设置连续聚焦模式
     * @return 已更新聚焦参数 true ，否则false
     */
    private boolean setContinuousFocus(boolean continuousFocus) {
        this.continuousFocus = continuousFocus;
        boolean changed = false;
        if (isCameraOpen()) {
            Camera.Parameters parameters = getParameters();
            if (parameters == null) {
                return false;
            }
            final List<String> focusModes = parameters.getSupportedFocusModes();
            // Order of preference: continuous-picture when requested and listed, then fixed, then
            // infinity, then the first mode the device lists; any edit returns true.
            if (continuousFocus && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
            } else {
                parameters.setFocusMode(focusModes.get(0));
            }
            changed = true;
        }
        return changed;
    }

    void setRotation(int rotation) {
        if (!isCameraOpen()) {
            return;
        }
        Camera.Parameters parameters = getParameters();
        if (parameters == null) {
            return;
        }
        // Sets the picture rotation on the cached parameters; setRotation(0), as configureCamera
        // calls it, yields the sensor orientation itself.
        parameters.setRotation(computeRotation(rotation));
    }

    private int computeRotation(int orientation) {
        final int rotation;
        // Example: a front camera with sensor orientation 270 and device orientation 90 gives (270
        // - 90 + 360) % 360 = 180; a back camera with 90 and 90 gives 180. Adding 360 keeps the
        // front result non-negative for orientations up to 360.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (cameraInfo.orientation - orientation + 360) % 360;
        } else {
            rotation = (cameraInfo.orientation + orientation) % 360;
        }
        Log.d(TAG, "Facing:" + cameraInfo.facing + ", Rotation" + rotation);
        return rotation;
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates the instance once.
     */
    private static class InstanceHolder {
        private static final CameraController INSTANCE = new CameraController();
    }

    private CameraController() {
    }

    public static CameraController getInstance() {
        return CameraController.InstanceHolder.INSTANCE;
    }

    public CameraFrameInfo getCameraFrameInfo() {
        // Reports the current preview and picture sizes with the raw sensor orientation and
        // facing; null while closed.
        CameraFrameInfo info = new CameraFrameInfo();
        Camera.Parameters parameters = getParameters();
        if (parameters == null) {
            return null;
        }
        Camera.Size size = parameters.getPreviewSize();
        info.previewWidth = size.width;
        info.previewHeight = size.height;
        info.orientation = cameraInfo.orientation;
        info.frontFacing = (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        size = parameters.getPictureSize();
        info.pictureWidth = size.width;
        info.pictureHeight = size.height;
        return info;
    }


    public boolean isCameraOpen() {
        return (camera != null);
    }

    /**
     * Reopens the stored camera id; returns false when a camera is already open and also when
     * opening fails.
     */
    public boolean tryOpenCamera() {
        final boolean result;
        if (!getInstance().isCameraOpen()) {
            result = getInstance().reopenCamera();
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Returns true only when a camera was open and has now been released.
     */
    public boolean tryCloseCamera() {
        final boolean result;
        if (getInstance().isCameraOpen()) {
            getInstance().releaseCamera();
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public void startPreview() {
        if (!isCameraOpen()) {
            return;
        }
        try {
            camera.startPreview();
        } catch (Throwable err) {
            TaggedLogger.logDebug(TAG, err.getMessage());
        }
    }

    public void stopPreview() {
        if (!isCameraOpen()) {
            return;
        }
        try {
            camera.stopPreview();
        } catch (Throwable err) {
            TaggedLogger.logDebug(TAG, err.getMessage());
        }
    }

    public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (!isCameraOpen()) {
            return;
        }
        try {
            camera.takePicture(shutter, raw, jpeg);
        } catch (Throwable err) {
            TaggedLogger.logDebug(TAG, err.getMessage());
        }
    }

    public void autoFocus(Camera.AutoFocusCallback callback) {
        if (!isCameraOpen()) {
            return;
        }
        try {
            camera.autoFocus(callback);
        } catch (Throwable err) {
            TaggedLogger.logDebug(TAG, err.getMessage());
        }
    }

    public void cancelAutoFocus() {
        if (!isCameraOpen()) {
            return;
        }
        try {
            camera.cancelAutoFocus();
        } catch (Throwable err) {
            TaggedLogger.logDebug(TAG, err.getMessage());
        }
    }

    public void setPreviewTexture(SurfaceTexture texture) {
        if (!isCameraOpen()) {
            return;
        }
        try {
            // Attaching the texture also starts preview, so callers need not call startPreview
            // afterwards.
            camera.setPreviewTexture(texture);
            camera.startPreview();
        } catch (Exception e) {
            TaggedLogger.logDebug(TAG, e.getMessage());
        }
    }

    public void changeFlashMode(int flashMode) {
        // Requests equal to the recorded index are skipped; parameters reach the device only when
        // setFlashMode reports an edit, which cannot happen while closed.
        if (flashMode == flashModeIndex) {
            // no change.
            return;
        }
        if (setFlashMode(flashMode)) {
            applyParameters(getParameters());
        }
    }

    public void switchCamera(int cameraId, SurfaceTexture texture) {
        // Releases the current camera, opens the new id and attaches the texture with preview
        // started. If the open fails, the camera stays closed and setPreviewTexture does nothing,
        // but cameraId keeps the new id for tryOpenCamera.
        releaseCamera();
        this.cameraId = cameraId;
        openCamera(this.cameraId);
        setPreviewTexture(texture);
    }
}
