/*
 * Drives the compose screen end to end under Robolectric. setUp saves four album photos through
 * ImageRepository, waits until MainViewModel lists all four, opens the social screen and fires the
 * compose toolbar action until a ComposeFragment with a view exists. Each test then types into the
 * content field, taps album rows and fires publish, and reads the outcome back from toasts,
 * dialogs, the feed list and stored documents. tearDown must keep its order: close the screen,
 * stop ImageModel, drain both serial executors, then stop the data support, so no queued photo
 * save runs against a closed database.
 */
package com.ms.retro.social;

import static com.ms.retro.data.DataTestSupport.waitUntil;
import static com.ms.retro.social.SocialScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.ms.basepack.Singletons;
import com.ms.basepack.executor.SerialExecutor;
import com.ms.retro.album.ComposeFragment;
import com.ms.retro.data.DataTestSupport;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.repository.db.ImageRepository;
import com.ms.retro.modles.impl.ImageModel;
import com.ms.retro.mvvm.widget.CircleCheckBox;
import com.ms.retro.viewmodel.MainViewModel;
import com.orange.lomo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SocialComposeTest {

    /**
     * The application used for strings, the files directory and the view models.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private SocialScreen screen;
    private ComposeFragment compose;

    @Before
    public void setUp() throws Exception {
        // Started before anything saves or signs in; tearDown stops it last.
        DataTestSupport.start();
        Utils.init(app);
        // User u1 is signed in before the screen opens, so published photos land under the u1
        // folder checked in the first test.
        SocialScreen.signIn();
        // Four album photos through the app's save path, listed as the home lists them.
        for (int i = 0; i < 4; i++) {
            Singletons.getInstance(ImageRepository.class)
                    .saveImage(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), new Image());
        }
        MainViewModel main = new MainViewModel(app);
        // await blocks until the images list holds all four, so the album the compose screen shows
        // is complete when it opens.
        main.setImages(DataTestSupport.await(main.getImages(), list -> list.size() == 4));

        screen = SocialScreen.open();
        Toolbar feedBar = SocialScreen.find(screen.feed().getView(), Toolbar.class);
        // This is the call a menu click makes; the compose fragment and its view may not exist at
        // once, hence the wait below.
        feedBar.getMenu().performIdentifierAction(R.id.toolbar_social_compose, 0);
        waitUntil(() -> {
            compose = screen.activity.findFragment(ComposeFragment.class);
            return compose != null && compose.getView() != null;
        });
    }

    @After
    public void tearDown() throws Exception {
        screen.close();
        // The album model ends as the home's destroy ends it (fader stopped), and the queued
        // photo saves finish before the database is closed.
        Singletons.getInstance(ImageModel.class).onDestroy();
        // An empty task submitted and awaited with get returns only after every task queued before
        // it on that executor has run.
        SerialExecutor.PRIMARY.submit(() -> { }).get();
        SerialExecutor.SECONDARY.submit(() -> { }).get();
        DataTestSupport.stop();
    }

    private RecyclerView album() {
        return compose.getView().findViewById(R.id.list_album);
    }

    /** Types at the cursor, as the keyboard does, into the field's own Editable. */
    private void type(String text) {
        EditText field = compose.getView().findViewById(R.id.compose_content);
        // Inserting into the field's own Editable at the cursor, rather than calling setText,
        // makes the edit look like typing; the limit test relies on this to see a typed character
        // removed.
        field.getText().insert(field.getSelectionStart(), text);
        // Runs posted main-thread work so the counter and the publish state are current before the
        // caller checks them.
        ShadowLooper.idleMainLooper();
    }

    private void tapPhoto(int position) throws Exception {
        // Waits for the holder because that position may not be laid out yet; the click then goes
        // through the row's own listener.
        waitUntil(() -> album().findViewHolderForAdapterPosition(position) != null);
        album().findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Counts only laid-out children, not the whole adapter; with four small rows all of them are
     * expected on screen.
     */
    private int checkedPhotos() {
        int checked = 0;
        for (int i = 0; i < album().getChildCount(); i++) {
            CircleCheckBox box = SocialScreen.find(album().getChildAt(i), CircleCheckBox.class);
            checked += box.isChecked() ? 1 : 0;
        }
        return checked;
    }

    private void publish() {
        SocialScreen.find(compose.getView(), Toolbar.class).getMenu()
                .performIdentifierAction(R.id.toolbar_social_publish, 0);
    }

    /**
     * Returns null when no toast has been shown. When the shadow holds no plain text, the texts of
     * the toast's own view are joined, so a plain toast and a custom one compare against a string
     * alike.
     */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : String.join("", texts(toast.getView()));
    }

    @Test
    public void publishUploadsThreePickedPhotosAndRefreshesTheFeed() throws Exception {
        // 20 ASCII characters count 10 units and 5 others 5: 125 of 140 remain.
        type("abcdefghijklmnopqrst你好世界吗");
        // Remaining units are 140 − (20 × 0.5 + 5 × 1) = 125.
        assertTrue(texts(compose.getView()).contains("125"));

        waitUntil(() -> album().getAdapter().getItemCount() == 4);
        for (int i = 0; i < 4; i++) {
            // Four taps leave three rows checked, so the fourth pick is refused.
            tapPhoto(i);
        }
        assertEquals(3, checkedPhotos());

        publish();
        // Runs the main looper one task at a time until the progress dialog is up.
        while (ShadowDialog.getLatestDialog() == null) {
            // Stepping one task at a time stops before the upload can finish, so the dialog is
            // caught while it is still showing.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // Success shows as a toast; then the dialog closes, the compose fragment is removed and
        // the feed lists the new post.
        waitUntil(() -> app.getString(R.string.success).equals(latestToast()));
        waitUntil(() -> !progress.isShowing() && screen.activity.findFragment(ComposeFragment.class) == null);
        waitUntil(() -> screen.postCount() == 1
                && texts(screen.item(0).getRoot()).contains("abcdefghijklmnopqrst你好世界吗"));
        Map<String, Object> post = SocialScreen.document("post", screen.feedPosts().get(0).getId());
        // One photo id in the post document and one stored file under u1 for each of the three
        // picked photos.
        assertEquals(3, ((List<?>) post.get("photos_id")).size());
        assertEquals(3, new File(app.getFilesDir(), "firebase-storage/u1/photo").list().length);
    }

    @Test
    public void textOverTheLimitIsCutTo140Units() throws Exception {
        EditText field = compose.getView().findViewById(R.id.compose_content);
        // Set at once, with no cursor inside: the end is cut.
        field.setText(new String(new char[300]).replace('\0', 'a'));
        ShadowLooper.idleMainLooper();
        assertEquals(280, field.length());
        assertTrue(texts(compose.getView()).contains("0"));

        // Typed at the cursor: what is typed goes again.
        field.setSelection(10);
        type("你");
        assertEquals(new String(new char[280]).replace('\0', 'a'), field.getText().toString());
    }

    @Test
    public void publishStaysEnabledByPhotosOrTextAlone() throws Exception {
        EditText field = compose.getView().findViewById(R.id.compose_content);
        MenuItem publishItem = SocialScreen.find(compose.getView(), Toolbar.class).getMenu()
                .findItem(R.id.toolbar_social_publish);
        waitUntil(() -> album().getAdapter().getItemCount() == 4);
        tapPhoto(0);
        // With a photo picked, text typed and then cleared still leaves publish enabled by the
        // photo alone.
        type("a");
        field.getText().clear();
        ShadowLooper.idleMainLooper();
        assertTrue(publishItem.isEnabled());

        type("b");
        // This second tap unpicks photo 0, so only the text "b" keeps publish enabled.
        tapPhoto(0);
        assertTrue(publishItem.isEnabled());
    }

    @Test
    public void publishWithTextOnlyCreatesThePost() throws Exception {
        // No photo is picked, so the post carries text only.
        type("just words");
        publish();
        waitUntil(() -> app.getString(R.string.success).equals(latestToast()));
        waitUntil(() -> screen.postCount() == 1 && texts(screen.item(0).getRoot()).contains("just words"));
    }

    @Test
    public void failedUploadShowsItsFailure() throws Exception {
        // The stand-in bucket's folder is a plain file, so storing the photo fails.
        assertTrue(new File(app.getFilesDir(), "firebase-storage").createNewFile());
        type("hello");
        waitUntil(() -> album().getAdapter().getItemCount() == 4);
        tapPhoto(0);

        publish();
        ShadowLooper.idleMainLooper();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        View decor = screen.activity.getWindow().getDecorView();
        waitUntil(() -> SocialScreen.find(decor, com.google.android.material.snackbar.Snackbar.SnackbarLayout.class) != null);
        // A failed upload closes the dialog and shows a Snackbar in the activity window, while
        // compose stays added, no success toast appears and no post is created.
        assertTrue(compose.isAdded());
        assertFalse(app.getString(R.string.success).equals(latestToast()));
        assertEquals(0, screen.postCount());
    }
}
