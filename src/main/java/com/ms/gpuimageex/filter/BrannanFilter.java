/*
 * Mixes the pixel's grey at 40% with its colour stretched 1.35× about mid-grey at 60%, then scales
 * red by 0.98 and blue by 1.04.
 */
package com.ms.gpuimageex.filter;

import android.content.Context;

/**
 * High contrast, low saturation, cool metallic highlights.
 */
public class BrannanFilter extends ColorLookFilter {

    public BrannanFilter(Context context) {
        super("mix(vec3(dot(c, vec3(0.299, 0.587, 0.114))), (c - 0.5) * 1.35 + 0.5, 0.6) * vec3(0.98, 1.0, 1.04)");
    }
}
