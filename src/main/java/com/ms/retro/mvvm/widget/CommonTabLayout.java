/*
 * Plain horizontal LinearLayout; both constructors end in the two-argument one.
 */
package com.ms.retro.mvvm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The tab strip over the lens sheet of the camera page; its tabs are the child views laid out in
 * a row.
 */
public class CommonTabLayout extends LinearLayout {

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after super has read the attributes, so an orientation given in XML is
        // overridden.
        setOrientation(HORIZONTAL);
    }
}
