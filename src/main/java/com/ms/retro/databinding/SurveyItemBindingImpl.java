/*
 * Two-way binds one survey item card: the checkbox and the title show the item's checked state and
 * title, and user edits are written back into the item. setItem and observed property changes set
 * dirty bits, and executeBindings reads only the properties whose own bit, the item bit or the
 * full-refresh bit is set. The listeners that copy view state back into the item are attached only
 * on the full-refresh pass that invalidateAll triggers.
 */
package com.ms.retro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ms.retro.data.entity.SurveyItem;

public class SurveyItemBindingImpl extends SurveyItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id; all three slots come from bound views, with 0 the root card,
        // 1 the title and 2 the checkbox.
        sViewsWithIds = null;
    }
    // views
    private final CardView root;
    // Inverse Binding Event Handlers
    private InverseBindingListener checkBoxListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mItem.checked
            //         is mItem.setChecked((boolean) callbackArg_0)
            boolean callbackArg_0 = checkBox.isChecked();
            // mItem
            SurveyItem item = mItem;
            // mItem != null
            boolean mItemJavaLangObjectNull = false;



            mItemJavaLangObjectNull = (item) != (null);
            if (mItemJavaLangObjectNull) {




                item.setChecked(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Works like the checkbox listener, but for the title: the current text is read from the view
     * and written to the item only when an item is set.
     */
    private InverseBindingListener titleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mItem.title
            //         is mItem.setTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(title);
            // mItem != null
            boolean mItemJavaLangObjectNull = false;
            // mItem
            SurveyItem item = mItem;



            mItemJavaLangObjectNull = (item) != (null);
            if (mItemJavaLangObjectNull) {




                item.setTitle(((java.lang.String) callbackArg_0));
            }
        }
    };

    public SurveyItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SurveyItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers slot 0, which holds the observed item.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.checkBox.setTag(null);
        this.root = (CardView) bindings[0];
        this.root.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone falls in both property masks, 0xd and 0xb, and in the listener
                // block, so the first pass reads everything and attaches the listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        
            case 15 :
                setItem((com.ms.retro.data.entity.SurveyItem) variable);
                break;
            default:
                variableSet = false;
                break;
        }    
        return variableSet;
    }
    @Override
    public void setItem(com.ms.retro.data.entity.SurveyItem after) {
        // Observing the item in slot 0 routes its property change notifications to onChangeItem.
        updateRegistration(0, after);
        this.mItem = after;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.ms.retro.data.entity.SurveyItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.ms.retro.data.entity.SurveyItem Item, int fieldId) {
        // Field id 0 means the whole item changed and sets 0x1, so both properties are read again.
        // Ids 4 and 11 set 0x2 and 0x4, each of which refreshes only one view.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ms.retro.data.entity.SurveyItem item = mItem;
        boolean itemChecked = false;
        java.lang.String itemTitle = null;

        if ((dirtyFlags & 0xfL) != 0) {


                // The mask 0xd is 0x1|0x4|0x8, so the checked state is read only when the item
                // bit, its checked bit or the full-refresh bit is marked.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (item != null) {
                        // read mItem.checked
                        itemChecked = item.isChecked();
                    }
                }
                // Example: a title notification sets 0x2. Because 0x2 & 0xb is non-zero and 0x2 &
                // 0xd is zero, only the title is read and set.
                if ((dirtyFlags & 0xbL) != 0) {
                    if (item != null) {
                        // read mItem.title
                        itemTitle = item.getTitle();
                    }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, itemChecked);
        }
        // Listeners are attached only on the 0x8 pass, so a rebind after a new item is set does
        // not repeat this step.
        if ((dirtyFlags & 0x8L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkBoxListener);
            TextViewBindingAdapter.setTextWatcher(this.title, null, null, null, titleListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Item
        flag 1 (0x2L): Item.title
        flag 2 (0x4L): Item.checked
        flag 3 (0x8L): null
    flag mapping end*/
}
