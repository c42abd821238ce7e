/*
 * Gamma 1.2 darkens the midtones (0.5 becomes about 0.435), then red is boosted by 1.12 and blue
 * cut to 0.85.
 */
package com.ms.gpuimageex.filter;

import android.content.Context;

/**
 * Deep contrast with strong warm saturation.
 */
public class HefeFilter extends ColorLookFilter {

    public HefeFilter(Context context) {
        super("pow(c, vec3(1.2)) * vec3(1.12, 1.0, 0.85)");
    }
}
