/*
 * Drives the photo preview screen under Robolectric against saved photo rows, checking the
 * starting page, each page's sign and image, shake developing and gallery saving, sign editing,
 * the share and edit intents, the context-menu save and the rating event on leaving. Each test
 * saves rows, opens PreviewActivity through open with a "position" extra, then reads the shown
 * page's fragment through page. setUp registers a shadow accelerometer that shake later feeds
 * readings through, and tearDown closes the database instance the tests wrote to.
 */
package com.ms.retro.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ms.basepack.executor.SerialExecutor;
import com.ms.retro.StartApp;
import com.ms.retro.data.DataTestSupport;
import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.activity.PreviewActivity;
import com.ms.retro.mvvm.util.AppSettings;
import com.ms.retro.presentation.editor.ImgEditorActivity;
import com.ms.retro.repository.model.EmptyMarkerEvent;
import com.ms.retro.viewmodel.MainViewModel;
import com.orange.lomo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewJobsTest {

    /**
     * Robolectric's application; the tests use it for system services, strings and the shadow
     * records of broadcasts and started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created fresh in each setUp; shake builds every event against this sensor.
     */
    private Sensor accelerometer;

    @Before
    public void setUp() throws Exception {
        AlbumTestSupport.start();
        accelerometer = org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Registering it with the shadow SensorManager lets lookups of the accelerometer type find
        // it; without it no accelerometer is available to listen to.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
    }

    @After
    public void tearDown() {
        DataTestSupport.stop();
    }

    /**
     * setup takes the activity through create, start and resume, and idling the main looper
     * afterwards runs posted work such as building the pager's pages before a test reads them. The
     * controller is returned so tests can drive pause, stop and destroy themselves.
     */
    private ActivityController<PreviewActivity> open(int position) {
        Intent intent = new Intent(app, PreviewActivity.class).putExtra("position", position);
        ActivityController<PreviewActivity> controller =
                Robolectric.buildActivity(PreviewActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static ViewPager pager(PreviewActivity activity) {
        return activity.findViewById(R.id.vp_gallery);
    }

    /** The page fragment the pager shows. */
    private static PreviewItemFragment page(PreviewActivity activity) {
        ViewPager pager = pager(activity);
        // Asks the adapter for the item at the current index and casts it, so every test that
        // calls this needs the pager's adapter to produce PreviewItemFragment pages.
        return (PreviewItemFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    private void shake(int times) {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Each pass sends one reading of 20 on x and 9.8 on z to the registered listeners, then
        // idles the looper so work they post runs before the next reading; shake(60) is sixty such
        // readings.
        for (int i = 0; i < times; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{20f, 0f, 9.8f}).build());
            ShadowLooper.idleMainLooper();
        }
    }

    // ImageViewModel.getCurrentPosition() gives the current position (ImageModel.getPosition()), set
    // from the tapped position, and the pager starts on it.
    @Test
    public void opensAtTheTappedPhoto() throws Exception {
        List<Image> rows = AlbumTestSupport.savePhotos("oldest", "middle", "newest");
        PreviewActivity activity = open(1).get();

        // Position 1 from the intent becomes the pager's current item and its page holds
        // rows.get(1), the row saved as "middle".
        assertEquals(1, pager(activity).getCurrentItem());
        assertEquals(rows.get(1), page(activity).image);
    }

    @Test
    public void swipingShowsEachPhotoWithItsSign() throws Exception {
        List<Image> rows = AlbumTestSupport.savePhotos("oldest", "newest");
        // Marks row 0 developed in memory before the activity is opened.
        rows.get(0).setCompleted(true);
        PreviewActivity activity = open(1).get();
        assertEquals(rows.get(1), page(activity).image);

        // Passing false jumps without the scroll animation, and idling the looper lets the pager
        // attach page 0 before its fragment is read.
        pager(activity).setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        assertEquals(rows.get(0), page(activity).image);
        TextView sign = page(activity).getView().findViewById(R.id.tv_sign);
        assertEquals("newest", sign.getText().toString());
        ImageView photo = page(activity).getView().findViewById(R.id.iv_photo);
        // The photo loads asynchronously, so the test polls until the ImageView has a drawable.
        AlbumTestSupport.waitFor(() -> photo.getDrawable() != null);
        StartApp.save(activity, "preview");
    }

    @Test
    public void shakingDevelopsTheShownPhotoAndSavesItToTheGallery() throws Exception {
        List<Image> rows = AlbumTestSupport.savePhotos("first", "second");
        open(0);
        Image shown = rows.get(0);
        float before = shown.getAlpha();

        // One shake lowers only the shown photo's alpha; row 1 stays within 0.05 of the same
        // starting value, so shaking acts on the current page alone.
        shake(1);
        assertTrue(shown.getAlpha() < before);
        assertEquals(rows.get(1).getAlpha(), before, 0.05f);

        // 0.02 per shake: about fifty shakes develop a fresh photo.
        shake(60);
        // Sixty shakes at 0.02 each are more than the fifty needed, so an exact zero here shows
        // the alpha stops at zero rather than going negative.
        assertEquals(0f, shown.getAlpha(), 0f);
        // The gallery copy is named after the photo's file plus ".jpg", so a photo at
        // ".../IMG_1.png" is expected as "Pictures/LOMO/IMG_1.png.jpg" under external storage.
        File saved = new File(Environment.getExternalStorageDirectory(),
                "Pictures/LOMO/" + new File(shown.getPath()).getName() + ".jpg");
        // Saving finishes off the main thread, so the test polls first for the file and then for
        // the success toast.
        AlbumTestSupport.waitFor(saved::exists);
        AlbumTestSupport.waitFor(() -> AlbumTestSupport.latestToastText() != null);
        assertEquals(app.getString(R.string.preview_save_success), AlbumTestSupport.latestToastText());
        // The most recent broadcast must ask the media scanner to scan exactly the saved file.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
        // A JPEG: the file starts with the SOI marker.
        byte[] head = new byte[2];
        try (java.io.FileInputStream in = new java.io.FileInputStream(saved)) {
            in.read(head);
        }
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
    }

    @Test
    public void shakingDoesNothingOnceThePreviewIsStopped() throws Exception {
        List<Image> rows = AlbumTestSupport.savePhotos("only");
        ActivityController<PreviewActivity> controller = open(0);
        // After pause and stop, three shakes leave the alpha untouched, so shake handling only
        // acts while the preview is started.
        controller.pause().stop();
        float before = rows.get(0).getAlpha();
        shake(3);
        assertEquals(before, rows.get(0).getAlpha(), 0f);
    }

    @Test
    public void editedSignIsSavedWithThePhoto() throws Exception {
        List<Image> rows = AlbumTestSupport.savePhotos("old sign");
        PreviewActivity activity = open(0).get();
        TextView sign = page(activity).getView().findViewById(R.id.tv_sign);

        sign.setText("new sign");
        // Sends the keyboard's done action to the sign field, which is what triggers the save of
        // the typed text.
        sign.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Waits on an empty task on SerialExecutor.PRIMARY so a save queued there before it has
        // finished, provided that executor runs its tasks in submission order.
        SerialExecutor.PRIMARY.submit(() -> { }).get();

        assertEquals("new sign", rows.get(0).getSignString());
        // A new MainViewModel reads from the database, and await polls until the single stored row
        // carries the new sign; the matching id then shows the row was updated, not added.
        List<Image> stored = DataTestSupport.await(new MainViewModel(app).getImages(),
                list -> list.size() == 1 && "new sign".equals(list.get(0).getSignString()));
        assertEquals(rows.get(0).getId(), stored.get(0).getId());
    }

    @Test
    public void shareOpensTheChooserWithAFileProviderUriOfTheRenderedPhoto() throws Exception {
        AlbumTestSupport.savePhotos("share me");
        PreviewActivity activity = open(0).get();

        page(activity).getView().findViewById(R.id.iv_share).performClick();
        // The shared file is rendered in the background, so the test polls until an activity start
        // has been recorded.
        AlbumTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        // Unlike the peek above, this takes the recorded intent off the queue.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.ms.retro.mvvm.util.GenericFileProvider", uri.getAuthority());
        // The provider's cache-path "lomo" is cache/Pictures/LOMO/.
        File shared = new File(app.getCacheDir(), "Pictures/LOMO/" + uri.getLastPathSegment());
        // The content Uri path is the "lomo" root plus the file name, and the first two bytes of
        // the cached file must be a JPEG start marker.
        assertEquals("/lomo/" + shared.getName(), uri.getPath());
        try (java.io.FileInputStream in = new java.io.FileInputStream(shared)) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void editOpensTheEditorWithThePhoto() throws Exception {
        List<Image> rows = AlbumTestSupport.savePhotos("edit me");
        PreviewActivity activity = open(0).get();

        page(activity).getView().findViewById(R.id.iv_edit).performClick();

        // The edit click starts the editor at once, so no waiting is needed before reading the
        // started intent and its "args_image" Image.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImgEditorActivity.class.getName(), next.getComponent().getClassName());
        Image passed = next.getParcelableExtra("args_image");
        assertEquals(rows.get(0).getPath(), passed.getPath());
    }

    @Test
    public void contextMenuSaveStoresADevelopedPhotoInTheGallery() throws Exception {
        List<Image> rows = AlbumTestSupport.savePhotos("developed");
        rows.get(0).setCompleted(true);
        PreviewActivity activity = open(0).get();
        PreviewItemFragment page = page(activity);

        // A fake menu item with id 1 picks the save action; the handler returns false, and the
        // save still runs in the background, so the test waits for the file.
        assertFalse(page.onContextItemSelected(new org.robolectric.fakes.RoboMenuItem(1)));

        File saved = new File(Environment.getExternalStorageDirectory(),
                "Pictures/LOMO/" + new File(rows.get(0).getPath()).getName() + ".jpg");
        AlbumTestSupport.waitFor(saved::exists);
    }

    public static class RatingWatcher {
        int count;

        @Subscribe
        public void onEvent(EmptyMarkerEvent event) {
            count++;
        }
    }

    @Test
    public void leavingThePreviewAfterTheSecondLaunchAsksForARating() throws Exception {
        AlbumTestSupport.savePhotos("rate");
        RatingWatcher watcher = new RatingWatcher();
        EventBus.getDefault().register(watcher);
        try {
            AppSettings.incrementLaunchTime();
            // After the first launch increment, running the full lifecycle to destroy posts no
            // event; after the second, the same exit posts exactly one.
            open(0).pause().stop().destroy();
            assertEquals(0, watcher.count);

            AppSettings.incrementLaunchTime();
            open(0).pause().stop().destroy();
            assertEquals(1, watcher.count);
        } finally {
            // Unregistering in finally keeps the default bus from holding this watcher into later
            // tests even when an assertion fails.
            EventBus.getDefault().unregister(watcher);
        }
    }
}
