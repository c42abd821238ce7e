/*
 * Abstract binding for a rating prompt card that keeps the store-link, survey and close buttons as
 * public fields. The header image, content text and guideline are passed in but not kept.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.ms.basepack.ui.widget.StateButton;

public abstract class RatingBinding extends ViewDataBinding {
  public final StateButton jumpToStoreButton;

  public final StateButton surveyButton;

  public final AppCompatImageView closeButton;

  /**
   * The fields are final and set once from the subclass constructor.
   */
  protected RatingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StateButton jumpToStoreButton, StateButton surveyButton, Guideline guideline,
      AppCompatImageView ivClose, ImageView ivRatingHeader, TextView tvRatingContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.jumpToStoreButton = jumpToStoreButton;
    this.surveyButton = surveyButton;
    this.closeButton = ivClose;
  }
}
