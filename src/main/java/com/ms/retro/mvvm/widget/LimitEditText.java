/*
 * Adds no behaviour of its own: both constructors pass straight to AppCompatEditText, so length
 * limits and input handling come from its attributes.
 */
package com.ms.retro.mvvm.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The comment box of the comment dialog: an edit text whose length limit comes from its
 * android:maxLength.
 */
public class LimitEditText extends AppCompatEditText {

    public LimitEditText(Context context) {
        super(context);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
