/*
 * Binds the compose layout to an ImageListViewModel and shows the model's remaining count as text
 * in titleText. Setting the model, or a change to the observed count, ORs a bit into mDirtyFlags
 * and schedules a rebind. executeBindings then takes and clears those bits under the lock, reads
 * the count, re-registers the listener on it and writes it as a string. The edit field and album
 * list are located but not bound here.
 */
package com.ms.retro.databinding;

import com.ms.retro.BR;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ms.retro.viewmodel.ImageListViewModel;
import com.orange.lomo.R;

public class ComposeContentBinding extends ComposeBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots in the bindings array: the edit field goes to slot 2 and the album
     * list to slot 3. Slot 0 is the root, and slot 1, the title, is located through its binding
     * tag instead of an id entry.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.compose_content, 2);
        viewsWithIds.put(R.id.list_album, 3);
    }
    // views
    private final LinearLayout rootLayout;

    public ComposeContentBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 4 views, and the private constructor unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private ComposeContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves one observable slot, id 0, for the remaining-count
        // ObservableInt.
        super(bindingComponent, root, 1
            , (AppCompatEditText) bindings[2]
            , (RecyclerView) bindings[3]
            , (AppCompatTextView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tags mapBindings used to find these views; setRootTag then ties the root to
        // this binding.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // This runs after the field initializers, so it replaces the all-ones starting value of
        // mDirtyFlags with the full-rebind bit 0x4 alone and queues the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // requestRebind schedules executeBindings instead of running it now, so several
        // invalidations made before it runs collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field; any other id is not tracked and reports no
                // change.
                return onChangeCount((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCount(ObservableInt Count, int fieldId) {
        // Only fieldId 0, a change to the whole value, marks the count bit 0x1; other ids return
        // false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ImageListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 marks the model as changed, so the next pass re-reads its count.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock lets a change that arrives during this
            // pass set bits for the next pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImageListViewModel viewModel = this.viewModel;
        ObservableInt count = null;
        String countToString = null;

        // Mask 0x7 covers all three bits, so a count change, a new model or a full rebind each
        // recompute the text.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    count = viewModel.getRemainingCount();
                }
            // Registering the count, even when it is null, drops the listener on any earlier
            // model's count, so old counts stop marking this binding dirty.
            updateRegistration(0, count);

                // A missing model or count shows "0"; a count holding 12 shows "12".
                countToString = String.valueOf(count != null ? count.get() : 0);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, countToString);
        }
    }
    // 0x1 count, 0x2 viewModel, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than BR.viewModel returns false, so the caller knows the value was not
        // applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.ms.retro.viewmodel.ImageListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
