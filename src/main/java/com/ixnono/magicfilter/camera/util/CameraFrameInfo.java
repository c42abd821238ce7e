/*
 * MagicCameraView swaps the preview width and height when orientation is 90 or 270, and uses
 * frontFacing to choose the texture mapping.
 */
package com.ixnono.magicfilter.camera.util;

/**
 * Sizes and orientation of the open camera, as CameraController.getCameraFrameInfo reads them.
 */
public class CameraFrameInfo {
    public int previewWidth;
    public int previewHeight;
    /**
     * Sensor orientation in degrees (Camera.CameraInfo.orientation).
     */
    public int orientation;
    public boolean frontFacing;
    public int pictureWidth;
    public int pictureHeight;
}
