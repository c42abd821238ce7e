/*
 * Replaces every channel with one weighted grey value: red 0.299, green 0.587, blue 0.114.
 */
package com.ms.gpuimageex.filter;

import android.content.Context;

/**
 * Black and white.
 */
public class InkwellFilter extends ColorLookFilter {

    public InkwellFilter(Context context) {
        super("vec3(dot(c, vec3(0.299, 0.587, 0.114)))");
    }
}
