/*
 * Raises red with gamma 0.8, dims green to 90% and blue to 60%, then adds a warm offset to red and
 * green.
 */
package com.ms.gpuimageex.filter;

import android.content.Context;

/**
 * Burnt orange, strong warm tint.
 */
public class LordKelvinFilter extends ColorLookFilter {

    public LordKelvinFilter(Context context) {
        super("vec3(pow(c.r, 0.8), c.g * 0.9, c.b * 0.6) + vec3(0.06, 0.03, 0.0)");
    }
}
