/*
 * Wraps a subclass's content view in a shared toolbar layout. onCreateView lets the base class
 * build the content, adds it to the toolbar layout's container and returns the toolbar layout's
 * root as the fragment view. setupToolbar sets a back arrow that calls the host activity's
 * onBackPressedSupport, so the activity must be a SupportActivity. Subclasses can override
 * setupToolbar or reach the toolbar through getToolbarBinding.
 */
package com.ms.retro.preview.toolbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ms.basepack.BaseViewModel;
import com.ms.retro.BaseFragment;
import com.ms.retro.SupportActivity;
import com.ms.retro.databinding.FrameToolbarBaseBinding;
import com.orange.lomo.R;

public abstract class BaseListFragment<DB extends ViewDataBinding, VM extends BaseViewModel> extends BaseFragment<DB, VM> {

    /**
     * Null until onCreateView has run.
     */
    private FrameToolbarBaseBinding toolbarBinding;

    protected FrameToolbarBaseBinding getToolbarBinding() {
        return toolbarBinding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = super.onCreateView(inflater, container, savedInstanceState);
        // The toolbar layout is inflated without attaching it to the container; the fragment
        // machinery adds the returned root.
        toolbarBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_base_toolbar, container, false);
        toolbarBinding.container.addView(mainView);
        setupToolbar(toolbarBinding.toolbar);
        return toolbarBinding.getRoot();
    }

    protected void setupToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_while_24dp);
        toolbar.setNavigationOnClickListener(v -> ((SupportActivity)requireActivity()).onBackPressedSupport());
    }

}
