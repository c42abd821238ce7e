/*
 * Base for DiffUtil callbacks that copies both lists into its own LinkedLists, so the reported
 * sizes come from those copies. Subclasses supply the item and content comparisons.
 */
package com.ms.basepack.ui;

import androidx.recyclerview.widget.DiffUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * Diff callback that keeps copies of the old and new lists.
 */
public abstract class ListDiffCallback<T> extends DiffUtil.Callback {

  protected LinkedList<T> oldList;
  protected LinkedList<T> newList;

  public ListDiffCallback(List<T> oldList, List<T> newList) {
    this.oldList = new LinkedList<>();
    this.newList= new LinkedList<>();
    // Copying means later edits to the caller's lists do not change what is compared; a null
    // argument throws here.
    this.oldList.addAll(oldList);
    this.newList.addAll(newList);
  }

  @Override
  public int getNewListSize() {
    return newList != null ? newList.size() : 0;
  }

  @Override
  public int getOldListSize() {
    return oldList != null ? oldList.size() : 0;
  }

}
