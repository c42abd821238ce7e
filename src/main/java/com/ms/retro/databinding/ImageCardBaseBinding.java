/*
 * Declares the view handles and variables of an image card layout: a photo view, a frame view,
 * their container and an included image-edit binding, plus the Image and click listener the layout
 * binds to. A concrete binding hands the mapped views to the constructor and implements the two
 * abstract setters through which callers supply those variables.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ms.retro.data.entity.Image;

public abstract class ImageCardBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView photoView;

  @NonNull
  public final ImageView frameView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageEditBaseBinding imageEdit;

  protected Image image;

  protected View.OnClickListener clickListener;

  protected ImageCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView photoView, ImageView frameView, FrameLayout frame,
      TextView photoPathTest, ImageEditBaseBinding imageEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoView = photoView;
    this.frameView = frameView;
    this.frame = frame;
    this.imageEdit = imageEdit;
    // Makes imageEdit a contained binding of this card, so rebind requests from the included
    // layout are routed through this binding.
    setContainedBinding(this.imageEdit);
  }

  public abstract void setImage(@Nullable Image image);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
