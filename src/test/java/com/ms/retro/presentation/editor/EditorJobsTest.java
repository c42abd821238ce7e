/*
 * Exercises the image editor end to end. A photo saved through AlbumTestSupport is opened in
 * ImgEditorActivity through its own start() intent, the bottom navigation toggles the filter and
 * frame panels, items are picked from their lists, and then the back and save paths are checked.
 * Native graphics mode lets real bitmaps be decoded and drawn. Glide and the save job run off the
 * main thread, so the helpers poll with AlbumTestSupport.waitFor and then idle the main looper.
 * setUp calls AlbumTestSupport.start and tearDown stops the data backend, so each test sees only
 * the photos it saves.
 */
package com.ms.retro.presentation.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ms.basepack.adapter.BindingViewHolder;
import com.ms.retro.StartApp;
import com.ms.retro.databinding.PhotoTitleBinding;
import com.ms.retro.album.AlbumTestSupport;
import com.ms.retro.data.DataTestSupport;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.entity.ImageFrame;
import com.ms.retro.viewmodel.MainViewModel;
import com.orange.lomo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorJobsTest {

    /**
     * The Robolectric application, used to resolve string resources and to build a MainViewModel
     * that reads the stored images.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AlbumTestSupport.start();
    }

    @After
    public void tearDown() {
        DataTestSupport.stop();
    }

    private ImgEditorActivity open(Image image) throws Exception {
        // start() needs an activity to launch from. The intent it fires is captured from the
        // caller's shadow and used to build the editor, so the editor gets exactly the extras the
        // app would pass.
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ImgEditorActivity.start(caller, image);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ImgEditorActivity activity = Robolectric.buildActivity(ImgEditorActivity.class, intent).setup().get();
        // The photo loads through Glide off the main thread.
        AlbumTestSupport.waitFor(() ->
                ((ImageView) activity.findViewById(R.id.iv_photo)).getDrawable() != null);
        return activity;
    }

    private static void settle() {
        // Runs main-looper work scheduled up to two seconds ahead, so delayed runnables and posted
        // animation steps finish; a plain idle would leave them pending.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
    }

    private static void pick(RecyclerView list, int position) throws Exception {
        // Lists fill asynchronously, so this waits until the adapter holds the position.
        // findViewHolderForAdapterPosition returns null until the row is laid out, and the settle
        // before the click gives it time to be.
        AlbumTestSupport.waitFor(() -> list.getAdapter().getItemCount() > position);
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    @Test
    public void opensWithThePhotoAndTheBottomBarTogglesFiltersAndFrames() throws Exception {
        List<Image> rows = AlbumTestSupport.savePhotos("to edit");
        ImgEditorActivity activity = open(rows.get(0));
        BottomNavigationView nav = activity.findViewById(R.id.editor_nav);
        View content = activity.findViewById(R.id.editor_nav_content);
        View filters = activity.findViewById(R.id.editor_rv_filters);
        View frames = activity.findViewById(R.id.editor_rv_photo_frame);
        // Both panels start hidden. shown() needs visibility and placement over the content frame,
        // so a panel that is visible but placed to one side still counts as hidden.
        assertFalse(shown(filters, content));
        assertFalse(shown(frames, content));

        nav.setSelectedItemId(R.id.editor_nav_filters);
        settle();
        assertTrue(shown(filters, content));
        assertFalse(shown(frames, content));

        nav.setSelectedItemId(R.id.editor_nav_frame);
        settle();
        assertFalse(shown(filters, content));
        assertTrue(shown(frames, content));

        // Tapping the open panel's item again closes it.
        nav.setSelectedItemId(R.id.editor_nav_frame);
        settle();
        assertFalse(shown(frames, content));
        // Closing the open panel moves the selection to the editor_nav_none item rather than
        // leaving the frame item selected.
        assertEquals(R.id.editor_nav_none, nav.getSelectedItemId());
    }

    /** A panel is shown when it is visible and lies over the content frame. */
    private static boolean shown(View panel, View content) {
        // A width above zero rules out a panel that is VISIBLE but not yet laid out. Matching both
        // edges with the content frame means the panel sits over the frame, not beside it.
        return panel.getVisibility() == View.VISIBLE && panel.getWidth() > 0
                && panel.getLeft() == content.getLeft() && panel.getRight() == content.getRight();
    }

    @Test
    public void choosingAFilterAndAFrameShowsOnThePhotoAndSaveStoresIt() throws Exception {
        List<Image> rows = AlbumTestSupport.savePhotos("to edit");
        ImgEditorActivity activity = open(rows.get(0));
        BottomNavigationView nav = activity.findViewById(R.id.editor_nav);
        ImageView frameView = activity.findViewById(R.id.iv_photo_frame);

        nav.setSelectedItemId(R.id.editor_nav_frame);
        settle();
        pick(activity.findViewById(R.id.editor_rv_photo_frame), 1);
        // The frame drawable appears only after the frame image loads off the main thread, hence
        // the wait.
        AlbumTestSupport.waitFor(() -> frameView.getDrawable() != null);

        nav.setSelectedItemId(R.id.editor_nav_filters);
        settle();
        RecyclerView filters = activity.findViewById(R.id.editor_rv_filters);
        pick(filters, 2);
        // The filter's name is read at the same adapter position so it can be compared later with
        // the name stored on the edited image.
        String filterName = ((ImageFilterListAdapter) filters.getAdapter()).getItem(2).getName();
        StartApp.save(activity, "editor");
        // hasChanges is true once a frame and a filter are applied, and that is what makes save
        // write a new image instead of just closing.
        assertTrue(activity.getViewModel().hasChanges());

        activity.findViewById(R.id.editor_toolbar_save).performClick();
        ShadowLooper.idleMainLooper();
        // The loading dialog is taken right after the save click, while it is still showing; its
        // custom area holds a ProgressBar.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(((ViewGroup) loading.findViewById(R.id.custom)).getChildAt(0) instanceof ProgressBar);
        AlbumTestSupport.waitFor(() -> AlbumTestSupport.latestToastText() != null);
        assertEquals(app.getString(R.string.editor_save_success), AlbumTestSupport.latestToastText());
        // The store reaches two rows: the original photo and the edited copy. The copy comes first
        // in the list and has a path of its own.
        List<Image> stored = DataTestSupport.await(new MainViewModel(app).getImages(), list -> list.size() == 2);
        Image edited = stored.get(0);
        assertNotEquals(rows.get(0).getPath(), edited.getPath());
        assertTrue(new File(edited.getPath()).exists());
        assertNotNull(edited.getFrameId());
        assertEquals(filterName, edited.getFilterName());
        assertFalse(loading.isShowing());
        // Save also exports a JPEG under Pictures/LOMO in external storage, named after the stored
        // file with .jpg appended. For example, a stored file named x gives Pictures/LOMO/x.jpg.
        assertTrue(new File(Environment.getExternalStorageDirectory(),
                "Pictures/LOMO/" + new File(edited.getPath()).getName() + ".jpg").exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFrameTappedAfterANewFrameListIsMarked() throws Exception {
        List<Image> rows = AlbumTestSupport.savePhotos("to edit");
        ImgEditorActivity activity = open(rows.get(0));
        activity.<BottomNavigationView>findViewById(R.id.editor_nav).setSelectedItemId(R.id.editor_nav_frame);
        settle();
        RecyclerView list = activity.findViewById(R.id.editor_rv_photo_frame);
        pick(list, 1);
        FrameAdapter adapter = (FrameAdapter) list.getAdapter();
        List<ImageFrame> frames = new ArrayList<>();
        // Copying from item 1 onward drops the first entry, so every frame moves up one place. The
        // frame picked earlier at position 1 is now at 0, and a different frame is at 1.
        for (int i = 1; i < adapter.getItemCount(); i++) {
            frames.add(adapter.getItem(i));
        }
        adapter.setItems(frames);
        // The wait covers the new list reaching the adapter; the test does not assume that
        // setItems takes effect at once.
        AlbumTestSupport.waitFor(() -> adapter.getItemCount() == frames.size());

        pick(list, 1);
        BindingViewHolder<?> holder = (BindingViewHolder<?>) list.findViewHolderForAdapterPosition(1);
        // A marked frame's photo view is scaled to 1.2. The check is that the row tapped after the
        // list change is the one marked, not a row found through the old positions.
        assertEquals(1.2f, ((PhotoTitleBinding) holder.binding).photoView.getRoot().getScaleX(), 0.001f);
    }

    @Test
    public void backWithChangesAsksWithThreeButtons() throws Exception {
        List<Image> rows = AlbumTestSupport.savePhotos("to edit");
        ImgEditorActivity activity = open(rows.get(0));
        // With no edit made, back finishes the editor without asking.
        activity.onBackPressed();
        settle();
        assertTrue("no changes: closes at once", activity.isFinishing());

        // A second editor is opened on the same photo; the first one is left finishing.
        activity = open(rows.get(0));
        BottomNavigationView nav = activity.findViewById(R.id.editor_nav);
        nav.setSelectedItemId(R.id.editor_nav_frame);
        settle();
        pick(activity.findViewById(R.id.editor_rv_photo_frame), 1);
        // The first back closes the open panel, the second asks.
        activity.onBackPressed();
        settle();
        activity.onBackPressed();
        settle();
        // The dialog offers positive, neutral and negative buttons. Neutral keeps the editor open,
        // and negative, used below, closes it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertNotNull(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertNotNull(dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertFalse(activity.isFinishing());

        // Back with the changes still present asks again, and its negative button then finishes
        // the editor.
        activity.onBackPressed();
        settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(activity.isFinishing());
    }
}
