/*
 * Declares the views of the post editing layout as public final fields and leaves binding a Post
 * to subclasses. The constructor passes the binding setup to ViewDataBinding and stores content,
 * container and counterText.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.ms.retro.data.entity.Post;
import com.ms.retro.mvvm.widget.LimitEditText;

public abstract class PostEditBinding extends ViewDataBinding {
  public final LimitEditText content;

  public final LinearLayout container;

  public final AppCompatTextView counterText;

  protected PostEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LimitEditText content, AppCompatImageView heart, LinearLayout container,
      AppCompatTextView counterText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.container = container;
    this.counterText = counterText;
  }

  /**
   * Subclasses decide how the Post reaches these views.
   */
  public abstract void setPost(Post post);
}
