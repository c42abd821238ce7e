/*
 * Gives a card two-way binding to a SurveyCommentItem: item values flow into the title and input
 * views, and text edits flow back through two InverseBindingListener watchers. setComment
 * registers the item in observable slot 0, so its change notices reach onFieldChange, which maps
 * field ids to dirty bits. executeBindings then rewrites only the text views whose bits are set.
 * The watchers are attached once, on the full-rebind bit.
 */
package com.ms.retro.databinding;

import com.ms.retro.BR;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.ms.retro.data.entity.SurveyCommentItem;

public class CommentItemBinding extends CommentBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final CardView card;
    /**
     * Bits: 0x1 the comment object, 0x2 field id 4, 0x4 field id 31, 0x8 full rebind; the initial
     * -1 keeps everything dirty until invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public CommentItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CommentItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: 0 the card root, 1 the title, 2 the input; localFieldCount 1 reserves the single
        // observable slot that setComment uses.
        super(bindingComponent, root, 1, (EditText) bindings[2], (TextView) bindings[1]);
        this.input.setTag(null);
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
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
        switch (localFieldId) {
            case 0:
                return onChangeComment((SurveyCommentItem) object, fieldId);
        }
        return false;
    }

    /**
     * Returns true only for the ids it handles, which tells the framework to schedule a rebind;
     * any other field id is ignored.
     */
    private boolean onChangeComment(SurveyCommentItem Comment, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 31) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setComment(SurveyCommentItem Comment) {
        // updateRegistration drops the listener on the previous item and observes the new one; a
        // null Comment just stops observing.
        updateRegistration(0, Comment);
        this.comment = Comment;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.ms.retro.data.entity.SurveyCommentItem comment = this.comment;
        java.lang.String commentTitle = null;
        java.lang.String commentComment = null;
        // The masks decide which reads are needed: 0xd (0x8, 0x4, 0x1) refreshes the input and 0xb
        // (0x8, 0x2, 0x1) refreshes the title. So field id 31 touches only the input, and field id
        // 4 only the title.
        if ((dirtyFlags & 0xfL) != 0) {
            // read comment.comment
            if ((dirtyFlags & 0xdL) != 0) {
                // A null item leaves both strings null, which clears the text views.
                if (comment != null) {
                    // read comment.comment
                    commentComment = comment.getComment();
                }
            }
            // read comment.title
            if ((dirtyFlags & 0xbL) != 0) {
                if (comment != null) {
                    // read comment.title
                    commentTitle = comment.getTitle();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // TextViewBindingAdapter.setText returns early when the text is unchanged, so pushing
            // back the value a watcher just wrote does not retrigger that watcher.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.input, commentComment);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on a full rebind because the watcher objects never change; each edit
            // calls onChange, which writes the text back into the item.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.input, null, null, null,
                    watcherComment);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.title, null, null, null,
                    watcherTitle);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, commentTitle);
        }
    }

    /**
     * Instance initializers run right after the super constructor, so both watchers exist before
     * invalidateAll schedules the first bind.
     */
    private androidx.databinding.InverseBindingListener watcherComment = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String comment = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(input);

            // Edits made while no item is set are read and then dropped.
            SurveyCommentItem commentComment = CommentItemBinding.this.comment;
            boolean commentJavaLangObjectNull = (commentComment) != (null);
            if (commentJavaLangObjectNull) {
                commentComment.setComment(comment);
            }
        }
    };
    private androidx.databinding.InverseBindingListener watcherTitle = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String title = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(CommentItemBinding.this.title);

            SurveyCommentItem commentComment = CommentItemBinding.this.comment;
            boolean commentJavaLangObjectNull = (commentComment) != (null);
            if (commentJavaLangObjectNull) {
                commentComment.setTitle(title);
            }
        }
    };

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.comment == variableId) {
            setComment((com.ms.retro.data.entity.SurveyCommentItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
