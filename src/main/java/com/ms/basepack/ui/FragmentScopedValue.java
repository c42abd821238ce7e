package com.ms.basepack.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Holds a value until the registered lifecycle callback fires for the given Fragment; after that
 * the value is null.
 */
public class FragmentScopedValue<T> {
  private T value;

  public FragmentScopedValue(final Fragment fragment, T value) {
    final FragmentManager manager = fragment.getFragmentManager();
    // Non-recursive registration, so events from child fragments never reach this callback.
    manager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
      @Override
      public void onFragmentViewDestroyed(FragmentManager fm, Fragment targetFragment) {
        // Only the owning fragment clears the value, and the callback then unregisters itself, so
        // it acts at most once.
        if (targetFragment == fragment) {
          FragmentScopedValue.this.value = null;
          manager.unregisterFragmentLifecycleCallbacks(this);
        }
      }
    }, false);
    this.value = value;
  }

  public T getValue() {
    return value;
  }
}
