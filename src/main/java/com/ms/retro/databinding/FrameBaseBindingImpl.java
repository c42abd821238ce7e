/*
 * Binds a layout whose only bound view is the root FrameLayout, exposed as container. Construction
 * maps that one view, clears its tag, ties the binding to the root and calls invalidateAll. The
 * executeBindings pass that follows only resets the dirty bit, and that bit is what
 * hasPendingBindings checks.
 */
package com.ms.retro.databinding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Has no variables. Binding only clears the dirty flag.
 */
public class FrameBaseBindingImpl extends FrameBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1 so every bit reads as pending until the constructor's invalidateAll narrows the
     * flags to 0x1.
     */
    private long dirtyFlags = -1L;

    public FrameBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // A single slot: slot 0 is the frame container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FrameBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0, (FrameLayout) bindings[0]);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this class uses.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the field under the lock makes hasPendingBindings return false once this pass
        // has run. The layout has no expressions, so nothing else is applied.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }
}
