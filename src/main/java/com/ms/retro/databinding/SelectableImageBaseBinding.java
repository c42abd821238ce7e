/*
 * Declares the view handles of a selectable image cell: a circular check box, a frame, a photo
 * view, a corner view, a ratio image view and a label. It also declares the three variables such a
 * cell binds, two ObservableBoolean flags and an Image. A concrete binding passes the mapped views
 * to the constructor and implements the setters for selected, image and checked.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.widget.CircleCheckBox;
import com.ms.retro.mvvm.widget.RatioImageView;

public abstract class SelectableImageBaseBinding extends ViewDataBinding {
  @NonNull
  public final CircleCheckBox checkBox;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final ImageView cornerView;

  @NonNull
  public final RatioImageView ratioView;

  @NonNull
  public final TextView label;

  /**
   * Both selected and checked are ObservableBoolean holders, so their values can change in place
   * without the setters being called again.
   */
  protected ObservableBoolean selected;

  /**
   * Image shown in the cell, supplied through setImage.
   */
  protected Image image;

  protected ObservableBoolean checked;

  protected SelectableImageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleCheckBox checkBox, FrameLayout frame, ImageView photoView, ImageView cornerView,
      RatioImageView ratioView, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.frame = frame;
    this.photoView = photoView;
    this.cornerView = cornerView;
    this.ratioView = ratioView;
    this.label = label;
  }

  public abstract void setSelected(@Nullable ObservableBoolean selected);

  public abstract void setImage(@Nullable Image image);

  public abstract void setChecked(@Nullable ObservableBoolean checked);

}
