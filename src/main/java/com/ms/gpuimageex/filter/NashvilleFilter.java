/*
 * Tints the shadows only: the added offset (0.12, 0.06, 0.15) scales with 1 − c, so it is full at
 * black and vanishes at white.
 */
package com.ms.gpuimageex.filter;

import android.content.Context;

/**
 * Pastel pink and washed blue shadows.
 */
public class NashvilleFilter extends ColorLookFilter {

    public NashvilleFilter(Context context) {
        super("c * vec3(1.0, 0.92, 0.85) + vec3(0.12, 0.06, 0.15) * (1.0 - c)");
    }
}
