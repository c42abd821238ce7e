/*
 * Binding for a comment-reply layout that reuses the PostEditBinding base and wires an edit field,
 * an expand icon, a reply label and a container from the inflated view. It accepts one layout
 * variable, post, through setVariable, and reserves one observed-field slot whose changes set
 * dirty bit 0x1. invalidateAll sets bit 0x2 and schedules a rebind. executeBindings only clears
 * the flags, so it writes nothing into the views from the post.
 */
package com.ms.retro.databinding;

import com.ms.retro.BR;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.ms.retro.mvvm.widget.LimitEditText;
import com.orange.lomo.R;

public class CommentReplyBindingImpl extends PostEditBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot indexes for the views that have ids. The container sits at slot 0 of the mapped
        // array and needs no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_comment, 1);
        sViewsWithIds.put(R.id.iv_comment_expand, 2);
        sViewsWithIds.put(R.id.tv_comment_reply, 3);
    }

    private long dirtyFlags = -1L;
    public CommentReplyBindingImpl(androidx.databinding.DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CommentReplyBindingImpl(androidx.databinding.DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
      // The 1 reserves one local-field slot, which onFieldChange sees as local id 0.
      super(dataBindingComponent, root, 1
            , (LimitEditText) bindings[1]
            , (AppCompatImageView) bindings[2]
            , (LinearLayout) bindings[0]
            , (AppCompatTextView) bindings[3]
            );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the registered Post. Only a whole-object change (fieldId 0)
                // marks it dirty; any other field id returns false and triggers no rebind.
                return markPostDirty((com.ms.retro.data.entity.Post) object, fieldId);
        }
        return false;
    }
    private boolean markPostDirty(com.ms.retro.data.entity.Post Post, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void setPost(com.ms.retro.data.entity.Post Post) {}

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false, so the caller can tell the variable does not belong
        // to this binding.
        if (BR.post == variableId) {
            setPost((com.ms.retro.data.entity.Post) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
