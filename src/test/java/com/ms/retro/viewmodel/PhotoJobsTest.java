/*
 * Takes image records through the app's save, list, update and delete paths, with DataTestSupport
 * started and stopped around each test. Work on SerialExecutor.PRIMARY and SECONDARY is awaited
 * through an empty submit or a get. MainViewModel's images are read through DataTestSupport.await
 * with a predicate, so each check waits until the database reflects the step before it.
 */
package com.ms.retro.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.ms.basepack.Singletons;
import com.ms.basepack.executor.SerialExecutor;
import com.ms.retro.data.DataTestSupport;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.repository.db.ImageRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhotoJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        DataTestSupport.start();
    }

    @After
    public void tearDown() {
        DataTestSupport.stop();
    }

    @Test
    public void capturedPhotoIsSavedListedUpdatedAndDeletedWithItsFile() throws Exception {
        // A random-lens capture keeps its type apart from the filter picked for it.
        Image capture = new Image();
        capture.setType("filter_Random");
        capture.setFilterName("filter_Lomo");
        Singletons.getInstance(ImageRepository.class)
                .saveImage(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), capture);

        // saveImage filled in the capture's path; the file's first two bytes are checked.
        File file = new File(capture.getPath());
        try (FileInputStream in = new FileInputStream(file)) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }

        MainViewModel main = new MainViewModel(app);
        List<Image> rows = DataTestSupport.await(main.getImages(), list -> list.size() == 1);
        Image row = rows.get(0);
        // The listed row carries the same path, type, filter and name as the capture.
        assertEquals(file.getPath(), row.getPath());
        assertEquals("filter_Random", row.getType());
        assertEquals("filter_Lomo", row.getFilterName());
        assertEquals(capture.getName(), row.getName());

        row.setSignString("hello");
        row.setCompleted(true);
        // The row already has a path, so this save updates it instead of adding a second row; the
        // await below still expects one row.
        new SaveImageViewModel(app).saveImage(row);
        // The update runs on the serial executor; a task queued behind it marks its end.
        SerialExecutor.PRIMARY.submit(() -> { }).get();
        rows = DataTestSupport.await(main.getImages(),
                list -> list.size() == 1 && "hello".equals(list.get(0).getSignString()));
        assertTrue(rows.get(0).isCompleted());

        // The list is set on main before the album view model is made, and the album then counts
        // one image.
        main.setImages(rows);
        ImageActionViewModel album = new ImageActionViewModel(app);
        assertEquals(1, album.getImageCount());
        album.deleteImage(0);
        // The count drops at once, while the row and the file go later, hence the two waits.
        assertEquals(0, album.getImageCount());
        DataTestSupport.await(main.getImages(), List::isEmpty);
        DataTestSupport.waitUntil(() -> !file.exists());
    }

    /** A camera save still running on SECONDARY does not hold back an album save on PRIMARY. */
    @Test
    public void savesOnTheTwoSerialExecutorsRunSideBySide() throws Exception {
        CountDownLatch albumSaveRan = new CountDownLatch(1);
        // SECONDARY blocks on the latch for up to 5 seconds; if PRIMARY shared its thread,
        // countDown could not run and get would time out after 2 seconds.
        SerialExecutor.SECONDARY.execute(() -> {
            try {
                albumSaveRan.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
        SerialExecutor.PRIMARY.submit(albumSaveRan::countDown).get(2, TimeUnit.SECONDS);
    }

    @Test
    public void aNewImageIsStoredAndDeletingItRemovesItsRow() throws Exception {
        Image image = new Image();
        // Only a path is set; this save stores it as a new row.
        image.setPath(new File(app.getFilesDir(), "new.jpg").getPath());
        new SaveImageViewModel(app).saveImage(image);
        MainViewModel main = new MainViewModel(app);
        Image row = DataTestSupport.await(main.getImages(), list -> list.size() == 1).get(0);

        // The delete runs on PRIMARY, and get waits until it is done.
        SerialExecutor.PRIMARY.submit(() ->
                Singletons.getInstance(ImageRepository.class).deleteImage(row)).get();
        DataTestSupport.await(main.getImages(), List::isEmpty);
    }

    @Test
    public void equalImagesWithOtherNamesAreOneInAHashSet() {
        Image saved = new Image();
        saved.setPath("a.jpg");
        saved.setName("a");
        saved.setAddTime(1L);
        Image read = new Image();
        read.setPath("a.jpg");
        // Two images with the same path are equal and hash alike even though their names and add
        // times differ.
        assertEquals(saved, read);
        assertEquals(1, new HashSet<>(Arrays.asList(saved, read)).size());
    }
}
