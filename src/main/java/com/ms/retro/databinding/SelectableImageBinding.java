/*
 * Binds an Image and two ObservableBooleans to a selectable image item. Setters and observable
 * callbacks only set dirty bits and request a rebind. executeBindings then reads the three
 * variables once, works out the path, alpha, sign string, visibility and checked state for the
 * masks that are hit, and pushes them into the views. Two InverseBindingListeners carry edits the
 * other way: toggling the check box writes checked, and typing in the label writes the image's
 * sign string. Image loading goes through the ImageLoader of the DataBindingComponent.
 */
package com.ms.retro.databinding;

import com.ms.retro.BR;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ms.retro.binding.CheckBoxBindings;
import com.ms.retro.binding.ImageLoader;
import com.ms.retro.binding.ViewBindings;
import com.ms.retro.data.entity.Image;

/**
 * Binding for one image item: six views and three observed fields (image, selected, checked). Each
 * view refresh is gated by the dirty bits listed above dirtyFlags.
 */
public class SelectableImageBinding extends
    SelectableImageBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final SparseIntArray viewIdMap = null;

  public SelectableImageBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills six slots in the order the private constructor reads them; this layout has
    // no includes and no id-only views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
  }

  /**
   * The slot order fixes which view becomes which field: slot 0 is the frame root, slot 5 the
   * check box and slot 4 the label.
   */
  private SelectableImageBinding(DataBindingComponent bindingComponent, android.view.View root,
                            Object[] bindings) {
      // The 3 is the number of observed fields, registered with updateRegistration ids 0 to 2.
      super(bindingComponent, root, 3
      , (com.ms.retro.mvvm.widget.CircleCheckBox) bindings[5]
      , (android.widget.FrameLayout) bindings[0]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.ImageView) bindings[1]
      , (com.ms.retro.mvvm.widget.RatioImageView) bindings[3]
      , (android.widget.TextView) bindings[4]
      );
    // executeBindings loads images through mBindingComponent, so it must be present.
    this.ensureBindingComponentIsNotNull(ImageLoader.class);
    // Each view's tag is cleared once the view is stored in its field. setRootTag then links this
    // binding to the root.
    this.checkBox.setTag(null);
    this.frame.setTag(null);
    this.photoView.setTag(null);
    this.cornerView.setTag(null);
    this.ratioView.setTag(null);
    this.label.setTag(null);
    this.setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }
  // Writes the check box state back into checked
  private InverseBindingListener checkedListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Runs when the check box toggles. If checked is null, the new state is not stored anywhere.
      boolean checkBoxChecked = CheckBoxBindings.isChecked(SelectableImageBinding.this.checkBox);
      ObservableBoolean checked = SelectableImageBinding.this.checked;
      if (checked != null) {
        checked.set(checkBoxChecked);
      }
    }
  };
  /**
   * Writes text typed into the label back to the image through setSignString. It is attached to
   * the label's text watcher in executeBindings, only on a full pass.
   */
  private InverseBindingListener signStringListener = new InverseBindingListener() {
    @Override
    public void onChange() {
        // Inverse of image.signString
        //         is image.setSignString((java.lang.String) callbackArg_0)
        java.lang.String inverseSetImageSignStringAndroidDatabindingAdaptersTextViewBindingSetTextAttrChanged1 = TextViewBindingAdapter.getTextString(SelectableImageBinding.this.label);
        // localize variables for thread safety
        // image != null
        boolean imageJavaLangObjectNull = false;
        // image
        com.ms.retro.data.entity.Image image = null;



        // With no image bound, text typed into the label is dropped.
        image = SelectableImageBinding.this.image;
        imageJavaLangObjectNull = (image) != (null);
        if (imageJavaLangObjectNull) {




            image.setSignString(((java.lang.String) (inverseSetImageSignStringAndroidDatabindingAdaptersTextViewBindingSetTextAttrChanged1)));
        }
    }
  };
  // 0x1 image, 0x2 selected, 0x4 checked, 0x8 image.alpha, 0x10 image.signString, 0x20 all
  private long dirtyFlags = -1;
  @Override
  public void invalidateAll() {
    // Only the 0x20 "all" bit is set. Every mask in executeBindings contains 0x20, so every block
    // runs on the next pass.
    synchronized(this) {
      dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means work is pending; executeBindings clears them all at once.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setImage(Image image) {
    // Registration id 0 must match case 0 in onFieldChange, or changes to the image would be
    // missed.
    updateRegistration(0, image);
    // The field is assigned after registration so the next pass reads the new image. Bit 0x1 lies
    // in masks 0x21, 0x29 and 0x31, so the path, the alpha and the sign string all refresh.
    this.image = image;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  public void setSelected(ObservableBoolean selected) {
    // Slot 1 ties selected to case 1 in onFieldChange. Bit 0x2 reaches only the visibility block
    // under mask 0x22.
    updateRegistration(1, selected);
    this.selected = selected;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(24);
    super.requestRebind();
  }

  @Override
  public void setChecked(ObservableBoolean checked) {
    // Slot 2 ties checked to case 2 in onFieldChange. Bit 0x4 reaches only the checked-state block
    // under mask 0x24.
    updateRegistration(2, checked);
    this.checked = checked;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the updateRegistration id: 0 image, 1 selected, 2 checked. False means no
    // rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeImage((com.ms.retro.data.entity.Image) object, fieldId);
      case 1 :
        return onChangeSelected((ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeChecked((ObservableBoolean) object, fieldId);
    }
    // Any other slot id is ignored, and no rebind is requested.
    return false;
  }
  private boolean onChangeImage(com.ms.retro.data.entity.Image Image, int fieldId) {
    // fieldId 0 means the whole object changed. It sets 0x1, which is part of the path, alpha and
    // sign string masks.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    // image.alpha
    else if (fieldId == 10) {
      // Only the 0x29 block uses alpha, so only photoView's alpha is reapplied.
      synchronized(this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    // image.signString
    else if (fieldId == 33) {
      // Bit 0x10 lies only in mask 0x31, so only the label text is set again.
      synchronized(this) {
          dirtyFlags |= 0x10L;
      }
      return true;
    }
    // Other property ids of the image return false, so no rebind is scheduled for them.
    return false;
  }
  private boolean onChangeSelected(ObservableBoolean Selected, int fieldId) {
    // Only fieldId 0 is handled, which is the id an ObservableBoolean reports when its value
    // changes.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeChecked(ObservableBoolean Checked, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock. Changes that arrive during this pass set
      // fresh bits and cause another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean selectedGet = false;
    java.lang.String imageSignString = null;
    boolean checkedGet = false;
    float imageAlpha = 0f;
    com.ms.retro.data.entity.Image image = null;
    java.lang.String imagePath = null;
    ObservableBoolean selected = null;
    ObservableBoolean checked = null;

    // The variables are read once into locals, so every block in this pass works on the same
    // objects even if a setter runs meanwhile.
    image = this.image;
    selected = this.selected;
    checked = this.checked;

    // 0x39 is image, alpha, signString and all. A null image leaves path null, alpha 0f and sign
    // string null.
    if ((dirtyFlags & 0x39L) != 0) {


        // Example: after setImage only 0x1 is set. Since 0x1 & 0x21, 0x1 & 0x29 and 0x1 & 0x31 are
        // all nonzero, the path, the alpha and the sign string are all read.
        if ((dirtyFlags & 0x21L) != 0) {



                if (image != null) {
                    // read image.path
                    imagePath = image.getPath();
                }
        }
        if ((dirtyFlags & 0x29L) != 0) {



                if (image != null) {
                    // read image.alpha
                    imageAlpha = image.getAlpha();
                }
        }
        if ((dirtyFlags & 0x31L) != 0) {



                if (image != null) {
                    // read image.signString
                    imageSignString = image.getSignString();
                }
        }
    }
    // The check box receives the negation of selected.get(); a null selected passes true.
    if ((dirtyFlags & 0x22L) != 0) {



                if (selected != null) {
                    // read Selected.get()
                    selectedGet = selected.get();
                }

        // read !Selected.get()
        selectedGet = !selectedGet;
    }
    if ((dirtyFlags & 0x24L) != 0) {



                // A null checked leaves the box unchecked.
                if (checked != null) {
                    // read Checked.get()
                    checkedGet = checked.get();
                }
    }
    // The views are updated only after every value has been computed, and selectedGet has already
    // been negated by this point.
    if ((dirtyFlags & 0x22L) != 0) {
        // api target 1

        ViewBindings.setGoneOrVisible(this.checkBox, selectedGet);
    }
    if ((dirtyFlags & 0x24L) != 0) {
        // api target 1

        CheckBoxBindings.setChecked(this.checkBox, checkedGet);
    }
    // Both two-way listeners are attached only on a full pass (0x20), which the constructor
    // triggers through invalidateAll.
    if ((dirtyFlags & 0x20L) != 0) {
        // api target 1

        CheckBoxBindings.setCheckedChangeListener(this.checkBox, null, checkedListener);
        // The label's watcher gets no before, on or after callbacks, only the inverse listener
        // that writes the sign string back.
        TextViewBindingAdapter.setTextWatcher(this.label
            , null, null, null, signStringListener);
    }
    if ((dirtyFlags & 0x29L) != 0) {
        // api target 11
        if (getBuildSdkInt() >= 11) {

            this.photoView.setAlpha(imageAlpha);
        }
    }
    // cornerView gets the path and ratioView the whole image; either may receive null.
    if ((dirtyFlags & 0x21L) != 0) {
        // api target 1

        this.mBindingComponent.getImageLoader().loadUrl(this.cornerView, imagePath);
        // Relies on the component checked in the constructor. This runs on a full pass and
        // whenever the image itself changes, but not on alpha or sign string changes.
        this.mBindingComponent.getImageLoader().loadImage(this.ratioView, image);
    }
    if ((dirtyFlags & 0x31L) != 0) {
        // api target 1

        TextViewBindingAdapter.setText(this.label, imageSignString);
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for the three known variable ids and routes each one through its setter, so
        // registration and dirty bits stay in step. Any other id returns false and changes
        // nothing.
        boolean variableSet = true;
        if (BR.image == variableId) {
            setImage((com.ms.retro.data.entity.Image) variable);
        }
        else if (BR.selected == variableId) {
            setSelected((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.checked == variableId) {
            setChecked((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
