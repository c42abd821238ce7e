/*
 * Binds the camera preview layout, which has no variables. The public constructor has mapBindings
 * collect the root and the four views that have ids into one array. The private constructor casts
 * each slot into the CameraPreviewBinding fields. The dirty-flag cycle is minimal: invalidateAll
 * sets one bit and requests a rebind, executeBindings clears that bit, and hasPendingBindings
 * reports whether the clear has happened yet.
 */
package com.ms.retro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ms.retro.mvvm.widget.CameraCapView;
import com.ms.retro.mvvm.widget.RatioFrameLayout;
import com.orange.lomo.R;
import com.ixnono.magicfilter.widget.MagicCameraView;

/**
 * This binding has no variables. It only exposes the camera views, so there is never anything to
 * rebind.
 */
public class CameraPreviewBindingImpl extends CameraPreviewBinding  {

    // bit flags of the bindings still waiting to be executed
    private long dirtyFlags = 0xffffffffffffffffL;
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each layout id to its slot in the bindings array. These numbers must agree with the
     * indexes the private constructor casts, or a view lands in the wrong field.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids take slots 1 to 4 and the root takes slot 0, giving the count of 5 passed
        // to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_camera, 1);
        sViewsWithIds.put(R.id.cv_camera, 2);
        sViewsWithIds.put(R.id.camera_block, 3);
        sViewsWithIds.put(R.id.fl_camera_frame, 4);
    }

    public CameraPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings("unchecked")
    private CameraPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Zero local fields are observed, so onFieldChange never has a change to handle.
        super(bindingComponent, root, 0
            , (CameraCapView) bindings[3]
            , (MagicCameraView) bindings[2]
            , (RatioFrameLayout) bindings[1]
            , (FrameLayout) bindings[4]
            , (FrameLayout) bindings[0]
            );
        // The view's tag is cleared now that the view is held in a field. setRootTag then ties
        // this binding to the root view so the binding can be found from that view.
        this.cameraFrame.setTag(null);
        setRootTag(root);
        // Marks one pending pass, so executeBindings runs at least once after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. It keeps hasPendingBindings true until the first pass
                // runs.
                dirtyFlags = 0x1L;
        }
        // Schedules the pass that ends in executeBindings. Repeated calls before that pass runs
        // only set the same single bit again, so one pass serves them all.
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is applied here. Clearing the flags is enough to end the pending state.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }
}
