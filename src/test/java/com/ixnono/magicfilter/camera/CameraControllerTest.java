/*
 * Tests CameraController under Robolectric's camera shadow. When camera info is registered for id
 * 0, opening succeeds and the frame info mirrors the picture size, orientation and facing. Without
 * that info, opening fails. Each test gets its controller from getInstance and ends by closing the
 * camera and clearing the shadow's info.
 */
package com.ixnono.magicfilter.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import com.ixnono.magicfilter.camera.util.CameraFrameInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CameraControllerTest {

    private final CameraController controller = CameraController.getInstance();

    @After
    public void closeCamera() {
        // Closes the camera after every test, so the next open starts from a closed controller.
        controller.tryCloseCamera();
        // Camera info on the shadow is static, so it is cleared to leave the failure test with no
        // camera at all.
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void openReportsSuccessAndFrameInfoCarriesThePictureSize() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // 90 is expected back unchanged as the frame info's orientation.
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);

        assertTrue(controller.tryOpenCamera());

        CameraFrameInfo frameInfo = controller.getCameraFrameInfo();
        // The expected size is read back from the parameters, so the test does not depend on the
        // shadow's default picture size.
        Camera.Size pictureSize = controller.getParameters().getPictureSize();
        assertEquals(pictureSize.width, frameInfo.pictureWidth);
        assertEquals(pictureSize.height, frameInfo.pictureHeight);
        assertEquals(90, frameInfo.orientation);
        // The back-facing info must come through as frontFacing false.
        assertFalse(frameInfo.frontFacing);
    }

    @Test
    public void openReportsFailureWhenTheCameraCannotBeSetUp() {
        // No CameraInfo for camera 0: reading it fails inside openCamera.
        assertFalse(controller.tryOpenCamera());
    }
}
