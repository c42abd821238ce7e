/*
 * Scales red down and blue up, then adds a small offset: black becomes (0.03, 0.04, 0.08).
 */
package com.ms.gpuimageex.filter;

import android.content.Context;

/**
 * Cool, bright blue cast.
 */
public class HudsonFilter extends ColorLookFilter {

    public HudsonFilter(Context context) {
        super("c * vec3(0.88, 1.0, 1.15) + vec3(0.03, 0.04, 0.08)");
    }
}
