/*
 * Binds the editor screen layout. It looks up the views, owns the included photo layout, and on
 * each rebind passes the current Image down to photoLayout and then runs photoLayout's own
 * bindings. setImage and change notifications from the observed image set bits in mDirtyFlags and
 * request a rebind. executeBindings takes and clears those bits under the lock and acts only on
 * the ones that are set.
 */
package com.ms.retro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.orange.lomo.R;

public class EditorNavBindingImpl extends EditorNavBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are seven slots in all; the root in slot 0 contains one include, the view_photo
        // layout, whose binding is placed in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] {"view_photo"}, new int[] {1}, new int[] {R.layout.view_photo});
        // These ids fill slots 2 to 6, which the constructor casts into the typed fields, while
        // slot 0 becomes contentLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.editor_nav_content, 2);
        sViewsWithIds.put(R.id.editor_rv_filters, 3);
        sViewsWithIds.put(R.id.editor_rv_photo_frame, 4);
        sViewsWithIds.put(R.id.editor_nav, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
    }

    public EditorNavBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private EditorNavBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches the two observed slots that onFieldChange handles: 0
        // for photoLayout and 1 for image.
        super(bindingComponent, root, 2
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (ImageEditBaseBinding) bindings[1]
            );
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any earlier bits, and 0x4 lies in the 0x6 mask, so the next
                // pass pushes image into photoLayout even when it is null.
                mDirtyFlags = 0x4L;
        }
        photoLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (photoLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        
            case 14 :
                setImage((com.ms.retro.data.entity.Image) variable);
                break;
            default:
                variableSet = false;
                break;
        }    
        return variableSet;
    }
    @Override
    public void setImage(com.ms.retro.data.entity.Image after) {
        // Observes the new image in slot 1, so its change notifications reach onFieldChange as
        // localFieldId 1.
        updateRegistration(1, after);
        this.image = after;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePhotoLayout((ImageEditBaseBinding) object, fieldId);
            case 1 :
                return onChangeImage((com.ms.retro.data.entity.Image) object, fieldId);
        }
        return false;
    }
    private boolean onChangePhotoLayout(ImageEditBaseBinding PhotoLayout, int fieldId) {
        // Only field id 0 counts here. Its bit 0x1 schedules a pass but lies outside the 0x6 mask,
        // so the image is not pushed again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImage(com.ms.retro.data.entity.Image Image, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags together under the lock means any change made during
            // the rest of the pass sets bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ms.retro.data.entity.Image image = this.image;

        // Example: setImage leaves 0x2, and 0x2 & 0x6 = 0x2, so photoLayout receives the image.
        if ((dirtyFlags & 0x6L) != 0) {
                // read photoLayout.image = image
                photoLayout.setImage(image);
        }
        // Runs on every pass, so the included layout also applies its own pending bindings.
        executeBindingsOn(photoLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): photoLayout
        flag 1 (0x2L): image
        flag 2 (0x4L): null
    flag mapping end*/
}
