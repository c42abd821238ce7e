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

/**
 * Base fragment that inflates its view through data binding and gets a view model of the class
 * that getViewModelClass names.
 */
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
        binding = createBinding(inflater,container,savedInstanceState);
        // Unlike the dialog base, a null binding is not handled here, so createBinding must return
        // one.
        return binding.getRoot();
    }

    protected DB createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When getDataBindingComponent returns null, the default component is used; override it to
        // supply one.
        if (getDataBindingComponent() == null) {
            return DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        } else {
            return DataBindingUtil.inflate(inflater, getLayoutId(), container, false,getDataBindingComponent());
        }
    }

    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);
        // onBindingReady always runs before onViewModelReady.
        onBindingReady(binding);
        onViewModelReady(getViewModel());
    }

    @Override
    public void f(Bundle savedInstanceState) {
        super.f(savedInstanceState);
        // The view model is assigned here, so getViewModel stays null until f has run.
        viewModel = getViewModelProvider().get(getViewModelClass());
        Bundle arguments = E();
        // With no arguments, an empty Bundle is created and handed to p, so handleArguments never
        // receives null.
        if (arguments == null) {
            arguments = new Bundle();
            p(arguments);
        }
        handleArguments(arguments, savedInstanceState);
    }

    protected void onViewModelReady(VM viewModel) {

    }

    protected void onBindingReady(DB binding) {

    }

    protected void handleArguments(Bundle arguments, Bundle savedInstanceState) {

    }

    protected abstract Class<VM> getViewModelClass();

    public DataBindingComponent getDataBindingComponent() {
        return null;
    }
}
