/*
 * Base activity whose onCreate sets the content view through a data binding built from
 * getLayoutId. It then fetches the view model of getViewModelClass from this activity's
 * ViewModelProvider. Last it calls handleIntent and onBindingReady, in that order, so both hooks
 * can use the binding and the view model. The binding is dropped in onDestroy, while the view
 * model stays with the provider.
 */
package com.ms.basepack;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

public abstract class BaseActivity<DB extends ViewDataBinding,VM extends BaseViewModel>
        extends AppCompatActivity implements BaseContract {

    public final String className = getClass().getName();
    private DB binding;
    private VM viewModel;

    public DB getBinding() {
        return binding;
    }

    protected ViewModelProvider getViewModelProvider() {
        return ViewModelProviders.of(this);
    }

    protected DB createBinding() {
        return DataBindingUtil.setContentView(this, getLayoutId());
    }

    public VM getViewModel() {
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = createBinding();
        viewModel = getViewModelProvider().get(getViewModelClass());

        handleIntent(getIntent(), savedInstanceState);

        onBindingReady(binding);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getBinding returns null from here on.
        binding = null;
    }


    protected abstract int getLayoutId();


    protected void onBindingReady(DB binding) {

    }

    protected void handleIntent(Intent intent, Bundle savedInstanceState) {

    }

    protected abstract Class<VM> getViewModelClass();
}
