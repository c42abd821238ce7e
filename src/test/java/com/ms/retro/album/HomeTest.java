/*
 * Tests the home: MainActivity started from the splash screen's intent, the permission request
 * flow, the social and camera buttons, and the thumbnail to the album and back. The static helpers
 * here are shared by the other album tests. startHome adds a camera device before every build, so
 * callers need no camera set-up of their own. answerPermissionRequest plays the person's answer to
 * the last request, granting in the application's shadow first when the answer is a grant. Tests
 * that need the camera open without a dialog grant the permissions before calling startHome.
 */
package com.ms.retro.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.databinding.DataBindingUtil;

import com.ixnono.magicfilter.camera.CameraController;
import com.ms.retro.databinding.CameraPageBinding;
import com.ms.retro.databinding.PagerBaseBinding;
import com.ms.retro.mvvm.activity.FrontActivity;
import com.ms.retro.mvvm.activity.MainActivity;
import com.ms.retro.mvvm.activity.SocialActivity;
import com.ms.retro.mvvm.common.Permissions;
import com.ms.retro.shadows.ShadowPlainCamera;
import com.orange.lomo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import me.yokeyword.fragmentation.SupportHelper;

/**
 * Home: MainActivity shows MainFragment on its camera page, the permission request opens the
 * camera, and the home's buttons go through MainViewModel back to the fragment.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    /**
     * Set only by tests that build the home; tearDown skips the destroy when it is null.
     */
    private ActivityController<MainActivity> controller;

    static ActivityController<MainActivity> startHome() {
        return startHome(null);
    }

    /** Builds MainActivity from the given intent (or none), and lets the main looper run. */
    static ActivityController<MainActivity> startHome(Intent intent) {
        // Runs on every start, including the second start within a single test.
        ShadowPlainCamera.addDevice();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Lets the home's posted work run, so MainFragment and its pages are attached when the
        // controller is returned.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    static MainFragment home(MainActivity activity) {
        return activity.findFragment(MainFragment.class);
    }

    static PagerBaseBinding homeBinding(MainActivity activity) {
        return DataBindingUtil.getBinding(home(activity).getView());
    }

    static CameraPageFragment cameraPage(MainActivity activity) {
        // The camera page is a child fragment of MainFragment, not of the activity.
        return SupportHelper.findFragment(home(activity).getChildFragmentManager(), CameraPageFragment.class);
    }

    /**
     * The person answers the system's permission dialog.
     */
    static void answerPermissionRequest(MainActivity activity, int answer) {
        // The shadow's last recorded request; a NullPointerException follows if none was made.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // Granting in the shadow first makes permission checks agree with a granted result; a
            // denial leaves the permissions as they were.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // One result per requested permission, all with the same answer.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, answer);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void firstLaunchFromSplashAsksAndGrantedPermissionShowsCameraPageWithCameraOpen() {
        FrontActivity front = Robolectric.buildActivity(FrontActivity.class).setup().get();
        front.findViewById(R.id.iv_shutter).performClick();
        controller = startHome(shadowOf(front).getNextStartedActivity());
        MainActivity activity = controller.get();
        // Before the answer, the camera is closed and a request is pending.
        assertFalse(CameraController.getInstance().isCameraOpen());
        assertNotNull(shadowOf(activity).getLastRequestedPermission());

        answerPermissionRequest(activity, PackageManager.PERMISSION_GRANTED);

        assertNotNull(home(activity));
        assertEquals(MainFragment.PAGE_CAMERA, homeBinding(activity).pager.getCurrentItem());
        CameraPageFragment camera = cameraPage(activity);
        assertTrue(camera.isSupportVisible());
        CameraFragment lens = SupportHelper.findFragment(camera.getChildFragmentManager(), LensRandomCameraFragment.class);
        // After the grant, the default lens page must have opened the camera.
        assertTrue(lens.getMagicCameraView().isCameraOpen());
        assertTrue(CameraController.getInstance().isCameraOpen());
    }

    @Test
    public void permissionTakenAwayIsAskedAgainOnReturnAndDenialClosesHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.REQUIRED_PERMISSIONS);
        controller = startHome();
        // Home pressed, the permissions taken away in the settings, and the app reopened.
        controller.pause().stop();
        // Permissions are taken away while the activity is stopped, so the restart and resume must
        // ask again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Permissions.REQUIRED_PERMISSIONS);
        controller.restart().resume();
        ShadowLooper.idleMainLooper();

        answerPermissionRequest(controller.get(), PackageManager.PERMISSION_DENIED);

        // Denying the new request finishes the home.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void socialButtonOpensSocialFeedAndCameraButtonShowsCameraPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.REQUIRED_PERMISSIONS);
        controller = startHome();
        MainActivity activity = controller.get();
        PagerBaseBinding binding = homeBinding(activity);

        binding.secondButton.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The social button starts SocialActivity; it is only recorded, not launched.
        assertEquals(SocialActivity.class.getName(), started.getComponent().getClassName());

        // Moving to the album first makes the camera button's page change visible.
        binding.pager.setCurrentItem(MainFragment.PAGE_ALBUM);
        binding.firstButton.performClick();
        assertEquals(MainFragment.PAGE_CAMERA, binding.pager.getCurrentItem());
    }

    @Test
    public void thumbnailOpensAlbumAndAlbumBackReturnsToCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.REQUIRED_PERMISSIONS);
        controller = startHome();
        MainActivity activity = controller.get();
        PagerBaseBinding binding = homeBinding(activity);

        CameraPageBinding cameraBinding = DataBindingUtil.getBinding(cameraPage(activity).getView());
        cameraBinding.topShape.performClick();
        // The thumbnail's page change is handled on the main looper.
        ShadowLooper.idleMainLooper();
        assertEquals(MainFragment.PAGE_ALBUM, binding.pager.getCurrentItem());
        // Leaving the camera page must also mark it as no longer visible.
        assertFalse(cameraPage(activity).isSupportVisible());

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(MainFragment.PAGE_CAMERA, binding.pager.getCurrentItem());
    }
}
