/*
 * Image view whose measured size follows an aspect ratio taken from the RatioView attributes.
 * onMeasure lets a RatioMeasureHelper turn one dimension into an exact size worked out from the
 * other. It then hands the specs to the normal image view measurement.
 */
package com.ms.retro.mvvm.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 带有自适应比列的图片.
 *
 */

public class RatioImageView extends AppCompatImageView {


    /**
     * Every constructor chains to the three-argument one, so this is set before any measure pass.
     */
    private RatioMeasureHelper ratioHelper;


    public RatioImageView(final Context context) {
        this(context, null);
    }


    public RatioImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RatioImageView(final Context context,
                          final AttributeSet attrs,
                          final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ratioHelper = new RatioMeasureHelper(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The possibly rewritten width spec is what computeHeightSpec receives. Only the step
        // matching the configured ratio mode can change anything.
        widthMeasureSpec = ratioHelper.computeWidthSpec(widthMeasureSpec,
                heightMeasureSpec);

        heightMeasureSpec = ratioHelper.computeHeightSpec(widthMeasureSpec,
                heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
