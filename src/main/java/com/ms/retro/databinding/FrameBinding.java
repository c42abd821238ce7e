/*
 * Abstract data binding base that keeps one container view reference for subclasses to supply,
 * with no variables or binding logic of its own.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding exposing the single FrameLayout container of its layout, never null.
 */
public abstract class FrameBinding extends ViewDataBinding {
            @NonNull
            public final FrameLayout container;

            /**
             * The container is stored exactly as passed, after the base class gets the root and
             * field count.
             */
            protected FrameBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container) {
                        super(_bindingComponent, _root, _localFieldCount);
                        this.container = container;
            }
}
