/*
 * Plain AppCompatButton subclass with the three standard view constructors, so it can be created
 * from code or inflated from a layout, with or without a default style attribute.
 */
package com.ms.basepack.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button used by the dialog layouts; its look comes from the layout's background and text
 * attributes.
 */
public class StateButton extends AppCompatButton {

  public StateButton(Context context) {
    super(context);
  }

  public StateButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
