/*
 * Abstract binding that pairs a nested photo binding with a title string and declares setTitle and
 * setImage for the subclass to implement.
 */
package com.ms.retro.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ms.retro.data.entity.Image;

public abstract class PhotoTitleBinding extends ViewDataBinding {
  public final ImageEditBaseBinding photoView;

  protected String title;

  protected PhotoTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageEditBaseBinding photoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoView = photoView;
    // Ties the nested photo binding to this one as its parent.
    setContainedBinding(this.photoView);
  }

  public abstract void setTitle(String title);

  public abstract void setImage(Image image);
}
