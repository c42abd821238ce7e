/*
 * Adds an orange glow strongest at the centre; beyond radius 0.5 the term turns negative and
 * darkens instead (about −0.41 at the corners).
 */
package com.ms.gpuimageex.filter;

import android.content.Context;

/**
 * Burnt centre glow, orange and red.
 */
public class ToasterFilter extends ColorLookFilter {

    public ToasterFilter(Context context) {
        super("c * vec3(1.1, 0.95, 0.8) + vec3(0.12, 0.04, 0.0) * (1.0 - 2.0 * length(textureCoordinate - 0.5))");
    }
}
