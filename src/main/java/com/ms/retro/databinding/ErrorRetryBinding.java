/*
 * Abstract binding for an error layout with a message text, a progress bar and a retry button; its
 * constructor forwards the binding component, root and field count to ViewDataBinding.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ErrorRetryBinding extends ViewDataBinding {

    protected ErrorRetryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView errorMsg
        , ProgressBar progressBar
        , Button retryButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
