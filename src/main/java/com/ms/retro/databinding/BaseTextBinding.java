/*
 * Abstract binding that holds a single protected text value for subclasses and passes its
 * constructor arguments straight to ViewDataBinding.
 */
package com.ms.retro.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseTextBinding extends ViewDataBinding {
    // variables
    protected String mText;

    protected BaseTextBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
