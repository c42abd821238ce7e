/*
 * Mixes every pixel 15% toward a pale gold and lifts all channels by 0.04.
 */
package com.ms.gpuimageex.filter;

import android.content.Context;

/**
 * Soft golden glow.
 */
public class RiseFilter extends ColorLookFilter {

    public RiseFilter(Context context) {
        super("mix(c, vec3(1.0, 0.9, 0.7), 0.15) + 0.04");
    }
}
