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
 * Exposes the editor screen's views and holds the Image and the presenter that receives every
 * click.
 */
public abstract class ImageEditorBinding extends ViewDataBinding {
  public final CoordinatorLayout rootLayout;

  public final FrameLayout container;

  public final ImageView previewImage;

  public final ShapesImage shapedPreview;

  public final ImageView rotateButton;

  public final ImageView flipButton;

  public final ImageView cropButton;

  public final ImageView borderButton;

  public final ImageView frameButton;

  public final CommonTabLayout tabLayout;

  public final NestedScrollView scrollView;

  public final RecyclerView recyclerView;

  public final View bottomBackground;

  public final ShapesImage topShape;

  public final ShapesImage bottomShape;

  protected Image image;

  protected ViewClickListener presenter;

  /**
   * guideline, ivLine, lensContainer, optionLayout, vBottomBg and vSheetShadow are accepted but
   * not kept. Only the views assigned below can be reached through this binding.
   */
  protected ImageEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout rootLayout, FrameLayout container, Guideline guideline,
      ImageView previewImage, ShapesImage shapedPreview, ImageView rotateButton,
      ImageView flipButton, ImageView cropButton, ImageView borderButton, ImageView ivLine,
      ImageView frameButton, FrameLayout lensContainer, CommonTabLayout tabLayout,
      NestedScrollView scrollView, ConstraintLayout optionLayout, RecyclerView recyclerView,
      View vBottomBg, View bottomBackground, ShapesImage topShape, ShapesImage bottomShape,
      View vSheetShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.container = container;
    this.previewImage = previewImage;
    this.shapedPreview = shapedPreview;
    this.rotateButton = rotateButton;
    this.flipButton = flipButton;
    this.cropButton = cropButton;
    this.borderButton = borderButton;
    this.frameButton = frameButton;
    this.tabLayout = tabLayout;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.bottomBackground = bottomBackground;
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

  public abstract void setPresenter(ViewClickListener presenter);
}
