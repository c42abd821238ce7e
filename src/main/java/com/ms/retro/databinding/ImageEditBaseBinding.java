/*
 * Declares the view handles of an image edit layout and the two variables it binds, an Image and
 * an overlay name. The views are a root constraint layout, photo, path and frame image views, and
 * a sign view. A concrete binding maps the layout's views, passes them to this constructor and
 * implements both setters.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.widget.SignView;

public abstract class ImageEditBaseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final ImageView pathView;

  @NonNull
  public final ImageView frameView;

  @NonNull
  public final SignView signView;

  /**
   * Image whose path, alpha and sign text ImageEditBinding reads on each pass and whose sign text
   * it updates from user edits.
   */
  protected Image mImage;

  /**
   * ImageEditBinding passes this value unchanged to the image loader for frameView, null included.
   */
  protected String mOverlayName;

  protected ImageEditBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, Guideline glBottom, Guideline glLeft, Guideline glRight,
      Guideline glTop, ImageView photoView, ImageView pathView, ImageView frameView,
      FrameLayout ratioFrameLayout, SignView signView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.photoView = photoView;
    this.pathView = pathView;
    this.frameView = frameView;
    this.signView = signView;
  }

  public abstract void setImage(@Nullable Image image);

  public abstract void setOverlayName(@Nullable String overlayName);

}
