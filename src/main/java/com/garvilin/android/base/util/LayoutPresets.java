/*
 * Provides shared LayoutParams presets for wrap-content, match-parent, top-start and fill layouts,
 * plus a factory for fresh fill params. Each static field is a single mutable instance, so a
 * change made by one caller or one view shows up for every user. createFillParams returns a new
 * object on every call for callers that need their own.
 */
package com.garvilin.android.base.util;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * preset values for layout params 布局预设值
 */
public final class LayoutPresets {

    public static final ViewGroup.LayoutParams wrapContentParams =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

    public static final ViewGroup.LayoutParams matchParentParams =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * TOP | START places the view at the top and at the start edge for the layout direction: left
     * in left-to-right layouts, right in right-to-left ones.
     */
    public static final FrameLayout.LayoutParams topStartParams =
            new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.START);

    public static final FrameLayout.LayoutParams fillParams =
            new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.FILL);

    /**
     * fill parent
     */
    public static FrameLayout.LayoutParams createFillParams() {
        return new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.FILL);
    }
}
