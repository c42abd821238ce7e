/*
 * Declares the lens item binding: icon and label views plus the current lens. LensBindingImpl
 * registers a listener on that lens and derives clickability, background and display label from
 * it.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ms.retro.data.entity.Len;

public abstract class LensBinding extends ViewDataBinding {
            @NonNull
            public final ImageView icon;
            @NonNull
            public final TextView label;
            /**
             * Last lens passed to setLens. It is null until set or when cleared, and the subclass
             * reads it during binding.
             */
            protected Len mLens;

            protected LensBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView label) {
                        super(_bindingComponent, _root, _localFieldCount);
                        this.icon = icon;
                        this.label = label;
            }

            /**
             * Implementations store the lens in mLens and request a rebind. A null lens binds as
             * unselected.
             */
            public abstract void setLens(@Nullable Len lens);

            /**
             * Reads the field directly, so it reflects the latest setLens call even before the
             * pending binding pass runs.
             */
            @Nullable
            public Len getLens() {
                        return mLens;
            }
}
