/*
 * Click listener type for layouts that only redeclares View.OnClickListener.onClick.
 */
package com.ms.retro.binding;

import android.view.View;

public interface ViewClickListener
        extends View.OnClickListener {
    @Override
    void onClick(View v);
}
