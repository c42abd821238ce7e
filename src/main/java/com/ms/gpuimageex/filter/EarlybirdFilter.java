/*
 * Blends the colour halfway with its sepia-matrix transform, then warms it by scaling red by 1.05,
 * green by 0.98 and blue by 0.82.
 */
package com.ms.gpuimageex.filter;

import android.content.Context;

/**
 * Sepia warmth with soft yellow tint.
 */
public class EarlybirdFilter extends ColorLookFilter {

    public EarlybirdFilter(Context context) {
        super("mix(c, vec3(dot(c, vec3(0.393, 0.769, 0.189)), dot(c, vec3(0.349, 0.686, 0.168)), dot(c, vec3(0.272, 0.534, 0.131))), 0.5) * vec3(1.05, 0.98, 0.82)");
    }
}
