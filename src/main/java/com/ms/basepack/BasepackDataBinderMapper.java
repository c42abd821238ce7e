/*
 * Resolves views inflated from item_network_state to their binding class for the data binding
 * framework. A SparseIntArray maps the framework layout id to a local index, 1 for this layout.
 * The view's tag must match the generated tag string. getLayoutId does the reverse lookup from tag
 * to layout id, and collectDependencies adds the base adapters' mapper.
 */
package com.ms.basepack;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ms.basepack.binding.ErrorRetryBindingImpl;
import com.orange.lomo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's layouts to their generated bindings.
 */
public class BasepackDataBinderMapper extends DataBinderMapper {
    /**
     * Capacity 1 for the single layout. Index 0 means not found, because SparseIntArray.get
     * returns 0 for a missing key.
     */
    private final static SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(R.layout.item_network_state, 1);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // Only listed layouts pass. Any other layout id reads back as 0 and falls through to
        // return null.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // The tag must equal the generated string exactly. A known layout with any
                    // other tag throws instead of returning null.
                    if ("layout/item_network_state_0".equals(tag)) {
                        return new ErrorRetryBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_network_state is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked. A missing tag on a known layout throws, and
            // every path ends in null.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // This module's layout declares no variables.
        return localId == 0 ? "_all" : null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/item_network_state_0".equals(tag) ? R.layout.item_network_state : 0;
    }
}
