/*
 * Edit text that takes focus and shows its cursor only after a tap, not a drag. Touches are
 * measured from ACTION_DOWN. A move of 100 pixels or more on either axis hands the gesture back. A
 * release within that range focuses the field, puts the cursor at the end and performs a click.
 * Events are never passed to the superclass touch handling.
 */
package com.ms.retro.mvvm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Custom View class:SignView
 * It is a text
 * When the user click, A cursor can be shown on text
 * Then user can change the text
 */
public class SignView extends AppCompatEditText {
    /**
     * Touch-down position in view pixels. moveX and moveY hold the latest absolute offset from it
     * and are reset to 0 on each down, so a tap without movement counts as a click.
     */
    private float downX;
    private float moveX;
    private float downY;
    private float moveY;


    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moveX = 0;
                moveY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = Math.abs(event.getX() - downX);
                moveY = Math.abs(event.getY() - downY);

                // Example: a finger that drifts 120 px sideways makes this return false and allows
                // the parent to intercept, so the parent can treat the gesture as a scroll.
                if (moveX >= 100 || moveY >= 100) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                break;

            case MotionEvent.ACTION_UP:

                // Uses the offsets from the last recorded move. Any offset of 100 or more makes
                // the release return false without focusing.
                if (moveX < 100 && moveY < 100) {

                    setFocusable(true);
                    setFocusableInTouchMode(true);
                    requestFocus();

                    // Puts the cursor after the last character.
                    setSelection(getText().length());
                    setCursorVisible(true);

                    performClick();
                    return true;

                } else {
                    return false;
                }
        }

        // Down events, small moves and any other action are consumed, so the rest of the gesture
        // keeps reaching this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

}
