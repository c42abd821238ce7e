/*
 * Binds one filter list item, whose label shows the display name that
 * FilterNames.getFilterDisplayName produces from the current filter's name. setFilter stores the
 * filter, sets bit 0x1 and requests a rebind, and executeBindings then recomputes the label text.
 * The filter object itself is not observed, so a change inside it reaches the label only on a
 * later rebind, such as after setFilter or invalidateAll.
 */
package com.ms.retro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ms.retro.mvvm.common.FilterNames;
import com.orange.lomo.R;

public class ImageFilterItemBindingImpl extends FilterBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the preview image is found by id, in slot 2; slot 0 is the root layout and slot 1
        // is the label, three slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_filter_preview, 2);
    }
    // views
    private final ConstraintLayout rootLayout;

    public ImageFilterItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ImageFilterItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.label.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone still falls in the 0x3 mask, so the first pass after construction
                // sets the label even before any filter is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        
            case 2 :
                setFilter((com.ms.retro.data.entity.ImageFilter) variable);
                break;
            default:
                variableSet = false;
                break;
        }    
        return variableSet;
    }
    @Override
    public void setFilter(com.ms.retro.data.entity.ImageFilter after) {
        this.filter = after;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed here, so there is never a change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ms.retro.data.entity.ImageFilter filter = this.filter;
        java.lang.String filterNameDisplayFilterName = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null filter, the name stays null, and that null is what gets handed to
                // getFilterDisplayName.
                if (filter != null) {
                    // read filter.name
                    filterNameDisplayFilterName = filter.getName();
                }

                filterNameDisplayFilterName = FilterNames.getFilterDisplayName(filterNameDisplayFilterName);
        }
        // Example: after setFilter the flags are 0x1, and 0x1 & 0x3 = 1, so the label is updated;
        // with zero flags this pass changes nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.label, filterNameDisplayFilterName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filter
        flag 1 (0x2L): null
    flag mapping end*/
}
