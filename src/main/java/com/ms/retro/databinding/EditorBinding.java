/*
 * Abstract binding for the photo editor screen that keeps the root ConstraintLayout and the nested
 * photo binding, plus a protected Image slot that the subclass reads when rebinding.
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

public abstract class EditorBinding extends ViewDataBinding {
  public final ConstraintLayout editorRoot;

  public final ImageEditBaseBinding viewPhoto;

  protected Image image;

  protected EditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView editorNav, FrameLayout editorNavContent,
      RecyclerView editorRvFilters, RecyclerView editorRvPhotoFrame,
      ConstraintLayout editorRoot, Toolbar toolbar, ImageEditBaseBinding viewPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editorRoot = editorRoot;
    this.viewPhoto = viewPhoto;
    // Makes the nested photo binding a child of this one, so its rebind requests are routed
    // through this binding.
    setContainedBinding(this.viewPhoto);
  }
}
