/*
 * Holds the views of the editor screen layout as public final fields, along with the current Image
 * that subclasses push into the included photo layout. The constructor stores the views it is
 * given and registers photoLayout as a contained binding. setImage is left abstract, and getImage
 * returns whatever a subclass last stored in the protected image field.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ms.retro.data.entity.Image;

public abstract class EditorNavBinding extends ViewDataBinding {
  public final BottomNavigationView bottomNav;

  public final FrameLayout contentContainer;

  public final RecyclerView filtersRecycler;

  public final RecyclerView photoFrameRecycler;

  public final ConstraintLayout contentLayout;

  public final Toolbar toolbar;

  public final ImageEditBaseBinding photoLayout;

  protected Image image;

  protected EditorNavBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNav, FrameLayout contentContainer, RecyclerView filtersRecycler,
      RecyclerView photoFrameRecycler, ConstraintLayout contentLayout, Toolbar toolbar,
      ImageEditBaseBinding photoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNav = bottomNav;
    this.contentContainer = contentContainer;
    this.filtersRecycler = filtersRecycler;
    this.photoFrameRecycler = photoFrameRecycler;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
    this.photoLayout = photoLayout;
    // Marks photoLayout as owned by this binding, so its rebind requests go through this one
    // instead of being scheduled separately.
    this.setContainedBinding(this.photoLayout);
  }

  public abstract void setImage(Image image);

  public Image getImage() {
    return image;
  }
}
