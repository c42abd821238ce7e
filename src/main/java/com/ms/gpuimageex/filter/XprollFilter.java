/*
 * Remaps red through a smoothstep between 0.05 and 0.95, boosts green by 5%, and compresses blue
 * into the range 0.1–0.9.
 */
package com.ms.gpuimageex.filter;

import android.content.Context;

/**
 * Cross-processed: yellow highlights, blue shadows.
 */
public class XprollFilter extends ColorLookFilter {

    public XprollFilter(Context context) {
        super("vec3(smoothstep(0.05, 0.95, c.r), c.g * 1.05, c.b * 0.8 + 0.1)");
    }
}
