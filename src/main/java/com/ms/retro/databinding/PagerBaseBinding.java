/*
 * Declares the view handles of a pager screen, a non-swipeable pager and two image buttons, and
 * the two variables PagerBinding uses when handling clicks: a LoadStateView and a MainViewModel.
 */
package com.ms.retro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.ms.retro.mvvm.widget.NonSwipeableViewPager;
import com.ms.retro.ui.contract.LoadStateView;
import com.ms.retro.viewmodel.MainViewModel;

public abstract class PagerBaseBinding extends ViewDataBinding {
  @NonNull
  public final NonSwipeableViewPager pager;

  @NonNull
  public final AppCompatImageView firstButton;

  @NonNull
  public final AppCompatImageView secondButton;

  /**
   * Passed to the selection handler when either button is clicked.
   */
  protected LoadStateView mPhotoItem;

  /**
   * Receives the button clicks. If it is null, clicks are ignored.
   */
  protected MainViewModel mSelectionHandler;

  protected PagerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NonSwipeableViewPager pager, AppCompatImageView firstButton, AppCompatImageView secondButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  public abstract void setPhotoItem(@Nullable LoadStateView photoItem);

  public abstract void setSelectionHandler(@Nullable MainViewModel selectionHandler);

}
