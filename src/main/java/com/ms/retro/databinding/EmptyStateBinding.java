/*
 * Binds the empty-state layout, whose only variable is the boolean visible. setVisible stores it,
 * marks bit 0x1 and requests a rebind, and executeBindings hands its negation to
 * ViewBindings.setGoneOrVisible on the container.
 */
package com.ms.retro.databinding;

import com.ms.retro.BR;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ms.retro.binding.ViewBindings;
import com.orange.lomo.R;

public class EmptyStateBinding extends BaseEmptyStateBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 0x1 means visible changed, and 0x2 is the full rebind set by invalidateAll.
     */
    private long dirtyFlags = -1L;

    static {
        // Slots: 0 the container root, 1 the icon, 2 the main text; only the container is kept as
        // a field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.noContentIcon, 1);
        sViewsWithIds.put(R.id.noContentMain, 2);
    }

    public EmptyStateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private EmptyStateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[2]);
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
    public void setVisible(boolean Visible) {
        mVisible = Visible;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean visible = this.mVisible;
        boolean notVisible = false;
        // Either bit triggers the update. On the first pass mVisible is still false, so notVisible
        // is true; after setVisible(true), bit 0x1 is set and false is passed.
        if ((dirtyFlags & 0x3L) != 0) {
            notVisible = !visible;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindings.setGoneOrVisible(this.container, notVisible);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.visible == variableId) {
            // A null variable here fails when unboxed to boolean; any id not matched below returns
            // false.
            setVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
