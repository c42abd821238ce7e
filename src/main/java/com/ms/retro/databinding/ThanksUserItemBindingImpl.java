/*
 * setUser stores the user, sets dirty bit 0x1 and requests a rebind, and executeBindings then
 * reads the icon resource and the name and applies both in one pass. The user object is not
 * observed, so changes inside it appear only on a later rebind, such as after setUser runs again.
 * Image loading goes through the ImageLoader that the binding component supplies, which is
 * required at construction.
 */
package com.ms.retro.databinding;

import com.ms.retro.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ms.retro.binding.ImageLoader;

/**
 * Loads the user's icon resource into the avatar and shows the name. The user arrives through
 * setUser or setVariable.
 */
public class ThanksUserItemBindingImpl extends ThanksUserItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No ids are looked up; the three slots are the root at 0, the avatar at 1 and the name at
        // 2.
        sViewsWithIds = null;
    }
    // views
    private final FrameLayout root;

    public ThanksUserItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ThanksUserItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // executeBindings calls getImageLoader on the binding component, so a missing component
        // fails here when the row is built rather than on its first bind.
        ensureBindingComponentIsNotNull(ImageLoader.class);
        this.avatar.setTag(null);
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.userName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 falls in the 0x3 mask, so the first pass binds even when no user is set.
                mDirtyFlags = 0x2L;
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
        // Compares against the BR.user constant rather than a literal id; any other id returns
        // false.
        if (BR.user == variableId) {
            setUser((com.ms.retro.data.entity.ThanksListUser) variable);
            return true;
        }
        return false;
    }

    public void setUser(com.ms.retro.data.entity.ThanksListUser User) {
        this.mUser = User;
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int userIconRes = 0;
        com.ms.retro.data.entity.ThanksListUser user = mUser;
        java.lang.String userName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null user, icon resource 0 and a null name are still passed on below.
                if (user != null) {
                    // read user.iconRes
                    userIconRes = user.getIconRes();
                    // read user.name
                    userName = user.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: setUser leaves flags at 0x1, and 0x1 & 0x3 = 1, so the avatar and the name
            // are both set in the same pass.
            this.mBindingComponent.getImageLoader().loadResource(this.avatar, userIconRes);
            TextViewBindingAdapter.setText(this.userName, userName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
