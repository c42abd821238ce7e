/*
 * Binds one String variable to a TextView inside a LinearLayout root, with no observable fields
 * registered. setText or setVariable stores the value, sets dirty bit 0x1 and requests a rebind,
 * while invalidateAll, called by the constructor, sets 0x2 instead. executeBindings takes and
 * clears the bits, then writes mText into label.
 */
package com.ms.retro.databinding;

import com.ms.retro.BR;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Shows mText in label. Bit 0x2 is the full refresh, and mask 0x3 also accepts 0x1.
 */
public class TextBinding extends BaseTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout container;
    private final TextView label;
    private long dirtyFlags = -1L;

    public TextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields. Slots 0 and 1 come from the mapBindings count of 2.
        super(bindingComponent, root, 0);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops a pending 0x1, which loses nothing because executeBindings
            // writes the text whenever 0x2 is set.
            dirtyFlags = 0x2L;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock means a setText arriving during a pass sets 0x1 again and
            // schedules another pass.
            this.dirtyFlags = 0;
        }
        java.lang.String text = this.mText;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null text is passed to the adapter unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, text);
        }
    }

    public void setText(String Text) {
        this.mText = Text;
        synchronized (this) {
            // For example, after the first pass clears 0x2, setText("a") leaves flags at 0x1,
            // which matches mask 0x3, so the next pass writes "a".
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.text == variableId) {
            // A variable that is not a String throws ClassCastException at this cast, while null
            // reaches setText unchanged.
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
