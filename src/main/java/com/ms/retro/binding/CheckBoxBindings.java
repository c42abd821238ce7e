/*
 * Static adapters let data binding read, write and watch the checked state of a CircleCheckBox, so
 * a layout can bind it two-way. The framework reads through isChecked, writes through setChecked,
 * and gets change notices from the listener that setCheckedChangeListener installs.
 */
package com.ms.retro.binding;

import androidx.databinding.InverseBindingListener;

import com.ms.retro.mvvm.widget.CircleCheckBox;

/**
 * Provides custom interfaces for two-way binding with circle check box
 */
public class CheckBoxBindings {

    public static boolean isChecked(CircleCheckBox cb) {
        return cb.isChecked();
    }

    public static void setChecked(CircleCheckBox cb, boolean checked) {
        cb.setChecked(checked);
    }

    public static void setCheckedChangeListener(
            CircleCheckBox cb,
            final CircleCheckBox.OnCheckedChangeListener checkedChangeListener,
            final InverseBindingListener checkChange) {
        if (checkChange == null) {
            cb.setOnCheckedChangeListener(checkedChangeListener);
        } else {
            // The box holds one listener, so the caller's listener and the inverse-binding notice
            // are merged into one. The caller's listener runs first, then onChange makes the
            // binding read isChecked again.
            cb.setOnCheckedChangeListener((compoundButton, b) -> {
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(compoundButton, b);
                }
                checkChange.onChange();
            });
        }
    }
}
