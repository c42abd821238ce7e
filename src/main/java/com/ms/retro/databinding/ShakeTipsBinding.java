/*
 * Binds an Image and a click listener onto a card layout whose left panel includes a photo-editing
 * layout. Setters and observable change callbacks set bits in dirtyFlags under a lock and request
 * a rebind. executeBindings later takes and clears those bits and updates only the views whose
 * inputs changed. The image's alpha and completed state decide the visibility of the photo view,
 * the frame view and the right panel. The same image is handed down to the included binding, which
 * is flushed at the end of every pass.
 */
package com.ms.retro.databinding;

import com.ms.retro.BR;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ms.retro.data.entity.Image;
import com.orange.lomo.R;

public class ShakeTipsBinding extends
    ImageCardBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  static {
    includedLayouts = new ViewDataBinding.IncludedLayouts(7);
    // Index 1 (the left panel) holds an include of view_photo, whose binding lands in slot 5 of
    // the seven-slot bindings array.
    includedLayouts.setIncludes(1,
        new String[] {"view_photo"},
        new int[] {5},
        new int[] {R.layout.view_photo});
  }
  private static final SparseIntArray viewIdMap;
  static {
    viewIdMap = new SparseIntArray();
    // The shake-tips text view carries no binding tag, so it is found by its id and stored in slot
    // 6.
    viewIdMap.put(R.id.tv_shake_tips, 6);
  }
  private OnClickListenerImpl clickHandler;
  // views
  private final android.widget.LinearLayout leftPanel;
  private final android.widget.LinearLayout rightPanel;

  public ShakeTipsBinding(DataBindingComponent bindingComponent,
                          View root) {
    // mapBindings walks the view tree once and fills a seven-entry array: slots 0 to 4 hold views,
    // slot 5 the included binding and slot 6 the tips text.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
  }

  private ShakeTipsBinding(DataBindingComponent bindingComponent, android.view.View root,
                           Object[] bindings) {
      // The 2 is the number of observed local fields, matching ids 0 (the image) and 1 (the
      // included binding) handled in onFieldChange.
      super(bindingComponent, root, 2
      , (android.widget.ImageView) bindings[3]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.FrameLayout) bindings[0]
      , (android.widget.TextView) bindings[6]
      , (ImageEditBaseBinding) bindings[5]
      );
    // Clearing the tags removes the binding markers that mapBindings used to locate these views.
    this.photoView.setTag(null);
    this.frameView.setTag(null);
    this.leftPanel = (android.widget.LinearLayout) bindings[1];
    this.leftPanel.setTag(null);
    this.rightPanel = (android.widget.LinearLayout) bindings[4];
    this.rightPanel.setTag(null);
    this.frame.setTag(null);
    this.setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }
  // 0x1 image, 0x2 imageEdit, 0x4 clickListener, 0x8 image.alpha, 0x10 image.completed, 0x20 all
  private long dirtyFlags = -1;
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Setting only 0x20 is enough, because 0x20 is part of every mask that guards a view update
      // in executeBindings.
      dirtyFlags = 0x20L;
    }
    // The included binding keeps its own flags, so it must be invalidated separately.
    this.imageEdit.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included layout counts as pending here, since executeBindings flushes
    // it.
    if (this.imageEdit.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setImage(Image image) {
    // Registers the image under local id 0 so that its property changes reach onFieldChange; a new
    // image replaces the old registration.
    updateRegistration(0, image);
    this.image = image;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  public void setClickListener(View.OnClickListener clickListener) {
    // The listener is only stored, not observed; the 0x4 bit makes the next pass rewrap it and
    // reattach it to both views.
    this.clickListener = clickListener;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local id 0 is the image and id 1 the included binding; returning true tells the framework
    // that a rebind is needed.
    switch (localFieldId) {
      case 0 :
        return onChangeImage((com.ms.retro.data.entity.Image) object, fieldId);
      case 1 :
        return onChangeIncludedState((ImageEditBaseBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeImage(com.ms.retro.data.entity.Image Image, int fieldId) {
    // fieldId 0 reports a change of the whole object, so it is treated like a newly set image.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    // image.alpha
    else if (fieldId == 10) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    // image.completed
    else if (fieldId == 23) {
      synchronized(this) {
          dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeIncludedState(ImageEditBaseBinding IncludedState, int fieldId) {
    // This only marks 0x2, which no view mask tests; the unconditional executeBindingsOn call at
    // the end of executeBindings carries the change through.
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
      // Taking and clearing the flags together under the lock means a change that arrives while
      // views update sets fresh bits and triggers another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean imageCompleted = false;
    boolean imageNotCompleted = false;
    float imageAlpha = 0f;
    com.ms.retro.data.entity.Image image = null;
    ShakeTipsBinding.OnClickListenerImpl androidViewViewOnClickListenerCclickListenerAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener clickListener = null;
    boolean imageAlphaFloat00 = false;
    boolean imageAlphaFloat0 = false;
    boolean imageAlphaFloat0OrNotCompleted = false;

    image = this.image;
    clickListener = this.clickListener;

    // 0x39 covers a new image, an alpha change, a completed change or a full refresh, and any of
    // these recomputes visibility.
    if ((dirtyFlags & 0x39L) != 0) {


        if (image != null) {
            // read image.alpha
            imageAlpha = image.getAlpha();
        }


        // read image.alpha == 0f
        imageAlphaFloat00 = (dirtyFlags & 0x29L) != 0 && (imageAlpha) == (0f);


        // read image.alpha != 0f
        imageAlphaFloat0 = (imageAlpha) != (0f);
        // Setting 0x40 when alpha is 0 is what makes the block below read completed. With alpha
        // 0.5 only 0x80 is set and completed is never read. A null image leaves alpha at 0, sets
        // 0x40 and keeps completed false.
        if((dirtyFlags & 0x39L) != 0) {
                if(imageAlphaFloat0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
        }
    }
    if ((dirtyFlags & 0x24L) != 0) {



        if(clickListener == null) {
            // is clickListener == null
            androidViewViewOnClickListenerCclickListenerAndroidViewViewOnClickListener = (ShakeTipsBinding.OnClickListenerImpl) null;
        }
        else {
            // is clickListener == null
            // clickListener.new OnClickListenerImpl()
            androidViewViewOnClickListenerCclickListenerAndroidViewViewOnClickListener = (clickHandler == null) ? (clickHandler = new OnClickListenerImpl()) : clickHandler;
            // clickListener.new OnClickListenerImpl().setValue(clickListener)
            androidViewViewOnClickListenerCclickListenerAndroidViewViewOnClickListener = androidViewViewOnClickListenerCclickListenerAndroidViewViewOnClickListener.withListener(clickListener);
        }
    }
    if ((dirtyFlags & 0x40L) != 0) {


        if (image != null) {
            // read image.completed
            imageCompleted = image.isCompleted();
        }

        // read !image.completed
        imageNotCompleted = !imageCompleted;
    }
    // Invisible when alpha != 0 or not completed. For example, alpha 0.5 gives true, while alpha 0
    // with completed gives false.
    if ((dirtyFlags & 0x39L) != 0) {

        // image.alpha != 0f ? true : !image.completed
        imageAlphaFloat0OrNotCompleted = ((imageAlphaFloat0) ? (true) : (imageNotCompleted));
    }
    if ((dirtyFlags & 0x24L) != 0) {
        // api target 1

        this.photoView.setOnClickListener(androidViewViewOnClickListenerCclickListenerAndroidViewViewOnClickListener);
        this.frameView.setOnClickListener(androidViewViewOnClickListenerCclickListenerAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x39L) != 0) {
        // api target 1

        com.ms.retro.binding.ViewBindings.setInvisibleOrVisible(this.photoView, imageAlphaFloat0OrNotCompleted);
        com.ms.retro.binding.ViewBindings.setInvisibleOrVisible(this.frameView, imageAlphaFloat0OrNotCompleted);
    }
    if ((dirtyFlags & 0x29L) != 0) {
        // api target 1

        com.ms.retro.binding.ViewBindings.setGoneOrVisible(this.rightPanel, imageAlphaFloat00);
    }
    // The included binding receives the image only on a new image or a full refresh, not on alpha
    // or completed changes alone.
    if ((dirtyFlags & 0x21L) != 0) {
        // api target 1

        this.imageEdit.setImage(image);
    }
        // Runs on every pass so that the included layout applies its own pending changes,
        // including an image it may just have received.
        executeBindingsOn(imageEdit);
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        /**
         * Returns null for a null target, so the views get no listener rather than a wrapper that
         * forwards to nothing.
         */
        public OnClickListenerImpl withListener(android.view.View.OnClickListener value) {
            this.value = value;
                return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for ids this binding does not hold, which tells the caller the variable
        // was ignored.
        if (BR.image == variableId) {
            setImage((com.ms.retro.data.entity.Image) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
