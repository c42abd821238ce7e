/*
 * Gives a new LiveData on each call that posts null as its value on creation.
 */
package com.ms.basepack.ui;

import androidx.lifecycle.LiveData;

public class EmptyLiveData<T> extends LiveData<T> {
  private EmptyLiveData() {
    postValue(null);
  }

  public static <T> LiveData<T> empty() {
    return new EmptyLiveData<T>();
  }
}
