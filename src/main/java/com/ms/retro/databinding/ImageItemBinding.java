/*
 * Keeps an image list item in step with one Image. setImage and property changes of the observed
 * image set bits in dirtyFlags. executeBindings then reloads the photo from the image path through
 * the component's ImageLoader and refreshes the sign text. Text typed into signText is written
 * back into the current image by signTextListener.
 */
package com.ms.retro.databinding;

import com.ms.retro.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ms.retro.binding.ImageLoader;
import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.widget.RatioImageView;
import com.orange.lomo.R;

public class ImageItemBinding extends ImageItemBaseBinding {

    // bit flags of the bindings still waiting to be executed
    private long dirtyFlags = 0xffffffffffffffffL;
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the frame image is found by id, in slot 3. Slots 0 to 2 are tagged views whose tags
        // the constructor clears.
        sViewsWithIds.put(R.id.iv_photo_frame, 3);
    }

    public ImageItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings("unchecked")
    private ImageItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[0]
            , (ImageView) bindings[1]
            , (RatioImageView) bindings[3]
            , (TextView) bindings[2]
            );
        // The photo load goes through mBindingComponent.getImageLoader(), so the component has to
        // supply one.
        ensureBindingComponentIsNotNull(ImageLoader.class);
        this.frame.setTag(null);
        this.photo.setTag(null);
        this.signText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in masks 0x7, 0x5 and 0x4, so a full invalidation runs the photo load,
                // the text update and the one-time watcher setup.
                dirtyFlags = 0x4L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeImage((Image) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImage(Image Image, int fieldId) {
        // Property id 0 marks the whole image as changed (0x1), and id 33 sets 0x2. Other ids
        // return false and trigger no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so changes arriving during the pass are kept
        // for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String imageSignString = null;
        Image image = mImage;
        java.lang.String imagePath = null;

        // Example: a change to property 33 sets only 0x2. It passes 0x7 but not 0x5, so the path
        // is neither read nor reloaded and only signText is refreshed.
        if ((dirtyFlags & 0x7L) != 0) {



                if ((dirtyFlags & 0x5L) != 0 && image != null) {
                    // read image.path
                    imagePath = image.getPath();
                }
                // Read on any pass that enters this block. A null image leaves the text null.
                if (image != null) {
                    // read image.signString
                    imageSignString = image.getSignString();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.mBindingComponent.getImageLoader().loadUrl(this.photo, imagePath);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.signText, imageSignString);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Installed only on a full invalidation, so the watcher is attached once.
            TextViewBindingAdapter.setTextWatcher(this.signText, null, null, null, signTextListener);
        }
    }
    /**
     * Pushes typed text into the image that mImage holds when the edit happens. If there is no
     * image, the edit is lost.
     */
    private InverseBindingListener signTextListener = new InverseBindingListener(){

        @Override
        public void onChange() {
            // Inverse of mImage.signString
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(signText);
            // mImage != null
            boolean mImageJavaLangObjectNull = false;
            Image image = mImage;


            mImageJavaLangObjectNull = (image) != (null);
            if (mImageJavaLangObjectNull) {


                image.setSignString(callbackArg_0);
            }
        }
    };

    public void setImage(@Nullable Image Image) {
        // Local field 0 now tracks this image. Any previously set image stops reporting changes,
        // and null stops observation.
        updateRegistration(0, Image);
        this.mImage = Image;
        synchronized(this) {
                dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.image);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the image variable is accepted. Other ids return false.
        if (BR.image == variableId) {
            setImage((com.ms.retro.data.entity.Image) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
