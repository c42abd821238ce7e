/*
 * Binding with no variables for a layout whose root is itself the RecyclerViewPlus. mapBindings is
 * asked for one slot, the root, which is passed to RecyclerBinding. After the constructor's first
 * pass, each pass only clears the dirty flags.
 */
package com.ms.retro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ms.basepack.recyclerview.RecyclerViewPlus;

public class RecyclerBindingImpl extends RecyclerBinding {

            @Nullable
            private static final ViewDataBinding.IncludedLayouts sIncludes = null;
            @Nullable
            private static final SparseIntArray sViewsWithIds;
            static {
                        // There is no id map; the single view is the root, found by its tag.
                        sViewsWithIds = null;
            }

            public RecyclerBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
                        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
            }

            private RecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                        // bindings[0] is the root view cast to RecyclerViewPlus. A local field
                        // count of 0 means nothing is observed.
                        super(bindingComponent, root, 0, (RecyclerViewPlus) bindings[0]);
                        // Clears the mapping tag on the root, which is the recycler itself.
                        this.recyclerView.setTag(null);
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
                                    // 0x8L is the only bit invalidateAll sets here, so any nonzero
                                    // value means a pass is pending.
                                    mDirtyFlags = 0x8L;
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
                                    // There are no views to update, so clearing the flags ends the
                                    // pending state.
                                    mDirtyFlags = 0;
                        }
            }

            @Override
            protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                        return false;
            }

            // all bits set until the first binding pass
            private long mDirtyFlags = 0xffffffffffffffffL;
}
