/*
 * Per-channel gamma darkens the image, green most, and a radial factor falls from 1 at the centre
 * to 0.5 at the corners.
 */
package com.ms.gpuimageex.filter;

import android.content.Context;

/**
 * Dark purple-brown with burnt edges.
 */
public class SutroFilter extends ColorLookFilter {

    public SutroFilter(Context context) {
        super("pow(c, vec3(1.3, 1.4, 1.2)) * vec3(1.0, 0.9, 1.0) * (1.0 - dot(textureCoordinate - 0.5, textureCoordinate - 0.5))");
    }
}
