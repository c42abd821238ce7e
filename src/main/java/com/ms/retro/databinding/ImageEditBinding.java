/*
 * Keeps the image-edit layout in step with an Image and an overlay name. Each setter, and each
 * property change of the observed Image, sets a bit in dirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits, and for each mask that matches it reads the
 * path, alpha or sign text and pushes it into the views through the component's ImageLoader and
 * TextViewBindingAdapter. Text typed into signView flows the other way, back into the current
 * image, through signTextListener.
 */
package com.ms.retro.databinding;

import com.ms.retro.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ms.retro.binding.ImageLoader;
import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.widget.SignView;
import com.orange.lomo.R;

public class ImageEditBinding extends ImageEditBaseBinding {

    // bit flags of the bindings still waiting to be executed
    private long dirtyFlags = 0xffffffffffffffffL;
    /**
     * Root view from slot 0 of the mapped views, kept apart from the inherited rootLayout, which
     * is slot 5.
     */
    private final ConstraintLayout rootLayout2;
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots of the bindings array. Slots 5 to 10 are found by id, while slots
        // 0 to 4 are the tagged views whose tags the constructor clears after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_photo, 5);
        sViewsWithIds.put(R.id.ratioFrameLayout, 6);
        sViewsWithIds.put(R.id.gl_left, 7);
        sViewsWithIds.put(R.id.gl_right, 8);
        sViewsWithIds.put(R.id.gl_top, 9);
        sViewsWithIds.put(R.id.gl_bottom, 10);
    }

    public ImageEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings("unchecked")
    private ImageEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[5]
            , (Guideline) bindings[10]
            , (Guideline) bindings[7]
            , (Guideline) bindings[8]
            , (Guideline) bindings[9]
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (FrameLayout) bindings[6]
            , (SignView) bindings[4]
            );
        // executeBindings calls getImageLoader() on mBindingComponent, so a component that
        // supplies an ImageLoader is required before any pass runs.
        ensureBindingComponentIsNotNull(ImageLoader.class);
        this.photoView.setTag(null);
        this.pathView.setTag(null);
        this.frameView.setTag(null);
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.signView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies within every mask used below (0x11, 0x13, 0x15, 0x19, 0x1d), so a full
                // invalidation runs every step.
                dirtyFlags = 0x10L;
        }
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
    public void setImage(@Nullable Image Image) {
        // Registers the image as local field 0 so its property changes reach onFieldChange.
        // Registering another object drops the listener from the previous image, and null leaves
        // nothing observed.
        updateRegistration(0, Image);
        this.mImage = Image;
        synchronized(this) {
            // Bit 0x1 is in the path, alpha, overlay and sign masks (0x11, 0x15, 0x13, 0x19), so a
            // new image refreshes every view but leaves the text watcher alone.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setOverlayName(@Nullable java.lang.String OverlayName) {
        this.mOverlayName = OverlayName;
        synchronized(this) {
            // Bit 0x2 is only in mask 0x13, so a new overlay name reloads frameView and nothing
            // else.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeImage((Image) object, fieldId);
        }
        return false;
    }
    /**
     * Property id 0 marks the whole image as changed (0x1). Ids 10 and 33 set 0x4 and 0x8, which
     * only the alpha mask 0x15 and the sign mask 0x19 contain. Any other id returns false and
     * causes no rebind.
     */
    private boolean onChangeImage(Image Image, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives while the views are
        // being updated sets bits for the next pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Image image = mImage;
        java.lang.String imageSignString = null;
        java.lang.String overlayName = mOverlayName;
        java.lang.String imagePath = null;
        // With a null image these defaults stay, so the views get a null path, alpha 0 and null
        // sign text.
        float imageAlpha = 0f;

        // 0x1d covers every bit that needs an image read (0x1, 0x4, 0x8, 0x10), so 0x2 alone skips
        // it. Example: a change to property 10 leaves only 0x4, which passes 0x1d and 0x15 but not
        // 0x11, 0x13 or 0x19, so only the alpha is read and applied.
        if ((dirtyFlags & 0x1dL) != 0) {



                if ((dirtyFlags & 0x11L) != 0) {

                        if (image != null) {
                            // read image.path
                            imagePath = image.getPath();
                        }
                }
                if ((dirtyFlags & 0x15L) != 0) {

                        if (image != null) {
                            // read image.alpha
                            imageAlpha = image.getAlpha();
                        }
                }
                if ((dirtyFlags & 0x19L) != 0) {

                        if (image != null) {
                            // read image.signString
                            imageSignString = image.getSignString();
                        }
                }
        }
        if ((dirtyFlags & 0x15L) != 0) {
                // View.setAlpha exists from API level 11, so older builds skip the alpha.
                if(getBuildSdkInt() >= 11) {
                    this.photoView.setAlpha(imageAlpha);
                }
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.mBindingComponent.getImageLoader().loadUrl(this.pathView, imagePath);
            // frameView is also the target of the overlay step below, which runs in every pass that
            // runs this one, so the overlay load is issued last.
            this.mBindingComponent.getImageLoader().loadImage(this.frameView, image);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // Runs on an overlay change (0x2), an image change (0x1, whose frame load above would
            // replace the overlay) or a full invalidation. A null name is passed through unchanged.
            this.mBindingComponent.getImageLoader().loadUrl(this.frameView, overlayName);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.signView, imageSignString);
        }
        // Only a full invalidation installs the watcher, so it is attached on the first pass and
        // not again on image changes.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.signView, null, null, null, signTextListener);
        }
    }
    /**
     * Writes edits from signView into whichever image mImage holds at the moment of the edit, so
     * it follows later setImage calls. With no image, the edit is dropped.
     */
    private InverseBindingListener signTextListener = new InverseBindingListener(){

        @Override
        public void onChange() {
            // Inverse of mImage.signString
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(signView);
            // mImage != null
            boolean mImageJavaLangObjectNull = false;
            Image image = mImage;


            mImageJavaLangObjectNull = (image) != (null);
            if (mImageJavaLangObjectNull) {


                image.setSignString(callbackArg_0);
            }
        }
    };

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes a variable by id to its typed setter. An unknown id returns false and changes
        // nothing.
        boolean variableSet = true;
        if (BR.image == variableId) {
            setImage((com.ms.retro.data.entity.Image) variable);
        }
        else if (BR.overlayName == variableId) {
            setOverlayName((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
