/*
 * Shows a Comment in a row of two texts and observes both the comment and the user it holds.
 * Setting the comment, or a change reported by either observable, sets dirty bits and requests a
 * rebind. executeBindings re-reads the comment, user, user name and body for the masks that are
 * hit, moves the user observation to the current user, and sets the texts. Mask 0x17 drives the
 * name text and mask 0x1a drives the body text.
 */
package com.ms.retro.databinding;

import com.ms.retro.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ms.retro.data.entity.Comment;
import com.ms.retro.data.entity.Post;
import com.ms.retro.data.entity.User;

/**
 * Binds the Comment given to setComment to two text views. Local field 0 observes the comment's user
 * and local field 1 observes the comment, matching the cases in onFieldChange.
 */
public class SimpleCommentBindingImpl extends SimpleCommentBinding  {

    // bit flags of the bindings still waiting to be executed
    private long dirtyFlags = 0xffffffffffffffffL;
    /**
     * The root LinearLayout comes from slot 0 and is kept only so its tag can be cleared.
     */
    private final LinearLayout rootLayout;
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SimpleCommentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three view slots: 0 is the root and 1 and 2 are the text views. No ids or includes are
        // used, so both lookup tables stay null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings("unchecked")
    private SimpleCommentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Two observable local fields. Slot indexes 0 and 1 must match the updateRegistration call
        // and the onFieldChange cases.
        super(bindingComponent, root, 2
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // Slot 2 went to titleView and slot 1 to bodyView in the super call, which leaves slot 0
        // for the root.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.bodyView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 marks a full invalidation. It falls inside both 0x17 and 0x1a, so the next
                // pass sets both texts.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case 0 is the user registered in executeBindings and case 1 is the comment registered in
        // setComment. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeUser((User) object, fieldId);
            case 1 :
                return onChangeComment((Comment) object, fieldId);
        }
        return false;
    }
    /**
     * Field 0 means the whole user changed and sets 0x1. Field 29 sets 0x4. Both lie within mask
     * 0x17, so either one refreshes only the name text.
     */
    private boolean onChangeUser(User User, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bits 0x2 and 0x8 lie only within 0x1a, the body text. Field 32 sets 0x1, which reaches only
     * the name text.
     */
    private boolean onChangeComment(Comment Comment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. Changes that arrive during the pass set
            // fresh bits and request another pass, so none are lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once so the user, the name and the body all come from the same comment during this
        // pass.
        Comment postComment = comment;
        java.lang.String postCommentBody = null;
        User postDataLocalUser = null;
        java.lang.String postDataNameLocalUser = null;

        if ((dirtyFlags & 0x17L) != 0) {


                // read post.user
                postDataLocalUser = (postComment != null) ? postComment.getUser() : null;
            // Observation of the current user is re-registered whenever mask 0x17 is hit. A null
            // user drops the listener on slot 0.
            updateRegistration(0, postDataLocalUser);


            // A null comment or a null user leaves the name text null.
            if (postDataLocalUser != null) {
                // read post.user.name
                postDataNameLocalUser = postDataLocalUser.getName();
            }
        }

        if ((dirtyFlags & 0x1aL) != 0) {



                // A null comment leaves the body text null.
                if (postComment != null) {
                    // read post.body
                    postCommentBody = postComment.getBody();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Example: a body change sets 0x8. Since 0x8 & 0x1a = 0x8 and 0x8 & 0x17 = 0, only
            // this setter runs.
            TextViewBindingAdapter.setText(this.titleView, postCommentBody);
        }
        if ((dirtyFlags & 0x17L) != 0) {
            // bodyView gets the user's name. Example: a user name change sets 0x4, and 0x4 & 0x17
            // is nonzero while 0x4 & 0x1a is zero, so only this text is set.
            TextViewBindingAdapter.setText(this.bodyView, postDataNameLocalUser);
        }
    }

    /**
     * Registers the comment on slot 1 so its property changes reach onChangeComment. Bit 0x2 lies
     * in both 0x17 and 0x1a, so a new comment refreshes both texts and moves the user
     * registration.
     */
    public void setComment(@Nullable Comment Comment) {
        updateRegistration(1, Comment);
        this.comment = Comment;
        synchronized(this) {
                dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.comment);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns true only for BR.comment. Any other id returns false without touching the
        // binding.
        if (BR.comment == variableId) {
            setComment((com.ms.retro.data.entity.Comment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
