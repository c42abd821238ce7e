/*
 * Keeps the pager passed in by a subclass constructor, after handing the binding component, root
 * and local field count to ViewDataBinding.
 */
package com.ms.retro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ms.retro.mvvm.widget.NonSwipeableViewPager;

/**
 * Base binding that exposes only the pager and declares no variables.
 */
public abstract class ViewPagerBaseBinding extends ViewDataBinding {
  @NonNull
  public final NonSwipeableViewPager pager;

  protected ViewPagerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NonSwipeableViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final, so this reference cannot change after construction.
    this.pager = pager;
  }

}
