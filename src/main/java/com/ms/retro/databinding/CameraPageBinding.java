/*
 * Declares the camera page's binding: public view fields that the constructor fills once, and two
 * bound variables, an Image and a ViewClickListener presenter, whose setters the subclass
 * implements. CameraPageBindingImpl passes the views from its slot array and stores the variables
 * in the protected fields kept here.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ms.retro.binding.ViewClickListener;
import com.ms.retro.data.entity.Image;
import com.ms.retro.mvvm.widget.CommonTabLayout;
import com.ms.retro.mvvm.widget.ShapesImage;

/**
 * Exposes the camera page's views and holds the Image and the presenter that receives every
 * click.
 */
public abstract class CameraPageBinding extends ViewDataBinding {
  /**
   * All view fields are final and set once in the constructor, so they name the same views for the
   * binding's lifetime.
   */
  public final CoordinatorLayout rootLayout;

  public final FrameLayout container;

  public final ImageView albumButton;

  public final ShapesImage shapedPreview;

  public final ImageView doubleExposureButton;

  public final ImageView facingButton;

  public final ImageView flashButton;

  public final ImageView lensButton;

  public final ImageView lensSheetButton;

  public final CommonTabLayout tabLayout;

  public final NestedScrollView scrollView;

  public final RecyclerView recyclerView;

  public final View shutterButton;

  public final ShapesImage topShape;

  public final ShapesImage bottomShape;

  /**
   * Null until setImage runs; getImage returns whatever was last set.
   */
  protected Image image;

  /**
   * Read when a view is clicked, not observed; clicks are ignored while it is null.
   */
  protected ViewClickListener presenter;

  /**
   * guideline, ivLine, lensContainer, optionLayout, vBottomBg and vSheetShadow are accepted but
   * not kept. Only the views assigned below can be reached through this binding.
   */
  protected CameraPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout rootLayout, FrameLayout container, Guideline guideline,
      ImageView albumButton, ShapesImage shapedPreview, ImageView doubleExposureButton,
      ImageView facingButton, ImageView flashButton, ImageView lensButton, ImageView ivLine,
      ImageView lensSheetButton, FrameLayout lensContainer, CommonTabLayout tabLayout,
      NestedScrollView scrollView, ConstraintLayout optionLayout, RecyclerView recyclerView,
      View vBottomBg, View shutterButton, ShapesImage topShape, ShapesImage bottomShape,
      View vSheetShadow) {
    // _localFieldCount is the number of observable objects the subclass watches;
    // CameraPageBindingImpl passes 1, for the image.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.container = container;
    this.albumButton = albumButton;
    this.shapedPreview = shapedPreview;
    this.doubleExposureButton = doubleExposureButton;
    this.facingButton = facingButton;
    this.flashButton = flashButton;
    this.lensButton = lensButton;
    this.lensSheetButton = lensSheetButton;
    this.tabLayout = tabLayout;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.shutterButton = shutterButton;
    this.topShape = topShape;
    this.bottomShape = bottomShape;
  }

  /**
   * Implementations observe the new image, so changes to its properties trigger a rebind.
   */
  public abstract void setImage(Image image);

  public Image getImage() {
    return image;
  }

  /**
   * Implementations store the presenter without rebinding any view, because clicks read it when
   * they happen.
   */
  public abstract void setPresenter(ViewClickListener presenter);
}
