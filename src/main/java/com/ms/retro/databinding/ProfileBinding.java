/*
 * Abstract base for the profile header binding: it keeps the avatar, name and email views as
 * public fields and holds the user and a load-state handler, which a subclass assigns through the
 * two abstract setters and reads when it binds.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.firebase.auth.FirebaseUser;
import com.ms.retro.ui.contract.LoadStateView;

/**
 * Profile header binding. The root LinearLayout argument is not kept.
 */
public abstract class ProfileBinding extends ViewDataBinding {
  public final AppCompatImageView avatarView;

  public final TextView nameView;

  public final TextView emailView;

  /**
   * A null user makes the subclass hide the name and email and show a placeholder avatar.
   */
  protected FirebaseUser user;

  /**
   * Read only when a view is clicked, and a null handler makes the click do nothing.
   */
  protected LoadStateView handler;

  protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView avatarView, TextView nameView, TextView emailView,
      LinearLayout profileRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.emailView = emailView;
  }

  public abstract void setUser(FirebaseUser user);

  public abstract void setHandler(LoadStateView handler);
}
