package com.ms.retro.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.ms.retro.data.entity.ThanksListUser;

/**
 * Declares the avatar and name views of a thanks list row as public final fields, plus the user
 * they display; the constructor only stores the two views.
 */
public abstract class ThanksUserItemBinding extends ViewDataBinding {

  public final AppCompatImageView avatar;

  public final TextView userName;

  protected ThanksListUser mUser;

  protected ThanksUserItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView avatar, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.userName = userName;
  }
}
