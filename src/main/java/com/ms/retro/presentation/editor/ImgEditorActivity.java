/*
 * Entry screen for editing one image. start packs the image into the launching intent, and
 * onCreate reads it back and hosts an EditorFragment in the container. A launch without an image
 * is logged and the activity finishes at once. An EditorFragment that already exists, as after
 * re-creation, is reused instead of being built again from the intent's image.
 */
package com.ms.retro.presentation.editor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ms.basepack.logging.TaggedLogger;
import com.ms.retro.SupportActivity;
import com.ms.retro.databinding.FrameBaseBinding;
import com.ms.retro.data.entity.Image;
import com.orange.lomo.R;

public class ImgEditorActivity extends SupportActivity<FrameBaseBinding, ImageEditViewModel> {

    @Override
    protected Class<ImageEditViewModel> getViewModelClass() {
        return ImageEditViewModel.class;
    }

    public static void start(Context context, Image image) {
        Intent intent = new Intent(context, ImgEditorActivity.class);
        // The key must match the one read in onCreate. The image travels as a Parcelable extra.
        intent.putExtra("args_image", image);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Image image = getIntent().getParcelableExtra("args_image");
        if (image == null) {
            TaggedLogger.logWarning("ImgEditorActivity", "Image is null, activity closed");
            finish();
            // Returning here stops setup, so no fragment is created for a finishing activity.
            return;
        }

        EditorFragment editorFragment = findFragment(EditorFragment.class);
        if (editorFragment == null) {
            editorFragment = EditorFragment.newInstance(image);
        }
        loadRootFragment(R.id.container, editorFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.img_editor_activity;
    }
}
