/*
 * Binds a pager screen whose two image buttons forward clicks to a MainViewModel. The constructor
 * creates two PositionClickListener instances with this binding as callback and ids 1 and 2, and
 * the first binding pass attaches them to the buttons. Each click comes back through onItemClick,
 * which reads the current handler and photo item and calls the handler method that matches the id.
 * No observable fields are watched.
 */
package com.ms.retro.databinding;

import com.ms.retro.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ms.retro.listener.PositionClickListener;
import com.ms.retro.mvvm.widget.NonSwipeableViewPager;
import com.ms.retro.ui.contract.LoadStateView;
import com.ms.retro.viewmodel.MainViewModel;
import com.orange.lomo.R;

public class PagerBinding extends PagerBaseBinding implements PositionClickListener.Callback  {

    // bit flags of the bindings still waiting to be executed
    private long dirtyFlags = 0xffffffffffffffffL;
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the pager is found by id, in slot 3. Slots 0 to 2 are the root and the two buttons.
        sViewsWithIds.put(R.id.content_pager, 3);
    }

    private final FrameLayout rootFrame;
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;

    public PagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings("unchecked")
    private PagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Zero local fields: nothing is registered for change callbacks, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (NonSwipeableViewPager) bindings[3]
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[2]
            );
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        // The ids 1 and 2 given here are the cases that onItemClick switches on.
        firstClickListener = new PositionClickListener(this, 1);
        secondClickListener = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit executeBindings tests, so only a full invalidation attaches
                // the listeners.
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
    public void setPhotoItem(@Nullable LoadStateView PhotoItem) {
        this.mPhotoItem = PhotoItem;
        synchronized(this) {
            // Bits 0x2 here and 0x1 in setSelectionHandler are not tested by executeBindings, so
            // the pass these setters request changes no view. The listeners pick up the new values
            // when a click occurs.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setSelectionHandler(@Nullable MainViewModel SelectionHandler) {
        this.mSelectionHandler = SelectionHandler;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onItemClick(int id, android.view.View sender) {
        // mSelectionHandler and mPhotoItem are read at click time, so values set after binding are
        // used without another pass. Ids other than 1 and 2 do nothing.
        switch (id) {
            case 1:
                MainViewModel selectionHandler = mSelectionHandler;
                LoadStateView photoItem = mPhotoItem;
                // selectionHandler != null
                boolean selectionHandlerJavaLangObjectNull = false;
                selectionHandlerJavaLangObjectNull = (selectionHandler) != (null);

                if (selectionHandlerJavaLangObjectNull) {
                    // photoItem is passed as it is and may be null. Only a missing handler
                    // suppresses the call.
                    selectionHandler.onCameraClick(photoItem);
                }
                break;
            case 2:
                MainViewModel selectionHandler1 = mSelectionHandler;
                LoadStateView photoItem1 = mPhotoItem;
                // selectionHandler != null
                boolean selectionHandlerJavaLangObjectNull1 = false;
                selectionHandlerJavaLangObjectNull1 = (selectionHandler1) != (null);

                if (selectionHandlerJavaLangObjectNull1) {
                    selectionHandler1.onSocialClick(photoItem1);
                }

                break;
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Attaching the two listeners is the only view work this binding does.
        if ((dirtyFlags & 0x4L) != 0) {
            this.firstButton.setOnClickListener(this.firstClickListener);
            this.secondButton.setOnClickListener(this.secondClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.photoItem == variableId) {
            setPhotoItem((com.ms.retro.ui.contract.LoadStateView) variable);
        }
        else if (BR.selectionHandler == variableId) {
            setSelectionHandler((com.ms.retro.viewmodel.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
