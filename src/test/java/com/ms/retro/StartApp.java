package com.ms.retro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garvilin.stub.StandInServer;
import com.ms.retro.mvvm.activity.FrontActivity;
import com.ms.retro.mvvm.activity.MainActivity;
import com.ms.retro.mvvm.common.Permissions;
import com.ms.retro.shadows.ShadowPlainCamera;
import com.orange.lomo.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of the start: launches the launcher activity under the manifest's application,
 * taps through as a person would and saves each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * One server is shared by every test in the class: it is created before the first test and
     * stopped after the last.
     */
    private static StandInServer adServer;

    /** The ad SDK's stand-in server, at the address the manifest's host setting names. */
    @BeforeClass
    public static void startAdServer() throws Exception {
        adServer = new StandInServer(new File(StandInServer.DEFAULT_DATA), StandInServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopAdServer() {
        adServer.stop();
    }

    @Test
    public void start() throws Exception {
        // The person allows the camera and storage when asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.REQUIRED_PERMISSIONS);
        // The device has a back and a front camera.
        ShadowPlainCamera.addDevice();
        // setup() takes the activity through create, start and resume, so its views exist before
        // the click and the capture.
        FrontActivity front = Robolectric.buildActivity(FrontActivity.class).setup().get();
        save(front, "front");

        front.findViewById(R.id.iv_shutter).performClick();
        // Robolectric records started activities instead of launching them, so the home is built
        // by hand from this intent to keep the intent's extras.
        Intent next = shadowOf(front).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs the work the home posted during setup, so its fragments are attached before the
        // screen is drawn.
        ShadowLooper.idleMainLooper();
        save(main, "home");
    }

    /**
     * Measures and lays out the whole window at a fixed 1080×1920 and draws it into a bitmap of
     * the same size, so every capture has the same dimensions whatever size the window reports.
     */
    public static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is ignored, so an existing directory is fine, and a second save
        // under the same name overwrites the first.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
