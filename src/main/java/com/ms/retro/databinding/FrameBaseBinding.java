/*
 * Base binding that keeps the frame container handed in by a subclass constructor and passes the
 * component, root and local field count straight to ViewDataBinding.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Exposes the frame container. It has no variables.
 */
public abstract class FrameBaseBinding extends ViewDataBinding {
    // views

    public final FrameLayout container;

    protected FrameBaseBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }
}
