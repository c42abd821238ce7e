/*
 * Base dialog fragment that inflates its content through data binding when getLayoutId is
 * non-zero, and keeps the binding in a FragmentScopedValue tied to this fragment. With layout id 0
 * no binding or holder is made, so getBinding must not be called then. initDialog runs once the
 * activity is created.
 */
package com.ms.basepack;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ms.basepack.ui.FragmentScopedValue;

public abstract class BaseDialogFragment<DB extends ViewDataBinding> extends AppCompatDialogFragment implements BaseDialogContract {


    private FragmentScopedValue<DB> bindingHolder;

    protected abstract int getLayoutId();

    protected DB getBinding() {
        return bindingHolder.getValue();
    }

    /**
     * Hook for configuring the dialog; called from {@link #onActivityCreated(Bundle)}.
     */
    protected void initDialog() {
        // Subclasses that override initDialog without calling super leave the dialog cancelable.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DB binding = createBinding(inflater, container, savedInstanceState);
        // A null binding means getLayoutId returned 0. The default view from super is returned,
        // and bindingHolder stays unset.
        if (binding == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        bindingHolder = new FragmentScopedValue<>(this, binding);
        return binding.getRoot();
    }

    protected DB createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getLayoutId() == 0) {
            return null;
        }
        // attachToParent is false because the fragment framework adds the returned root itself.
        return DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super.onActivityCreated, so the defaults set in initDialog follow whatever super.onActivityCreated does.
        initDialog();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
