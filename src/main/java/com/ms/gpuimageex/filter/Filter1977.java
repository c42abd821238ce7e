/*
 * Black maps to (0.10, 0.05, 0.08); white maps to (1.0 after clamping 1.05, 0.90, 0.98).
 */
package com.ms.gpuimageex.filter;

import android.content.Context;

/**
 * Warm pink lift with faded blacks.
 */
public class Filter1977 extends ColorLookFilter {

    public Filter1977(Context context) {
        super("vec3(0.10, 0.05, 0.08) + c * vec3(0.95, 0.85, 0.90)");
    }
}
