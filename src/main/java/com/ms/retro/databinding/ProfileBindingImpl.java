/*
 * Profile header binding that puts a user's avatar, name and email into the views. It uses a
 * placeholder avatar when no user is set and switches the visibility of the login prompt, name and
 * email on whether a user is present. setUser and setHandler store their value, set bits 0x1 and
 * 0x2 respectively and request a rebind, while invalidateAll sets 0x4. executeBindings derives
 * view values from the user when bit 0x1 or 0x4 is set and attaches click listeners only on a full
 * rebind. Avatar and prompt taps come back through onItemClick with each listener's source id.
 */
package com.ms.retro.databinding;

import com.ms.retro.BR;
import androidx.annotation.Nullable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.firebase.auth.FirebaseUser;
import com.ms.retro.binding.ImageLoader;
import com.ms.retro.binding.ViewBindings;
import com.ms.retro.listener.PositionClickListener;
import com.ms.retro.ui.contract.LoadStateView;
import com.orange.lomo.R;

public class ProfileBindingImpl extends ProfileBinding implements PositionClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profile_root, 5);
    }
    // views
    private final FrameLayout profileRoot;
    private final TextView loginPromptView;
    // listeners
    private final View.OnClickListener onAvatarClick;
    private final View.OnClickListener onNameClick;

    // bit 0x1: user, bit 0x2: handler, bit 0x4: full rebind
    private long dirtyFlags = -1L;
    public ProfileBindingImpl(androidx.databinding.DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ProfileBindingImpl(androidx.databinding.DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
      super(dataBindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[5]
            );
        // Throws at construction when no DataBindingComponent is present, because executeBindings
        // needs it to get the ImageLoader.
        ensureBindingComponentIsNotNull(ImageLoader.class);
        this.avatarView.setTag(null);
        this.profileRoot =  (FrameLayout)bindings[0];
        this.profileRoot.setTag(null);
        this.loginPromptView =  (TextView)bindings[4];
        this.loginPromptView.setTag(null);
        this.nameView.setTag(null);
        this.emailView.setTag(null);
        setRootTag(root);
        // listeners
            this.onAvatarClick = new PositionClickListener(this, 1);
            this.onNameClick = new PositionClickListener(this, 2);
        // The listeners must exist before the first rebind, which has bit 0x4 set and attaches
        // them.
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
        FirebaseUser user = this.user;
        String userEmail = null;
        String userDisplayName = null;
        boolean userNotNull = false;
        boolean userNull = false;
        Uri userPhotoUri = null;
        Drawable defaultAvatar = null;

            if((dirtyFlags & 0x5L) != 0) {
                    // Both booleans come from one null check. With user null, userNull is true,
                    // the name, email and photo URI stay null, and the placeholder drawable is
                    // fetched.
                    userNotNull = user != null;
                    userNull = user == null;
                if((dirtyFlags & 0x5L) != 0) {
                    if(userNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                    if(user != null) {
                        userDisplayName = user.getDisplayName();
                        userPhotoUri = user.getPhotoUrl();
                        userEmail = user.getEmail();
                    }

                    if(userNull) {
                        // placeholder avatar while nobody is signed in
                        defaultAvatar = ViewDataBinding.getDrawableFromResource(this.avatarView, R.drawable.icon_camera_avatar);
                    }
            }

        // Listeners are set only on a full rebind, because they are fixed objects that a user
        // change does not replace.
        if ((dirtyFlags & 0x4L) != 0) {
            this.avatarView.setOnClickListener(onAvatarClick);
            this.loginPromptView.setOnClickListener(onNameClick);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The placeholder is applied first and the photo URI second. For a signed-in user the
            // drawable is null; with no user the URI is null.
            this.mBindingComponent.getImageLoader().loadDrawable(this.avatarView, defaultAvatar);
            this.mBindingComponent.getImageLoader().loadUri(this.avatarView, userPhotoUri);
            // With a user set, the prompt gets true and the name and email get false; with no
            // user, the values are reversed.
            ViewBindings.setGoneOrVisible(this.loginPromptView, userNotNull);
            // When no user is set, null texts are passed through, so the previous user's name and
            // email are replaced.
            TextViewBindingAdapter.setText(this.nameView, userDisplayName);
            ViewBindings.setGoneOrVisible(this.nameView, userNull);
            TextViewBindingAdapter.setText(this.emailView, userEmail);
            ViewBindings.setGoneOrVisible(this.emailView, userNull);
        }
    }
    @Override
    public void setUser(FirebaseUser User) {
        this.user = User;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setHandler(LoadStateView Handler) {
        // The handler is read only at click time, so bit 0x2 drives no view update in
        // executeBindings.
        this.handler = Handler;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        boolean handlerNotNull = false;

        switch(sourceId) {
            case 1: {
                // The handler is read at tap time rather than bind time, so a handler set after
                // binding is still used. A null handler makes the tap do nothing.
                LoadStateView handler = this.handler;
                handlerNotNull = (handler) != (null);
                if (handlerNotNull) {

                    handler.showEmpty();
                }
                break;
            }
            case 2: {
                // The login-prompt tap takes the same action as the avatar tap.
                LoadStateView handler = this.handler;
                handlerNotNull = (handler) != (null);
                if (handlerNotNull) {

                    handler.showEmpty();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.user == variableId) {
            setUser((com.google.firebase.auth.FirebaseUser) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((com.ms.retro.ui.contract.LoadStateView) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
