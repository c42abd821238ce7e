/*
 * Declares the view handles of an image list item, a frame, a photo and a sign text view, plus the
 * Image it shows, for ImageItemBinding to fill.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.widget.RatioImageView;

public abstract class ImageItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView signText;

  /**
   * Set only through ImageItemBinding.setImage, which also registers it for property changes.
   */
  protected Image mImage;

  protected ImageItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frame, ImageView photo, RatioImageView ivPhotoFrame, TextView signText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame = frame;
    this.photo = photo;
    this.signText = signText;
  }

}
