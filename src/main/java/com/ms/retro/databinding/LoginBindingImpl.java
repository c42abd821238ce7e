/*
 * Concrete sign-in binding that sets the visibility of the login controls from the signedIn flag
 * and fills in the title text. setSignedIn stores the flag, sets bit 0x1 and requests a rebind,
 * and invalidateAll sets bit 0x4. executeBindings snapshots and clears the flags and applies the
 * visibility rules when bit 0x1 or 0x4 is set. It writes the title string only on a full rebind,
 * because that text depends on no variable.
 */
package com.ms.retro.databinding;

import com.ms.retro.BR;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ms.retro.binding.ViewBindings;
import com.orange.lomo.R;

public class LoginBindingImpl extends LoginBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appCompatImageView, 5);
        sViewsWithIds.put(R.id.tv_login_title, 6);
        sViewsWithIds.put(R.id.tv_login_sub_title, 7);
    }
    // views
    private final androidx.cardview.widget.CardView cardView;
    /**
     * The root card and the title text have no public field in the base class, so they are held
     * here.
     */
    private final TextView titleView;

    private long dirtyFlags = -1L;
    public LoginBindingImpl(androidx.databinding.DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LoginBindingImpl(androidx.databinding.DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
      super(dataBindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.ms.basepack.ui.widget.StateButton) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (com.facebook.login.widget.LoginButton) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.emailButton.setTag(null);
        this.loginContainer.setTag(null);
        this.facebookButton.setTag(null);
        // The root card at slot 0 and the title at slot 2 are taken from the mapped array, and
        // their binding tags are cleared.
        this.cardView =  (androidx.cardview.widget.CardView)bindings[0];
        this.cardView.setTag(null);
        this.titleView =  (android.widget.TextView)bindings[2];
        this.titleView.setTag(null);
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
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean notSignedIn = false;
        boolean signedIn = this.signedIn;

        // notSignedIn is computed only when its input may have changed. Otherwise it stays false
        // and is not read, because the next block has the same 0x5 guard.
        if((dirtyFlags & 0x5L) != 0) {
            // read !signedIn
            notSignedIn = !signedIn;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The email button is driven by the negated flag and the other two views by signedIn
            // itself, so for signedIn true the helpers get false, true and true. The container
            // uses the invisible variant, not the gone one.
            ViewBindings.setGoneOrVisible(this.emailButton, notSignedIn);
            ViewBindings.setInvisibleOrVisible(this.loginContainer, signedIn);
            ViewBindings.setGoneOrVisible(this.facebookButton, signedIn);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            TextView view = this.titleView;
            // The text comes from a string resource and depends on no variable, so it is written
            // only when the full-rebind bit 0x4 is set.
            TextViewBindingAdapter.setText(view, view.getResources().getString(R.string.login_sign_in));
        }
    }

    public void setSignedIn(boolean SignedIn) {
        this.signedIn = SignedIn;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.signedIn);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.signedIn == variableId) {
            // The argument is unboxed here, so a null value for signedIn throws
            // NullPointerException.
            setSignedIn((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
