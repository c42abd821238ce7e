/*
 * Binds each item of a list to one layout as one data binding variable, for any item type that
 * layout accepts.
 */
package com.ms.retro.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ms.basepack.adapter.BaseBindingAdapter;

import java.util.List;

/**
 * Lists a part of one post, its photos or its comments: each item is bound to one layout as one
 * variable. The list is the post's own, which fills as its lookups arrive; PostAdapter redraws it
 * after each rebind of the post item.
 */
public class PostPartAdapter<T> extends BaseBindingAdapter<T, ViewDataBinding> {
    /**
     * Passed to every inflate, so the layout's binding adapters come from this component.
     */
    private final DataBindingComponent bindingComponent;
    /**
     * Inflated for every row; the view type is never consulted.
     */
    private final int layoutId;
    private final int variableId;

    public PostPartAdapter(DataBindingComponent bindingComponent, int layoutId, int variableId, List<T> items) {
        this.bindingComponent = bindingComponent;
        this.layoutId = layoutId;
        this.variableId = variableId;
        // The caller's list is kept as the same reference, not copied, so later changes to it are
        // what the adapter shows once it is redrawn.
        this.items = items;
    }

    @Override
    protected ViewDataBinding createBinding(ViewGroup parent, int viewType) {
        return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false,
                bindingComponent);
    }

    @Override
    protected void onBindItem(ViewDataBinding binding, T item, int position, int layoutPosition) {
        binding.setVariable(variableId, item);
    }

    @Override
    protected boolean areItemsTheSame(T oldItem, T newItem) {
        // These are identity checks: an object changed in place counts as the same and unchanged,
        // while an equal but distinct object counts as a different item.
        return oldItem == newItem;
    }

    @Override
    protected boolean areContentsTheSame(T oldItem, T newItem) {
        return oldItem == newItem;
    }
}
