/*
 * Mixes every pixel 18% toward a fixed warm beige.
 */
package com.ms.gpuimageex.filter;

import android.content.Context;

/**
 * Warm faded antique tone.
 */
public class ValenciaFilter extends ColorLookFilter {

    public ValenciaFilter(Context context) {
        super("mix(c, vec3(0.9, 0.8, 0.65), 0.18)");
    }
}
