/*
 * Covers its area with two black panels. Each panel is an empty AppCompatImageView with weight 1,
 * so the two share the spare space evenly along the layout's orientation, which is horizontal
 * unless the XML attributes set otherwise. The first panel is added before the second.
 */
package com.ms.retro.mvvm.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ms.basepack.view.layout.LayoutParamsFactory;

public class CameraCapView extends LinearLayout {

    private final ColorDrawable blackDrawable = new ColorDrawable(Color.BLACK);

    private final AppCompatImageView topView;

    private final AppCompatImageView bottomView;

    private Drawable topBackground = blackDrawable;

    /**
     * Initialised from topBackground, so both views get the same ColorDrawable instance.
     */
    private Drawable bottomBackground = topBackground;

    public CameraCapView(Context context, @Nullable AttributeSet attrs) {
        // The constructor used for XML inflation; it delegates with defStyle 0.
        this(context, attrs, 0);
    }

    public CameraCapView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        topView = new AppCompatImageView(context);
        topView.setBackground(topBackground);

        bottomView = new AppCompatImageView(context);
        bottomView.setBackground(bottomBackground);

        addView(topView, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F));
        addView(bottomView, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F));

    }
}
