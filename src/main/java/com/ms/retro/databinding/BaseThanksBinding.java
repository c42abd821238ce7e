/*
 * Abstract base for the thanks screen binding; its constructor takes the list, text and toolbar
 * views and passes the component, root and field count to ViewDataBinding.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseThanksBinding extends ViewDataBinding {

    protected BaseThanksBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView listThanksList,
            TextView textView, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
    }
}
