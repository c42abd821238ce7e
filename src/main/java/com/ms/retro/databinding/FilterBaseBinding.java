/*
 * Abstract binding for a filter item with an image and a label; the filter set by a subclass's
 * setFilter is held in a protected field that getFilter exposes.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ms.retro.data.entity.ImageFilter;

public abstract class FilterBaseBinding extends ViewDataBinding {
    // views

    public final ImageView image;

    public final TextView label;

    // variables
    protected ImageFilter filter;

    protected FilterBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView image, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.label = label;
    }

    public abstract void setFilter(com.ms.retro.data.entity.ImageFilter filter);

    /**
     * Returns null until a subclass assigns filter.
     */
    public ImageFilter getFilter() {
        return filter;
    }
}
