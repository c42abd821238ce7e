/*
 * Static binding adapters for views. They set visibility from booleans, load a Firebase Storage
 * image with an optional thumbnail, format a timestamp and set a checked image state.
 */
package com.ms.retro.binding;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.ms.basepack.ui.StringUtils;
import com.ms.retro.view.RetroGlideHelper;
import com.ms.retro.view.RetroRequestBuilder;
import com.orange.lomo.R;

import java.text.SimpleDateFormat;

public class ViewBindings {
    /**
     * Image-state sets passed to setImageState. The empty array holds no state, so a state-list
     * drawable shows its default item.
     */
    private static final int[] checkedState = {android.R.attr.state_checked};
    private static final int[] uncheckedState = {};

    public static void setGoneOrVisible(View view, boolean isGone) {
        view.setVisibility(isGone ? View.GONE : View.VISIBLE);
    }

    public static void setInvisibleOrVisible(View view, boolean isInvisible) {
        view.setVisibility(isInvisible ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Both URLs are paths under the Firebase Storage root. An empty photoUrl loads nothing. A null
     * thumbUrl leaves the thumbnail builder null, so only the photo request runs. The thumbnail
     * loads at NORMAL priority and the full photo at LOW, with the bg_color drawable as
     * placeholder.
     */
    public static void loadImageWithThumbnail(ImageView view, String photoUrl, String thumbUrl) {
        if (StringUtils.isEmpty(photoUrl))
            return;

        RetroRequestBuilder<Drawable> thumbnailRequest = null;
        if (thumbUrl != null) {
            StorageReference thumbRef = FirebaseStorage.getInstance()
                    .getReference()
                    .child(thumbUrl);

            thumbnailRequest = RetroGlideHelper.with(view)
                    .loadObject(thumbRef)
                    .priority(Priority.NORMAL);
        }

        StorageReference photoRef = FirebaseStorage.getInstance()
                .getReference()
                .child(photoUrl);

        Context context = view.getContext();

        RetroGlideHelper.with(context)
                .loadObject(photoRef)
                .thumbnailBuilder(thumbnailRequest)
                .priority(Priority.LOW)
                .placeholder(new ColorDrawable(context.getResources().getColor(R.color.bg_color)))
                .into(view);
    }

    public static void setFormattedTime(TextView textView, Long time) {
        if (time == null)
            return;

        // The pattern gives month, day, a literal space, then 24-hour time, in the default locale
        // and time zone; for example 3 July at 14:05 prints as 07-03 14:05. format accepts the
        // Long as a Number and reads it as epoch milliseconds.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd' 'HH:mm");
        textView.setText(formatter.format(time));
    }

    /**
     * The second argument merges the given state with the view's own drawable state instead of
     * replacing it.
     */
    public static void setCheckedState(ImageView view, boolean isChecked) {
        view.setImageState(isChecked ? checkedState : uncheckedState, true);
    }
}
