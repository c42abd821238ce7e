/*
 * Concrete camera-screen binding that finds its views in an inflated layout and tracks pending
 * rebinds with a dirty-flag word. The constructor maps the root into a four-slot array using the
 * id table, hands the slots to the base class, and then marks everything dirty. The binding has no
 * layout variables and no observed fields, so a rebind only clears the flag. hasPendingBindings is
 * therefore true from construction until the first executeBindings.
 */
package com.ms.retro.databinding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.orange.lomo.R;

public class CameraBindingImpl extends CameraBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slot indexes in the array that mapBindings fills. Slot 0 has no entry
        // here and is cast to the FrameLayout passed as cameraFrame.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_camera, 1);
        sViewsWithIds.put(R.id.cv_camera, 2);
        sViewsWithIds.put(R.id.camera_block, 3);
    }

    /**
     * Starts with every bit set, so the binding counts as pending even before invalidateAll runs.
     */
    private long dirtyFlags = -1L;
    public CameraBindingImpl(androidx.databinding.DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CameraBindingImpl(androidx.databinding.DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
      super(dataBindingComponent, root, 0
            , (com.ms.retro.mvvm.widget.CameraCapView) bindings[3]
            , (com.ixnono.magicfilter.widget.MagicCameraView) bindings[2]
            , (com.ms.retro.mvvm.widget.RatioFrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        this.cameraFrame.setTag(null);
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
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
