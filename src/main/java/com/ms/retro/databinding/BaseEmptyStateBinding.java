/*
 * Declares the abstract empty-state binding: the constructor keeps the container as a public
 * field, and subclasses implement setVisible to store mVisible and schedule the visibility update.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseEmptyStateBinding extends ViewDataBinding {
    // views

    public final LinearLayout container;

    // variables
    protected boolean mVisible;

    protected BaseEmptyStateBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container,
            ImageView noContentIcon, TextView noContentMain) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }

    public abstract void setVisible(boolean visible);
}
