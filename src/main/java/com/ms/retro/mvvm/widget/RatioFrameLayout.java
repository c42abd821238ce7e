/*
 * FrameLayout whose measured size follows an aspect ratio taken from the RatioView attributes. On
 * each measure pass, both incoming specs go to a RatioMeasureHelper. The helper may replace one
 * spec with an exact size worked out from the other. Normal frame layout measurement then runs on
 * the result.
 */
package com.ms.retro.mvvm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带有自适应比列的帧布局.
 *
 */

public class RatioFrameLayout extends FrameLayout {


    /**
     * Every constructor chains to the three-argument one, so this is set before any measure pass.
     */
    private RatioMeasureHelper ratioHelper;


    public RatioFrameLayout(final Context context) {
        this(context, null);
    }


    public RatioFrameLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RatioFrameLayout(
            final Context context,
            final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ratioHelper = new RatioMeasureHelper(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        // Width is computed first and its result is fed into the height step. Each step checks a
        // different ratio mode, so at most one of the two specs is changed.
        widthMeasureSpec = ratioHelper.computeWidthSpec(widthMeasureSpec,
                heightMeasureSpec);

        heightMeasureSpec = ratioHelper.computeHeightSpec(widthMeasureSpec,
                heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
