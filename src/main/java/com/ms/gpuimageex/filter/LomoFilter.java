/*
 * Stretches contrast 1.25× about mid-grey, then darkens by distance from the centre: the corners
 * get a factor of 1 − 0.8·0.5·2 = 0.2.
 */
package com.ms.gpuimageex.filter;

import android.content.Context;

/**
 * Saturated colours with a dark vignette.
 */
public class LomoFilter extends ColorLookFilter {

    public LomoFilter(Context context) {
        super("clamp((c - 0.5) * 1.25 + 0.5, 0.0, 1.0) * (1.0 - 0.8 * dot(textureCoordinate - 0.5, textureCoordinate - 0.5) * 2.0)");
    }
}
