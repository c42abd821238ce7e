/*
 * Publishes two photos through ImageListViewModel and follows the outcome on the EventBus and in
 * the post feed. setUp starts the backend, registers an Events subscriber and builds the
 * PhotoManager. It also writes two small JPEG files to use as the images. A publish that succeeds
 * posts an UploadResultEvent and creates a post the feed can load. Failed uploads post one
 * FailedUploadsEvent and create no post. Publishing while signed out fails through the view's
 * onPublishFailed before either event is posted.
 */
package com.ms.retro.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.ms.retro.data.DataTestSupport;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.entity.Post;
import com.ms.retro.ui.contract.PhotoPublishView;
import com.ms.retro.mvvm.common.PhotoManager;
import com.ms.retro.repository.model.FailedUploadsEvent;
import com.ms.retro.repository.model.UploadResultEvent;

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

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UploadJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Events events = new Events();
    private Publisher publisher;
    private List<Image> images;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.start();
        EventBus.getDefault().register(events);
        // Made before its activity is created, as a screen makes its PhotoManager.
        ActivityController<FragmentActivity> activity = Robolectric.buildActivity(FragmentActivity.class);
        publisher = new Publisher(new PhotoManager(activity.get()));
        activity.setup();
        // Two images give two photos on the post and two entries in the failure event.
        images = Arrays.asList(photo("a"), photo("b"));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        DataTestSupport.stop();
    }

    private Image photo(String name) throws Exception {
        File file = new File(app.getFilesDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 60 by 80 bitmap compressed to JPEG at quality 90 gives a real image file for the
            // upload to read.
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Image image = new Image();
        image.setPath(file.getPath());
        image.setName(name);
        return image;
    }

    @Test
    public void publishUploadsThePhotosAndCreatesThePostWithItsAuthor() throws Exception {
        FirebaseAuth.getInstance().signIn(new FirebaseUser("u1", "Ann", "ann@example.com", null));

        new ImageListViewModel(app).uploadImages(publisher, "first light", images);
        // result is set by the bus subscriber when the upload round reports its outcome.
        DataTestSupport.waitUntil(() -> events.result != null);
        assertTrue(events.result.result.isSuccess());
        assertNull(events.failures);

        PostViewModel posts = new PostViewModel(app);
        posts.fetchFirstPage();
        Post post = DataTestSupport.await(posts.getPosts(), l -> l.size() == 1).get(0);
        assertEquals("first light", post.getBody());
        DataTestSupport.waitUntil(() -> post.getUser() != null && post.getPhotos().size() == 2);
        assertEquals("Ann", post.getUser().getName());
        // Photos are stored under the folder of the signed-in user's uid, u1.
        assertTrue(post.getPhotos().get(0).getPath().startsWith("/u1/photo/"));
    }

    @Test
    public void failedUploadsAreAllReportedAndNoPostIsCreated() throws Exception {
        FirebaseAuth.getInstance().signIn(new FirebaseUser("u1", "Ann", "ann@example.com", null));
        // A plain file where the user's storage folder belongs makes every upload fail.
        File userFolder = new File(app.getFilesDir(), "firebase-storage/u1");
        userFolder.getParentFile().mkdirs();
        // createNewFile must return true, so the plain file really takes the folder's place before
        // the publish.
        assertTrue(userFolder.createNewFile());

        new ImageListViewModel(app).uploadImages(publisher, "lost", images);
        DataTestSupport.waitUntil(() -> events.failures != null);
        // Both failed images are reported in a single event, and no success event follows.
        assertEquals(2, events.failures.failures.size());
        assertNull(events.result);

        PostViewModel posts = new PostViewModel(app);
        posts.fetchFirstPage();
        // The feed is empty, so the first fetch gives the end signal 13 and an empty list.
        assertEquals(13, (int) DataTestSupport.await(posts.getPageEndSignal(), signal -> true));
        assertTrue(posts.getPosts().getValue().isEmpty());
    }

    @Test
    public void publishingSignedOutFailsBeforeUploading() throws Exception {
        // This test never signs in.
        new ImageListViewModel(app).uploadImages(publisher, "nobody", images);
        DataTestSupport.waitUntil(() -> publisher.failure != null);
        // The view receives the message "Internal error", and neither bus event is posted.
        assertEquals("Internal error", publisher.failure);
        assertNull(events.result);
        assertNull(events.failures);
    }

    public static class Events {
        volatile UploadResultEvent result;
        volatile FailedUploadsEvent failures;

        @Subscribe
        public void onResult(UploadResultEvent event) {
            result = event;
        }

        @Subscribe
        public void onFailures(FailedUploadsEvent event) {
            failures = event;
        }
    }

    /**
     * Records the last failure message so the test can poll for it, and hands the PhotoManager to
     * the code that publishes.
     */
    static class Publisher implements PhotoPublishView {
        private final PhotoManager photoManager;
        volatile String failure;

        Publisher(PhotoManager photoManager) {
            this.photoManager = photoManager;
        }

        @Override
        public void onPublishFailed(String message) {
            failure = message;
        }

        @Override
        public PhotoManager getPhotoManager() {
            return photoManager;
        }
    }
}
