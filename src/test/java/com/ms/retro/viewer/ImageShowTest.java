/*
 * Opens ImageShowActivity with image paths, a start position and thumbnail bounds, then checks
 * full-screen paging, the enter animation and drag-to-dismiss; a second test opens it with no
 * extras and presses back. The bounds come from the private bean's parcel CREATOR, reached by
 * reflection, so the order of ints written must match the order that CREATOR reads them.
 */
package com.ms.retro.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.ms.retro.mvvm.activity.ImageShowActivity;
import com.wc.dragphoto.widget.DragPhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ImageShowTest {

    /**
     * The thumbnails' screen bounds as the activity reads them back from its extras; ImageBean is
     * private, so each is made through its Parcelable CREATOR (top, left, width, height).
     */
    private static ArrayList<Parcelable> bounds(int count) throws Exception {
        // getField finds the CREATOR because Parcelable requires it to be public and static.
        Field field = Class.forName(ImageShowActivity.class.getName() + "$ImageBean").getField("CREATOR");
        field.setAccessible(true);
        Parcelable.Creator<?> creator = (Parcelable.Creator<?>) field.get(null);
        ArrayList<Parcelable> beans = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Parcel parcel = Parcel.obtain();
            // For i = 1 this writes top 200, left 340, width 270 and height 270; each left edge is
            // 300 past the one before.
            parcel.writeInt(200);
            parcel.writeInt(40 + i * 300);
            parcel.writeInt(270);
            parcel.writeInt(270);
            // Rewinds so createFromParcel reads from the first int.
            parcel.setDataPosition(0);
            beans.add((Parcelable) creator.createFromParcel(parcel));
            parcel.recycle();
        }
        return beans;
    }

    private static void touch(DragPhotoView view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x stays at 300 and only y changes, so the gesture is purely vertical.
        MotionEvent event = MotionEvent.obtain(now, now, action, 300, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void imagesShowFullScreenAtThePositionAndADragDownDismisses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShowActivity.class)
                .putExtra("image_urls", new String[]{"posts/p1/0.jpg", "posts/p1/1.jpg", "posts/p1/2.jpg"})
                .putExtra("current_position", 1)
                .putParcelableArrayListExtra("image_beans", bounds(3));
        ImageShowActivity activity = Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get();
        // One second of main-looper time lets the enter animation and the first image load run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        DragPhotoView shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge matches the pager's scroll offset is the one on screen,
            // here position 1.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                shown = (DragPhotoView) pager.getChildAt(i);
            }
        }
        // The load has set the placeholder while the photo comes from storage.
        assertNotNull(shown.getDrawable());
        // The enter animation has grown the page back to full size.
        assertEquals(1f, shown.getScaleX(), 0.001f);

        touch(shown, MotionEvent.ACTION_DOWN, 400);
        // A 300-pixel drag downward, from 400 to 700.
        touch(shown, MotionEvent.ACTION_MOVE, 700);
        // Dragging brings the status bar back.
        assertFalse((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        touch(shown, MotionEvent.ACTION_MOVE, 1100);
        // Released 700 pixels below the start; the next idled second runs the exit, after which
        // the activity is finishing.
        touch(shown, MotionEvent.ACTION_UP, 1100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithNoImagesFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShowActivity.class);
        ImageShowActivity activity = Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get();
        // With no extras there are no images, and back still finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
