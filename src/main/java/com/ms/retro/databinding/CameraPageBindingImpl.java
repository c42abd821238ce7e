/*
 * Binds the camera page layout to an Image and a presenter through a set of dirty bits. Setters
 * and the image's change callbacks set bits under the binding's lock and ask for a rebind;
 * executeBindings then takes and clears the bits and updates only the views those bits cover.
 * Clicks bypass the bits: each listener leads to onItemClick, which reads the presenter at that
 * moment.
 */
package com.ms.retro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ms.retro.binding.ImageLoader;
import com.ms.retro.listener.PositionClickListener;
import com.orange.lomo.R;

/**
 * Binds the camera page. It loads the image path into the shaped preview, applies the image
 * alpha to the top shape, and routes eight view clicks through one callback to the presenter.
 */
public class CameraPageBindingImpl extends CameraPageBinding implements PositionClickListener.Callback {

    /**
     * No included layouts, so every slot comes from this layout's own tags and ids.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot for views that have an id but no binding tag; mapBindings reads
     * it when filling the slot array.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 11 to 20 are views found by id. Slots 0 to 10 are the tagged views cleared below,
        // so mapBindings is sized 21 to hold both.
        sViewsWithIds.put(R.id.relativeLayout, 11);
        sViewsWithIds.put(R.id.len_container, 12);
        sViewsWithIds.put(R.id.v_bottom_bg, 13);
        sViewsWithIds.put(R.id.gl_bottom, 14);
        sViewsWithIds.put(R.id.iv_line, 15);
        sViewsWithIds.put(R.id.v_new_mask, 16);
        sViewsWithIds.put(R.id.lens_sheet, 17);
        sViewsWithIds.put(R.id.v_sheet_shadow, 18);
        sViewsWithIds.put(R.id.lens_indicator, 19);
        sViewsWithIds.put(R.id.rv_lens_container, 20);
    }
    // listeners
    private final android.view.View.OnClickListener clickListener6;
    /**
     * Each listener is a PositionClickListener made once in the constructor, given this binding as
     * its callback and its own position.
     */
    private final android.view.View.OnClickListener clickListener7;
    private final android.view.View.OnClickListener clickListener4;
    private final android.view.View.OnClickListener clickListener5;
    private final android.view.View.OnClickListener clickListener2;
    private final android.view.View.OnClickListener clickListener3;
    private final android.view.View.OnClickListener clickListener1;
    private final android.view.View.OnClickListener clickListener8;

