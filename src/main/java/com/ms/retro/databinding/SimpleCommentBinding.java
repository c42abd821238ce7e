/*
 * Abstract base for the comment row binding. It holds the two text views and the comment variable
 * that SimpleCommentBindingImpl fills in, and the view fields are set once in the constructor.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ms.retro.data.entity.Comment;

public abstract class SimpleCommentBinding extends ViewDataBinding {
  public final TextView titleView;

  public final TextView bodyView;

  protected Comment comment;

  /**
   * titleView is taken from tvCommentPost and bodyView from tvPostDate, so the field names do not
   * match the layout ids.
   */
  protected SimpleCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCommentPost, TextView tvPostDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = tvCommentPost;
    this.bodyView = tvPostDate;
  }
}
