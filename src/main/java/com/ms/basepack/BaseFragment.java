/*
 * Base fragment that gets its view model in onCreate and inflates its layout through data binding
 * in onCreateView. Once the activity is created, it hands both to subclass hooks. The lifecycle
 * fixes the order: handleArguments in onCreate, then inflation, then bindViews and observeData.
 * Subclasses supply the layout id and the view model class. They may also supply a
 * DataBindingComponent to use for inflation.
 */
package com.ms.basepack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

public abstract class BaseFragment<DB extends ViewDataBinding,VM extends BaseViewModel> extends Fragment implements BaseContract {

    private DB binding;
    private VM viewModel;

    protected abstract int getLayoutId();

    protected DB getBinding() {
        return binding;
    }

    protected ViewModelProvider getViewModelProvider() {
        return ViewModelProviders.of(this);
    }

    protected VM getViewModel() {
        return viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createBinding must not return null here, since getRoot is called on its result at once.
        // Unlike the dialog base, there is no fallback for layout id 0.
        binding = createBinding(inflater,container,savedInstanceState);
        return binding.getRoot();
    }

    protected DB createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null component selects the inflate overload without one. Otherwise the subclass's
        // component is passed through, so its binding adapters are used for this layout.
        if (getDataBindingComponent() == null) {
            return DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        } else {
            return DataBindingUtil.inflate(inflater, getLayoutId(), container, false,getDataBindingComponent());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindViews always runs before observeData.
        bindViews(binding);
        observeData(getViewModel());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is assigned here, so getViewModel stays null until onCreate has run.
        viewModel = getViewModelProvider().get(getViewModelClass());
        Bundle arguments = getArguments();
        // With no arguments, an empty Bundle is created and handed to setArguments, so handleArguments never
        // receives null.
        if (arguments == null) {
            arguments = new Bundle();
            setArguments(arguments);
        }
        handleArguments(arguments, savedInstanceState);
    }

    protected void observeData(VM viewModel) {

    }

    protected void bindViews(DB binding) {

    }

    protected void handleArguments(Bundle arguments, Bundle savedInstanceState) {

    }

    protected abstract Class<VM> getViewModelClass();

    /**
     * The default of null makes createBinding use the plain inflate call.
     */
    public DataBindingComponent getDataBindingComponent() {
        return null;
    }
}
