/*
 * Abstract binding that exposes the layout's Toolbar, which the implementation passes in after
 * finding it.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {
            @NonNull
            public final Toolbar toolbar;

            /**
             * The implementation passes the container first and the toolbar second, so this
             * parameter order must stay in step with that call.
             */
            protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, Toolbar toolbar) {
                        super(_bindingComponent, _root, _localFieldCount);
                        this.toolbar = toolbar;
            }
}
