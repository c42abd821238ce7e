/*
 * Tests the camera page of the home: choosing a lens from the sheet, the flash, facing and
 * double-exposure toggles, and the shutter. Each test starts with permissions granted, the default
 * lens set to filter_Lomo and a freshly built home. lensPage looks the current lens fragment up
 * again on every call, so a fragment replaced by a lens choice is seen. Taken photos are checked
 * through ImageModel with DataTestSupport.await, because saving them is asynchronous.
 */
package com.ms.retro.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnono.magicfilter.camera.CameraController;
import com.ms.retro.databinding.CameraPageBinding;
import com.ms.retro.data.DataTestSupport;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.entity.Len;
import com.ms.retro.modles.impl.ImageModel;
import com.ms.retro.mvvm.activity.MainActivity;
import com.ms.retro.mvvm.common.Permissions;
import com.ms.retro.mvvm.util.AppSettings;
import com.ms.retro.ui.adapter.LensAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

import me.yokeyword.fragmentation.SupportHelper;

/**
 * Lens and capture jobs, from the camera page of the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraPageTest {

    /**
     * Set by startHome, and replaced when a test builds the home again.
     */
    private ActivityController<MainActivity> controller;
    private CameraPageBinding camera;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.REQUIRED_PERMISSIONS);
        // The settings store outlives a test; each starts on the default lens.
        AppSettings.setFixedLenFilter("filter_Lomo");
        startHome();
    }

    private void startHome() {
        controller = HomeTest.startHome();
        // The binding is taken from the camera page's root view after the home's looper has run.
        camera = DataBindingUtil.getBinding(HomeTest.cameraPage(controller.get()).getView());
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        DataTestSupport.stop();
    }

    private CameraFragment lensPage() {
        CameraPageFragment page = HomeTest.cameraPage(controller.get());
        // Looked up on each call, because choosing a lens replaces the fragment in len_container.
        return (CameraFragment) page.getChildFragmentManager().findFragmentById(com.orange.lomo.R.id.len_container);
    }

    private void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Needed before findViewHolderForAdapterPosition or getLocationInWindow give useful results.
     */
    private void layout() {
        View root = controller.get().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Linear search by Len name; an AssertionError carrying the name is thrown when no item
     * matches.
     */
    private int positionOf(LensAdapter adapter, String name) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (name.equals(((Len) adapter.getItem(i)).getName())) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void choosingLensSwitchesPageAndFilterAndIsRemembered() throws Exception {
        // The default lens page is LensRandomCameraFragment, with filter_Lomo as its camera id.
        assertTrue(lensPage() instanceof LensRandomCameraFragment);
        assertEquals("filter_Lomo", lensPage().getCameraId());

        click(camera.lensButton);
        assertEquals(View.VISIBLE, camera.scrollView.getVisibility());
        // Tabs: the sheet title and one per FilterManager category, also after the home comes back.
        controller.pause().stop().restart().resume();
        ShadowLooper.idleMainLooper();
        // One tab for the sheet title plus seven categories gives eight children.
        assertEquals(1 + 7, camera.tabLayout.getChildCount());
        LensAdapter adapter = (LensAdapter) camera.recyclerView.getAdapter();
        int fisheye = positionOf(adapter, "filter_Fisheye");

        // Scrolling alone binds nothing; the layout that follows creates the holder for the
        // fisheye position.
        camera.recyclerView.scrollToPosition(fisheye);
        layout();
        RecyclerView.ViewHolder holder = camera.recyclerView.findViewHolderForAdapterPosition(fisheye);
        click(holder.itemView);

        assertTrue(lensPage() instanceof FisheyeCameraFragment);
        assertTrue(((Len) adapter.getItem(fisheye)).isSelected());
        assertTrue(lensPage().getMagicCameraView().isCameraOpen());
        // The choice is saved asynchronously, so the setting is polled.
        DataTestSupport.waitUntil(() -> "filter_Fisheye".equals(AppSettings.getFixedLenFilter()));

        // A new start of the home opens the remembered lens.
        controller.pause().stop().destroy();
        // Builds a new activity, and with it a new binding, which now must open the remembered
        // fisheye lens.
        startHome();
        assertTrue(lensPage() instanceof FisheyeCameraFragment);
    }

    @Test
    public void togglesShowTheirStateAndReachTheCamera() {
        // The flash is off at the start and shows at half opacity.
        assertEquals(0.5f, camera.flashButton.getAlpha(), 0f);
        // getCurrent is the frame chosen by the view's state; it is compared by identity after the
        // click.
        Drawable flashOff = camera.flashButton.getDrawable().getCurrent();
        click(camera.flashButton);
        assertTrue(camera.flashButton.isSelected());
        // The toggle's art and opacity show its state.
        assertEquals(1f, camera.flashButton.getAlpha(), 0f);
        assertNotSame(flashOff, camera.flashButton.getDrawable().getCurrent());
        // The click must reach the camera's parameters as FLASH_MODE_ON.
        assertEquals(Camera.Parameters.FLASH_MODE_ON, CameraController.getInstance().getParameters().getFlashMode());

        click(camera.facingButton);
        assertTrue(camera.facingButton.isSelected());
        assertTrue(CameraController.getInstance().getCameraFrameInfo().frontFacing);

        click(camera.doubleExposureButton);
        assertTrue(camera.doubleExposureButton.isSelected());
        // A second click turns double exposure off again without any shot taken.
        click(camera.doubleExposureButton);
        assertFalse(camera.doubleExposureButton.isSelected());
    }

    @Test
    public void shutterSavesFilteredPhotoAsFileAndRowAndShowsThumbnail() throws Exception {
        click(camera.shutterButton);

        // One shutter click yields exactly one row, filtered with the filter_Lomo lens from setUp.
        List<Image> images = DataTestSupport.await(ImageModel.getInstance().getImages(), list -> list.size() == 1);
        Image photo = images.get(0);
        assertEquals("filter_Lomo", photo.getFilterName());
        assertFalse(photo.isDoubleExposure());
        assertTrue(new File(photo.getPath()).length() > 0);
        // The thumbnail binding is set asynchronously.
        DataTestSupport.waitUntil(() -> camera.getImage() != null);
        assertEquals(photo.getPath(), camera.getImage().getPath());

        // The thumbnail is drawn over the bottom panel, not under it.
        layout();
        Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        controller.get().getWindow().getDecorView().draw(new Canvas(screen));
        int[] at = new int[2];
        camera.topShape.getLocationInWindow(at);
        // Samples the pixel at topShape's centre; if the panel were drawn over the thumbnail, that
        // pixel would be colorPrimary.
        assertNotEquals(ContextCompat.getColor(controller.get(), com.orange.lomo.R.color.colorPrimary),
                screen.getPixel(at[0] + camera.topShape.getWidth() / 2, at[1] + camera.topShape.getHeight() / 2));
    }

    @Test
    public void doubleExposureBlendsTwoShotsIntoOnePhoto() throws Exception {
        click(camera.doubleExposureButton);
        // With double exposure on, two shots must yield one blended row, and the toggle switches
        // itself off afterwards.
        click(camera.shutterButton);
        click(camera.shutterButton);

        List<Image> images = DataTestSupport.await(ImageModel.getInstance().getImages(), list -> !list.isEmpty());
        assertEquals(1, images.size());
        assertTrue(images.get(0).isDoubleExposure());
        DataTestSupport.waitUntil(() -> !camera.doubleExposureButton.isSelected());
    }
}
