/*
 * Inflates the app's data-binding layouts through DataBindingUtil with an ImageLoaderBinding
 * component, checking that each gives the expected binding class with every final view and
 * included-binding field set. Further tests drive single bindings: a thumbnail loaded from
 * Firebase Storage, comment text following its body, an image path and alpha reaching two views, a
 * frame overlay surviving an image change, and a two-way checkbox. setUp initialises the app-wide
 * helpers and the Facebook SDK before any inflation. layout gives a root a width so image loads
 * start, and waitFor spins the main looper while they finish.
 */
package com.ms.retro.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.Utils;
import com.facebook.FacebookSdk;
import com.ms.basepack.AppContext;
import com.ms.retro.databinding.ImageEditBinding;
import com.ms.retro.databinding.SelectableImageBinding;
import com.ms.retro.databinding.PhotoThumbBinding;
import com.ms.retro.databinding.SimpleCommentBindingImpl;
import com.ms.retro.data.entity.Comment;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.entity.Photo;
import com.google.firebase.storage.FirebaseStorage;
import com.orange.lomo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BindingLayoutsTest {

    /** Each mapped layout with the binding class DataBinderMapper gives it. */
    private static final Object[][] LAYOUTS = {
            {R.layout.activity_feedback, "ToolbarBindingImpl"},
            {R.layout.activity_main, "SimpleFrameBinding"},
            {R.layout.activity_preview, "EmptyFrameBinding"},
            {R.layout.activity_social, "PlaceholderFrameBinding"},
            {R.layout.empty_state, "EmptyStateBinding"},
            {R.layout.fragment_album, "AlbumListBinding"},
            {R.layout.fragment_base_toolbar, "ToolbarLayoutBindingImpl"},
            {R.layout.fragment_camera_v2, "CameraPageBindingImpl"},
            {R.layout.fragment_comment_dialog, "CommentReplyBindingImpl"},
            {R.layout.fragment_dialog_login, "LoginBindingImpl"},
            {R.layout.fragment_dialog_rating, "RatingBindingImpl"},
            {R.layout.fragment_main, "PagerBinding"},
            {R.layout.fragment_page, "ViewPagerBinding"},
            {R.layout.fragment_preview_img, "BannerBindingImpl"},
            {R.layout.fragment_social, "RecyclerBindingImpl"},
            {R.layout.fragment_social_compose, "ComposeContentBinding"},
            {R.layout.fragment_survey, "SurveyBinding"},
            {R.layout.fragment_thanks_list, "ThanksBinding"},
            {R.layout.img_editor_activity, "FrameBaseBindingImpl"},
            {R.layout.img_editor_filter_item, "ImageFilterItemBindingImpl"},
            {R.layout.img_editor_fragment, "EditorNavBindingImpl"},
            {R.layout.img_editor_fragment_nav_content, "EditorBindingImpl"},
            {R.layout.img_editor_frame_item, "PhotoTitleBindingImpl"},
            {R.layout.item_comment_simple, "SimpleCommentBindingImpl"},
            {R.layout.item_fish_eye_image, "ImageItemBinding"},
            {R.layout.item_image, "SelectableImageBinding"},
            {R.layout.item_lens_sheet, "LensBindingImpl"},
            {R.layout.item_social_list, "PostItemBinding"},
            {R.layout.item_social_network_state, "ErrorRetryLayoutBinding"},
            {R.layout.item_social_photo, "PhotoThumbBinding"},
            {R.layout.item_split_line, "TextBinding"},
            {R.layout.item_survey_comment, "CommentItemBinding"},
            {R.layout.item_survey_multiple_choice, "SurveyItemBindingImpl"},
            {R.layout.item_thanks_list, "ThanksUserItemBindingImpl"},
            {R.layout.nav_header_main, "ProfileBindingImpl"},
            {R.layout.page_lens_fish_eye, "CameraBindingImpl"},
            {R.layout.page_lens_lomo, "CameraPreviewBindingImpl"},
            {R.layout.view_photo, "ImageEditBinding"},
            {R.layout.view_preview_item, "ShakeTipsBinding"},
    };

    private Context context;
    private LayoutInflater inflater;
    /**
     * Every inflation receives it as the DataBindingComponent, so binding adapters that need it
     * get this instance.
     */
    private ImageLoaderBinding component;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Utils.init(RuntimeEnvironment.getApplication());
        // The login dialog's LoginButton needs the Facebook SDK the app starts.
        FacebookSdk.setApplicationId("1234567890");
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        // Themed with AppTheme so views that read the app's theme attributes can inflate.
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        inflater = LayoutInflater.from(context);
        component = new ImageLoaderBinding(context);
    }

    private <T extends ViewDataBinding> T inflate(int layoutId) {
        // A throwaway FrameLayout parent with attach set to false lets layout parameters resolve
        // without adding the view to anything.
        return DataBindingUtil.inflate(inflater, layoutId, new FrameLayout(context), false, component);
    }

    @Test
    public void everyMappedLayoutInflatesToItsBindingWithItsViews() throws Exception {
        for (Object[] entry : LAYOUTS) {
            ViewDataBinding binding = inflate((Integer) entry[0]);
            String name = context.getResources().getResourceEntryName((Integer) entry[0]);
            assertNotNull(name, binding);
            assertEquals(name, entry[1], binding.getClass().getSimpleName());
            // A tag still on the root would show the binding left its layout tag in place.
            assertTrue(name, binding.getRoot().getTag() == null);
            // Walks from the concrete binding up to ViewDataBinding, so fields declared in the
            // generated base class and in its Impl subclass are both checked.
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    boolean viewOrInclude = View.class.isAssignableFrom(field.getType())
                            || ViewDataBinding.class.isAssignableFrom(field.getType());
                    // Only final, non-static View or binding fields are checked, as those are the
                    // views and includes the binding must have found in the layout.
                    if (viewOrInclude && Modifier.isFinal(field.getModifiers())
                            && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        assertNotNull(name + "." + field.getName(), field.get(binding));
                    }
                }
            }
        }
    }

    private void layout(View root) {
        // Glide loads once the target view has a size.
        root.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 20 ms, about two seconds, idling the main looper each round so
        // results posted by background loads are delivered; it returns quietly on timeout, which
        // is why callers assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void socialPhotoLoadsFromStorageThroughTheAppGlideModule() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40 by 30 PNG is uploaded under "u1/photo/p1", the same key later set as the Photo's
        // path, so the image can only come from storage.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        FirebaseStorage.getInstance().getReference().child("u1/photo/p1")
                .putStream(new ByteArrayInputStream(png.toByteArray()));
        PhotoThumbBinding binding = inflate(R.layout.item_social_photo);
        layout(binding.getRoot());
        Photo photo = new Photo();
        photo.setPath("u1/photo/p1");
        binding.setPhoto(photo);
        binding.executePendingBindings();
        waitFor(() -> binding.photoView.getDrawable() instanceof BitmapDrawable);
        assertTrue(binding.photoView.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void commentBodyChangeShowsInItsText() {
        SimpleCommentBindingImpl binding = inflate(R.layout.item_comment_simple);
        Comment comment = new Comment();
        comment.setBody("first");
        binding.setComment(comment);
        binding.executePendingBindings();
        assertEquals("first", binding.titleView.getText().toString());

        // Only the body changes, with no new setComment, so the text updating shows the Comment
        // notifies the binding of the change.
        comment.setBody("second");
        binding.executePendingBindings();
        assertEquals("second", binding.titleView.getText().toString());
    }

    @Test
    public void imagePathLoadsIntoThePhotoAndAlphaReachesTheMask() throws Exception {
        File file = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageEditBinding binding = inflate(R.layout.view_photo);
        layout(binding.getRoot());
        Image image = new Image();
        image.setPath(file.getAbsolutePath());
        binding.setImage(image);
        binding.executePendingBindings();
        waitFor(() -> binding.pathView.getDrawable() != null);
        assertNotNull(binding.pathView.getDrawable());

        // The alpha is checked on photoView while the file went to pathView, so the two properties
        // drive different views.
        image.setAlpha(0.25f);
        binding.executePendingBindings();
        assertEquals(0.25f, binding.photoView.getAlpha(), 0.001f);
    }

    /** A frame item's overlay stays on the frame layer when the image set on it changes. */
    @Test
    public void overlayStaysOnTheFrameWhenTheImageChanges() throws Exception {
        File file = new File(context.getCacheDir(), "overlay.png");
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageEditBinding binding = inflate(R.layout.view_photo);
        layout(binding.getRoot());
        // The overlay is set first and the image afterwards; a red pixel at (0, 0) proves
        // frameView still shows this file and not some other drawable.
        binding.setOverlayName(file.getAbsolutePath());
        binding.executePendingBindings();
        binding.setImage(new Image());
        binding.executePendingBindings();
        java.util.function.BooleanSupplier showsOverlay = () -> binding.frameView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) binding.frameView.getDrawable()).getBitmap().getPixel(0, 0) == Color.RED;
        waitFor(showsOverlay);
        assertTrue(showsOverlay.getAsBoolean());
    }

    @Test
    public void checkBoxFollowsCheckedBothWays() {
        SelectableImageBinding binding = inflate(R.layout.item_image);
        ObservableBoolean checked = new ObservableBoolean(false);
        // selected true makes the box visible, checked drives its state one way, and the click
        // must write false back into checked the other way.
        binding.setSelected(new ObservableBoolean(true));
        binding.setChecked(checked);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.checkBox.getVisibility());
        assertFalse(binding.checkBox.isChecked());

        checked.set(true);
        binding.executePendingBindings();
        assertTrue(binding.checkBox.isChecked());

        binding.checkBox.performClick();
        assertFalse(checked.get());
    }
}
