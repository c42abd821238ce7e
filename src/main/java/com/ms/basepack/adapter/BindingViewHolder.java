/*
 * Row holder whose item view is the binding's root, and which exposes that binding for the adapter
 * to fill.
 */
package com.ms.basepack.adapter;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public final T binding;

    BindingViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
