/*
 * Concrete editor-screen binding that includes the photo layout as a nested binding and passes the
 * bound Image down to it. setImage registers the image for observation, stores it, sets bit 0x2
 * and requests a rebind. executeBindings then snapshots and clears the flags. If bit 0x2 or the
 * full-rebind bit 0x4 is set, it forwards the image to the nested binding, and it always runs the
 * nested binding's own pending work last. Both the pending check and invalidation cover the nested
 * binding as well as this one.
 */
package com.ms.retro.databinding;

import com.ms.retro.BR;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ms.retro.data.entity.Image;
import com.orange.lomo.R;

public class EditorBindingImpl extends EditorBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: the root at 0, the included view_photo layout at 1, and five views with ids
        // at 2 through 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] {"view_photo"}, new int[] {1}, new int[] {R.layout.view_photo});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.editor_nav_content, 2);
        sViewsWithIds.put(R.id.editor_rv_filters, 3);
        sViewsWithIds.put(R.id.editor_rv_photo_frame, 4);
        sViewsWithIds.put(R.id.editor_nav, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
    }

    private long dirtyFlags = -1L;
    public EditorBindingImpl(androidx.databinding.DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private EditorBindingImpl(androidx.databinding.DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
      // Two local-field slots: 0 for the nested photo binding and 1 for the observed Image.
      super(dataBindingComponent, root, 2
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (ImageEditBaseBinding) bindings[1]
            );
        this.editorRoot.setTag(null);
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
        // A pending rebind in the nested photo binding counts too, so anyone waiting on this
        // binding also waits for that one.
        if (viewPhoto.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        // Invalidating the nested binding as well makes a full rebind refresh every view,
        // including those inside the included layout.
        viewPhoto.invalidateAll();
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
        Image image = this.image;
        // 0x6 covers bit 0x2 (image changed) and bit 0x4 (full rebind). A photo-field change alone
        // (0x1) does not re-send the image.
        if ((dirtyFlags & 0x6L) != 0) {
            viewPhoto.setImage(image);
        }
        // Runs the nested binding's bindings now, in the same pass, after it may have just
        // received the new image.
        ViewDataBinding.executeBindingsOn(viewPhoto);
    }

    public void setImage(Image Image) {
        // Moves the observation in slot 1 to the new image, so later field changes on it reach
        // markImageDirty.
        updateRegistration(1, Image);
        this.image = Image;
        synchronized(this) {
                dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.image);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.image == variableId) {
            setImage((com.ms.retro.data.entity.Image) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
