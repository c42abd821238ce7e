/*
 * Binds a single image view to a Photo, using the photoView and mPhoto fields inherited from
 * PhotoItemBinding. setPhoto observes the photo in slot 0, change notices map to dirty bits, and
 * executeBindings reloads the image from the photo's path and thumbnail path whenever any bit is
 * set.
 */
package com.ms.retro.databinding;

import com.ms.retro.BR;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.ms.retro.binding.ViewBindings;
import com.ms.retro.data.entity.Photo;

public class PhotoThumbBinding extends PhotoItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 0x1 the photo object, 0x2 field id 8, 0x4 full rebind; 0x7 covers all three.
     */
    private long dirtyFlags = -1L;

    public PhotoThumbBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Null tables mean the one view is found by its tag alone; slot 0 is the root image view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private PhotoThumbBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AppCompatImageView) bindings[0]);
        this.photoView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
        switch (localFieldId) {
            case 0:
                return onChangePhoto((Photo) object, fieldId);
        }
        return false;
    }

    /**
     * Only field ids 0 and 8 mark bits and return true; any other notice leaves the image as it
     * is.
     */
    private boolean onChangePhoto(Photo Photo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 8) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Photo photo = this.mPhoto;
        java.lang.String stringThumbPath = null;
        java.lang.String stringPath = null;
        // Any bit, including field id 8 alone, reloads both paths. With a null photo both stay
        // null and are still passed to loadImageWithThumbnail.
        if ((dirtyFlags & 0x7L) != 0) {
            if (photo != null) {
                stringThumbPath = photo.getThumbPath();
                stringPath = photo.getPath();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindings.loadImageWithThumbnail(this.photoView, stringPath, stringThumbPath);
        }
    }

    public void setPhoto(Photo Photo) {
        // Observing slot 0 routes the photo's later change notices to onFieldChange; passing null
        // stops observing.
        updateRegistration(0, Photo);
        this.mPhoto = Photo;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.photo);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.photo == variableId) {
            setPhoto((com.ms.retro.data.entity.Photo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
