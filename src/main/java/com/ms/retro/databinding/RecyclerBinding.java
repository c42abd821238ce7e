/*
 * Abstract binding that exposes a single RecyclerViewPlus, which its implementation supplies from
 * the inflated layout.
 */
package com.ms.retro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ms.basepack.recyclerview.RecyclerViewPlus;

public abstract class RecyclerBinding extends ViewDataBinding {
            @NonNull
            public final RecyclerViewPlus recyclerView;

            protected RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerViewPlus recyclerView) {
                        super(_bindingComponent, _root, _localFieldCount);
                        this.recyclerView = recyclerView;
            }
}
