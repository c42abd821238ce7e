/*
 * Flattens contrast to 0.8 about mid-grey, so black becomes 0.1, then adds a slight warm shift.
 */
package com.ms.gpuimageex.filter;

import android.content.Context;

/**
 * Faded, low contrast warm look.
 */
public class SierraFilter extends ColorLookFilter {

    public SierraFilter(Context context) {
        super("(c - 0.5) * 0.8 + 0.5 + vec3(0.04, 0.02, -0.02)");
    }
}
