/*
 * Exercises the album page of the home through MainActivity: listing saved photos, gradual
 * development, the long-press menu, opening the preview and returning to the camera page. Each
 * test opens the home and moves its pager to the album by posting a LimitBuilder on the default
 * EventBus. Photos are then created through AlbumTestSupport, so their rows pass through the same
 * repository and image model the page reads. Item views are fetched only after forcing a 1080×1920
 * layout, because a RecyclerView binds its view holders during layout. setUp and tearDown bracket
 * each test with the shared data start and stop, and the activity is destroyed before the data is
 * stopped.
 */
package com.ms.retro.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ms.retro.StartApp;
import com.ms.retro.data.DataTestSupport;
import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.activity.MainActivity;
import com.ms.retro.mvvm.activity.PreviewActivity;
import com.ms.retro.mvvm.common.Permissions;
import com.ms.retro.repository.model.LimitBuilder;
import com.ms.retro.viewmodel.MainViewModel;
import com.orange.lomo.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Album page of the home: the photos made through the app's save path, newest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumJobsTest {

    /**
     * The Robolectric application; its shadow grants permissions and records the popup windows
     * shown.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null until openAlbum runs, which is why tearDown checks it before destroying.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Must run before any activity is built, because it resets the settings, utilcode's
        // activity list and the binding component the layouts use.
        AlbumTestSupport.start();
        shadowOf(app).grantPermissions(Permissions.REQUIRED_PERMISSIONS);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Finishes the activity's lifecycle before the data set-up is stopped below.
            controller.pause().stop().destroy();
        }
        DataTestSupport.stop();
    }

    /** Home, then the camera page's thumbnail action: the album page. */
    private MainActivity openAlbum() {
        controller = HomeTest.startHome();
        // PAGE_ALBUM is posted the same way the camera page's thumbnail action does it; idling
        // lets the subscriber switch pages before the activity is returned.
        EventBus.getDefault().post(new LimitBuilder().setLimit(MainFragment.PAGE_ALBUM));
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.album_list);
    }

    /**
     * Without the measure and layout, findViewHolderForAdapterPosition finds no holder and
     * itemView throws a NullPointerException. Positions that do not fit in the 1920-pixel height
     * fail in the same way.
     */
    private static View item(MainActivity activity, int position) {
        RecyclerView list = list(activity);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Long-presses the photo and picks the popup menu entry with that title. */
    private void chooseFromMenu(MainActivity activity, int position, int title) {
        item(activity, position).performLongClick();
        ShadowLooper.idleMainLooper();
        // The long press shows a popup, and the application's shadow keeps the latest one.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // The entries' ListView is searched for, because the popup's content view may wrap it in
        // other groups.
        ListView entries = findList(popup.getContentView());
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            // An entry matches when its toString equals the title's text; the first match is
            // clicked.
            if (app.getString(title).equals(entries.getAdapter().getItem(i).toString())) {
                // No row view is passed; the position and the id are both the index.
                entries.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no menu entry " + app.getString(title));
    }

    /**
     * Depth-first in child order: returns the first ListView found, or null when the tree has
     * none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listsSavedPhotosNewestFirstOrItsEmptyState() throws Exception {
        MainActivity activity = openAlbum();
        View empty = activity.findViewById(R.id.noContentMain);
        assertTrue(empty.isShown());

        // Signs are saved oldest first and returned newest first, so rows.get(1) is "middle", at
        // adapter position 1, which is the position notified here.
        List<Image> rows = AlbumTestSupport.savePhotos("oldest", "middle", "newest");
        rows.get(1).setCompleted(true);
        list(activity).getAdapter().notifyItemChanged(1);
        ShadowLooper.idleMainLooper();

        assertEquals(3, list(activity).getAdapter().getItemCount());
        // The adapter is newest first: "newest" is at 0 and "oldest" at 2.
        assertEquals("newest", ((TextView) item(activity, 0).findViewById(R.id.tv_sign)).getText().toString());
        assertEquals("oldest", ((TextView) item(activity, 2).findViewById(R.id.tv_sign)).getText().toString());
        assertFalse(empty.isShown());
        ImageView developed = item(activity, 1).findViewById(R.id.iv_photo);
        ImageView frame = item(activity, 0).findViewById(R.id.iv_photo_frame);
        // Drawables are loaded asynchronously. The test polls until the developed photo at
        // position 1 and the frame at position 0 both have one, and only then captures the screen.
        AlbumTestSupport.waitFor(() -> developed.getDrawable() != null && frame.getDrawable() != null);
        StartApp.save(activity, "album");
    }

    @Test
    public void photosSavedBeforeTheAlbumHearsOfThemAllShowInOrder() throws Exception {
        MainActivity activity = openAlbum();
        // After this first, loaded photo, two more are saved without running the main looper or
        // waiting on the list. The album must therefore pick up rows written while it was already
        // showing.
        AlbumTestSupport.savePhotos("first");
        AlbumTestSupport.savePhoto("second", 1);
        AlbumTestSupport.savePhoto("third", 2);

        // Newest first: "third" is at 0 and "second" at 1.
        AlbumTestSupport.waitFor(() -> list(activity).getAdapter().getItemCount() == 3);
        assertEquals("third", ((TextView) item(activity, 0).findViewById(R.id.tv_sign)).getText().toString());
        assertEquals("second", ((TextView) item(activity, 1).findViewById(R.id.tv_sign)).getText().toString());
    }

    @Test
    public void photosDevelopOverTimeAndAreStoredOnceDeveloped() throws Exception {
        MainActivity activity = openAlbum();
        List<Image> rows = AlbumTestSupport.savePhotos("developing");
        ShadowLooper.idleMainLooper();
        ImageView mask = item(activity, 0).findViewById(R.id.iv_masking);
        // A fresh photo starts under an almost opaque mask (alpha above 0.9).
        float start = mask.getAlpha();
        assertTrue(start > 0.9f);

        // Advancing the main looper's clock by 45 s must lower the alpha by more than 0.3. A
        // further 50 s, 95 s in all, must leave it at exactly 0 and the row completed.
        ShadowLooper.idleMainLooper(45, TimeUnit.SECONDS);
        assertTrue(mask.getAlpha() < start - 0.3f);

        ShadowLooper.idleMainLooper(50, TimeUnit.SECONDS);
        assertEquals(0f, mask.getAlpha(), 0f);
        assertTrue(rows.get(0).isCompleted());
        // Completion must also be stored: a fresh view model reads the rows until the single row
        // shows as completed.
        DataTestSupport.await(new MainViewModel(app).getImages(),
                stored -> stored.size() == 1 && stored.get(0).isCompleted());
    }

    @Test
    public void longPressMenuSavesAndDeletes() throws Exception {
        MainActivity activity = openAlbum();
        // Newest first, so rows.get(0) is "delete me" and rows.get(1) is "keep".
        List<Image> rows = AlbumTestSupport.savePhotos("keep", "delete me");
        for (Image row : rows) {
            // Both photos are marked developed, so their menus offer save and share.
            row.setCompleted(true);
        }
        ShadowLooper.idleMainLooper();

        chooseFromMenu(activity, 1, R.string.album_save);
        // The export is expected under Pictures/LOMO of external storage, named by the photo
        // file's name with ".jpg" appended.
        File saved = new File(Environment.getExternalStorageDirectory(),
                "Pictures/LOMO/" + new File(rows.get(1).getPath()).getName() + ".jpg");
        AlbumTestSupport.waitFor(saved::exists);
        // The toast appears only after the save finishes, so the test waits for one before
        // comparing its text.
        AlbumTestSupport.waitFor(() -> AlbumTestSupport.latestToastText() != null);
        assertEquals(app.getString(R.string.preview_save_success), AlbumTestSupport.latestToastText());

        // Share goes through the same PhotoManager.shareImage as the preview's share (tested
        // there); here the menu entry is only checked to be offered for a developed photo.
        item(activity, 1).performLongClick();
        ShadowLooper.idleMainLooper();
        ListView entries = findList(shadowOf(app).getLatestPopupWindow().getContentView());
        assertTrue(entries.getAdapter().isEnabled(0));
        // Dismissing this popup keeps it from being mistaken for the one chooseFromMenu opens
        // next.
        shadowOf(app).getLatestPopupWindow().dismiss();

        // The path is taken before the delete, because the row goes away with it.
        File photo = new File(rows.get(0).getPath());
        chooseFromMenu(activity, 0, R.string.menu_album_delete);
        // The adapter drops the item as soon as the menu click is handled; the stored rows and the
        // file are removed later and are polled.
        assertEquals(1, list(activity).getAdapter().getItemCount());
        List<Image> stored = DataTestSupport.await(new MainViewModel(app).getImages(), left -> left.size() == 1);
        assertEquals("keep", stored.get(0).getSignString());
        AlbumTestSupport.waitFor(() -> !photo.exists());
    }

    @Test
    public void tappingAPhotoOpensThePreviewAtThatPhoto() throws Exception {
        MainActivity activity = openAlbum();
        AlbumTestSupport.savePhotos("a", "b", "c");
        ShadowLooper.idleMainLooper();

        item(activity, 1).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        // The adapter index of the tapped photo travels as the "position" extra.
        assertEquals(1, next.getIntExtra("position", -1));
    }

    @Test
    public void takePhotoAndBackReturnToTheCamera() throws Exception {
        MainActivity activity = openAlbum();
        androidx.viewpager.widget.ViewPager pager = HomeTest.homeBinding(activity).pager;
        // openAlbum left the pager on the album page.
        assertEquals(MainFragment.PAGE_ALBUM, pager.getCurrentItem());

        activity.findViewById(R.id.iv_take_photo).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MainFragment.PAGE_CAMERA, pager.getCurrentItem());

        // Back on the album page, a back press must return to the camera page rather than finish
        // the activity.
        EventBus.getDefault().post(new LimitBuilder().setLimit(MainFragment.PAGE_ALBUM));
        ShadowLooper.idleMainLooper();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(MainFragment.PAGE_CAMERA, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
    }
}
