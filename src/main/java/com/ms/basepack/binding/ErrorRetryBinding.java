/*
 * Abstract data-binding base for a layout holding an error message TextView, a ProgressBar and a
 * retry Button; subclasses pass those views to its constructor.
 */
package com.ms.basepack.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ErrorRetryBinding extends ViewDataBinding {
  protected ErrorRetryBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView errorMsg,
      ProgressBar progressBar, Button retryButton) {
    super(_bindingComponent, _root, _localFieldCount );
  }
}