    /**
     * mapBindings walks the views under root and returns an array of 21 slots that the private
     * constructor unpacks.
     */
    public CameraPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 1 as the local field count: one observable, the image, is watched at local field id
     * 0.
     */
    private CameraPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order. Each cast must match the view at that
        // slot, or construction throws ClassCastException.
        super(bindingComponent, root, 1
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (android.widget.ImageView) bindings[8]
            , (com.ms.retro.mvvm.widget.ShapesImage) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[12]
            , (com.ms.retro.mvvm.widget.CommonTabLayout) bindings[19]
            , (androidx.core.widget.NestedScrollView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[9]
            , (com.ms.retro.mvvm.widget.ShapesImage) bindings[3]
            , (com.ms.retro.mvvm.widget.ShapesImage) bindings[16]
            , (android.view.View) bindings[18]
            );
        // Throws unless the DataBindingComponent provides an ImageLoader, because executeBindings
        // loads the preview through it.
        ensureBindingComponentIsNotNull(ImageLoader.class);
        // These views were found through binding tags; the tags are cleared once the views are
        // held in fields.
        this.rootLayout.setTag(null);
        this.container.setTag(null);
        this.albumButton.setTag(null);
        this.shapedPreview.setTag(null);
        this.doubleExposureButton.setTag(null);
        this.facingButton.setTag(null);
        this.flashButton.setTag(null);
        this.lensButton.setTag(null);
        this.lensSheetButton.setTag(null);
        this.shutterButton.setTag(null);
        this.topShape.setTag(null);
        // Links this binding to its root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        clickListener6 = new PositionClickListener(this, 6);
        // The number given to each listener is its position, matched against the cases in
        // onItemClick.
        clickListener7 = new PositionClickListener(this, 7);
        clickListener4 = new PositionClickListener(this, 4);
        clickListener5 = new PositionClickListener(this, 5);
        clickListener2 = new PositionClickListener(this, 2);
        clickListener3 = new PositionClickListener(this, 3);
        clickListener1 = new PositionClickListener(this, 1);
        clickListener8 = new PositionClickListener(this, 8);
        // Runs after the listeners are assigned, so the first binding pass can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bits are changed only under this lock, the same one executeBindings holds while it
        // copies and clears them.
        synchronized(this) {
                // 0x8 is the full-rebind bit. It is the only bit that attaches the click
                // listeners.
                mDirtyFlags = 0x8L;
        }
        // Schedules a binding pass instead of running executeBindings at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The presenter bit 0x2 counts as pending too, though the pass it waits for changes no
            // view.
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
        
            // 1 is the presenter id and 14 the image id. Any other id returns false.
            case 1 :
                setPresenter((com.ms.retro.binding.ViewClickListener) variable);
                break;
            case 14 :
                // A variable of the wrong type throws ClassCastException here rather than
                // returning false.
                setImage((com.ms.retro.data.entity.Image) variable);
                break;
            default:
                // false tells the caller this layout has no variable with that id.
                variableSet = false;
                break;
        }    
        return variableSet;
    }
    @Override
    public void setImage(com.ms.retro.data.entity.Image after) {
        // Moves the observer to the new image, so its property changes reach onChangeImage.
        updateRegistration(0, after);
        this.image = after;
        synchronized(this) {
            // 0x1 drives both the path reload and the alpha update in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of the binding itself that variable 14 changed; the image's own
        // observers are not involved.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setPresenter(com.ms.retro.binding.ViewClickListener after) {
        // The presenter is read at click time and is not observed. Its bit 0x2 is outside every
        // mask in executeBindings, so setting it rebinds no view.
        this.presenter = after;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Like setImage, this notifies observers of the binding, here for variable 1.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Called when a watched object reports a change; local field 0 is the image registered in
     * setImage, and any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeImage((com.ms.retro.data.entity.Image) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImage(com.ms.retro.data.entity.Image Image, int fieldId) {
        // fieldId 0 means any image property changed. fieldId 10 marks only alpha (0x4), so the
        // path is not reloaded.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true asks the base class to schedule another binding pass.
            return true;
        }
        if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Any other field id returns false, so that change triggers no pass.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen in one locked step, so a change arriving during this pass sets
            // fresh bits and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses one image even if setImage runs
        // meanwhile.
        com.ms.retro.data.entity.Image image = this.image;
        java.lang.String imagePath = null;
        float imageAlpha = 0;

        // 0xd is image, alpha and full; 0x9 is image and full. For example, an alpha change sets
        // 0x4, which passes 0xd but not 0x9, so only the top shape is updated.
        if ((dirtyFlags & 0xdL) != 0) {


                // An alpha-only change leaves imagePath null here, but the loader is not called in
                // that case, so the null is never used.
                if ((dirtyFlags & 0x9L) != 0) {
                    if (image != null) {
                        // read image.path
                        imagePath = image.getPath();
                    }
                }
                // Alpha is read for any bit in 0xd. Without an image it stays 0, which makes the
                // top shape fully transparent.
                if (image != null) {
                    // read image.alpha
                    imageAlpha = image.getAlpha();
                }
        }
        // The constructor's invalidateAll sets this bit, so the listeners are attached on the
        // first pass; they never change, so later passes skip them.
        if ((dirtyFlags & 0x8L) != 0) {
            // The pairing of view and listener here is what fixes each view's position in
            // onItemClick.
            this.container.setOnClickListener(clickListener1);
            this.albumButton.setOnClickListener(clickListener6);
            this.doubleExposureButton.setOnClickListener(clickListener4);
            this.facingButton.setOnClickListener(clickListener3);
            this.flashButton.setOnClickListener(clickListener2);
            this.lensButton.setOnClickListener(clickListener5);
            this.lensSheetButton.setOnClickListener(clickListener8);
            this.shutterButton.setOnClickListener(clickListener7);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Runs only on a new image or a full rebind. A null image passes a null path to the
            // loader.
            this.mBindingComponent.getImageLoader().loadUrl(this.shapedPreview, imagePath);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // View.setAlpha(float) exists from API 11, so older builds skip it.
            if(getBuildSdkInt()>=11)
            {
                this.topShape.setAlpha(imageAlpha);
            }
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        com.ms.retro.binding.ViewClickListener presenter_ = presenter;



        // Every position forwards the clicked view to presenter.onClick, so the presenter tells
        // the buttons apart by the view. With no presenter set, the click is ignored.
        switch(position) {
            // Position 6, the album button.
            case 6: {
                // event binding
                presenterJavaLangObjectNull = (presenter_) != (null);
                if (presenterJavaLangObjectNull) {
                    // call presenter method
                    presenter_.onClick(callbackArg_0);
                }
                break;
            }
            // Position 7, the shutter button.
            case 7: {
                // event binding
                presenterJavaLangObjectNull = (presenter_) != (null);
                if (presenterJavaLangObjectNull) {
                    // call presenter method
                    presenter_.onClick(callbackArg_0);
                }
                break;
            }
            // Position 4, the double exposure button.
            case 4: {
                // event binding
                presenterJavaLangObjectNull = (presenter_) != (null);
                if (presenterJavaLangObjectNull) {
                    // call presenter method
                    presenter_.onClick(callbackArg_0);
                }
                break;
            }
            // Position 5, the lens button.
            case 5: {
                // event binding
                presenterJavaLangObjectNull = (presenter_) != (null);
                if (presenterJavaLangObjectNull) {
                    // call presenter method
                    presenter_.onClick(callbackArg_0);
                }
                break;
            }
            // Position 2, the flash button.
            case 2: {
                // event binding
                presenterJavaLangObjectNull = (presenter_) != (null);
                if (presenterJavaLangObjectNull) {
                    // call presenter method
                    presenter_.onClick(callbackArg_0);
                }
                break;
            }
            // Position 3, the facing button.
            case 3: {
                // event binding
                presenterJavaLangObjectNull = (presenter_) != (null);
                if (presenterJavaLangObjectNull) {
                    // call presenter method
                    presenter_.onClick(callbackArg_0);
                }
                break;
            }
            // Position 1, the container.
            case 1: {
                // event binding
                presenterJavaLangObjectNull = (presenter_) != (null);
                if (presenterJavaLangObjectNull) {
                    // call presenter method
                    presenter_.onClick(callbackArg_0);
                }
                break;
            }
            // Position 8, the lens sheet button.
            case 8: {
                // event binding
                presenterJavaLangObjectNull = (presenter_) != (null);
                if (presenterJavaLangObjectNull) {
                    // call presenter method
                    presenter_.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): image
        flag 1 (0x2L): presenter
        flag 2 (0x4L): image.alpha
        flag 3 (0x8L): null
    flag mapping end*/
}
