/*
 * Immutable pair of an Image and the View it belongs to, so both can be passed along together.
 * Neither reference is checked for null.
 */
package com.ms.retro.repository.model;

import android.view.View;

import com.ms.retro.data.entity.Image;

/**
 * Pairs an {@link Image} with a view
 */
public class ImageViewTarget {
    private final Image image;
    private final View view;

    public ImageViewTarget(Image image, View v) {
        this.image = image;
        this.view = v;
    }

    public Image getImage() {
        return image;
    }

    public View getView() {
        return view;
    }
}
