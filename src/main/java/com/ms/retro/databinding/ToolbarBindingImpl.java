/*
 * Binding with no variables for a layout whose root CoordinatorLayout holds a Toolbar and a
 * container FrameLayout. The constructor finds the views by id through sViewsWithIds, passes them
 * to ToolbarBinding, stores this binding on the root and requests one pass. Each pass only clears
 * the dirty flags.
 */
package com.ms.retro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.orange.lomo.R;

public class ToolbarBindingImpl extends ToolbarBinding {

            @Nullable
            private static final ViewDataBinding.IncludedLayouts sIncludes = null;
            @Nullable
            private static final SparseIntArray sViewsWithIds;
            static {
                        sViewsWithIds = new SparseIntArray();
                        // The toolbar goes to slot 1 and the container to slot 2. Slot 0 is the
                        // root, found by its tag.
                        sViewsWithIds.put(R.id.toolbar, 1);
                        sViewsWithIds.put(R.id.container, 2);
            }
            // views
            @NonNull
            private final CoordinatorLayout mboundView0;

            public ToolbarBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
                        // Three slots: the root plus the two views found by id.
                        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
            }

            private ToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                        // Slot 2, the container, comes before slot 1, the toolbar, matching the
                        // ToolbarBinding constructor's parameters. 0 local fields means nothing is
                        // observed.
                        super(bindingComponent, root, 0, (FrameLayout) bindings[2], (Toolbar) bindings[1]);
                        this.mboundView0 = (CoordinatorLayout) bindings[0];
                        // Clears the tag that mapBindings used to find the root.
                        this.mboundView0.setTag(null);
                        // Stores this binding on the root so it can be looked up from that view.
                        setRootTag(root);
                        invalidateAll();
            }

            @Override
            public boolean hasPendingBindings() {
                        synchronized (this) {
                                    return mDirtyFlags != 0;
                        }
            }

            @Override
            public void invalidateAll() {
                        synchronized (this) {
                                    // 0x1L is the only bit invalidateAll sets here.
                                    mDirtyFlags = 0x1L;
                        }
                        requestRebind();
            }

            @Override
            /** @return true if variable is accepted, false if not. */
            public boolean setVariable(int variableId, @Nullable Object variable) {
                        // No variable id is accepted.
                        return false;
            }

            @Override
            protected void executeBindings() {
                        synchronized (this) {
                                    // Clearing the flags is the whole pass, since nothing is bound
                                    // to the views.
                                    mDirtyFlags = 0;
                        }
            }

            @Override
            protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                        // No fields are observed, so this never asks for a rebind.
                        return false;
            }

            // all bits set until the first binding pass
            private long mDirtyFlags = 0xffffffffffffffffL;
}
