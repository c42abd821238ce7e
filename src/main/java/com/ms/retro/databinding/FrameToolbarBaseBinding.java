/*
 * Base binding that keeps the container and toolbar views a subclass passes in, while
 * ViewDataBinding receives only the component, root and local field count.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the frame container and toolbar. It has no variables.
 */
public abstract class FrameToolbarBaseBinding extends ViewDataBinding {
    // views

    public final FrameLayout container;

    public final Toolbar toolbar;

    /**
     * Both views are stored exactly as passed, so a subclass must cast them from its own mapped
     * bindings first.
     */
    protected FrameToolbarBaseBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container,
            Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }
}
