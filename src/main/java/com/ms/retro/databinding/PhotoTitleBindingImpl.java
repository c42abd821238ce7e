/*
 * Concrete title-over-photo binding that includes the photo layout and pushes the title into it as
 * the overlay name. setTitle stores the string, sets bit 0x4 and requests a rebind. invalidateAll
 * sets bit 0x8 and also invalidates the nested binding. executeBindings snapshots and clears the
 * flags and sends the title when bit 0x4 or 0x8 is set. It then runs the nested binding's own
 * pending work in the same pass.
 */
package com.ms.retro.databinding;

import com.ms.retro.BR;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ms.retro.data.entity.Image;
import com.orange.lomo.R;

public class PhotoTitleBindingImpl extends PhotoTitleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two slots: the root ConstraintLayout at 0 and the included view_photo layout at 1. No
        // other view needs an id entry, so the id table is null.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[] {"view_photo"}, new int[] {1}, new int[] {R.layout.view_photo});
        sViewsWithIds = null;
    }
    // views
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;
    public PhotoTitleBindingImpl(androidx.databinding.DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PhotoTitleBindingImpl(androidx.databinding.DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
      // Two local-field slots, matching the photo and image cases in onFieldChange.
      super(dataBindingComponent, root, 2
            , (ImageEditBaseBinding) bindings[1]
            );
        this.rootLayout =  (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the nested photo binding makes this binding pending too.
        if (photoView.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        photoView.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return markPhotoDirty((ImageEditBaseBinding) object, fieldId);
            case 1 :
                return markImageDirty((Image) object, fieldId);
        }
        return false;
    }
    private boolean markPhotoDirty(ImageEditBaseBinding Photo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean markImageDirty(Image Image, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String title = this.title;
        // 0xc is bits 0x4 and 0x8, meaning a title change or a full rebind. A change flagged only
        // 0x1 or 0x2 leaves the overlay name as it is.
        if ((dirtyFlags & 0xcL) != 0) {
            this.photoView.setOverlayName(title);
        }
        // Flushes the nested binding synchronously, so its views are up to date when this pass
        // returns.
        ViewDataBinding.executeBindingsOn(this.photoView);
    }
    @Override
    public void setImage(Image Image) {}
    @Override
    public void setTitle(java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Title is checked before image, and any other id returns false.
        if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else if (BR.image == variableId) {
            setImage((com.ms.retro.data.entity.Image) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
