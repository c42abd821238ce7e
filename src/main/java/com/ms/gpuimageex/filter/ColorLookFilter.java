/*
 * Builds a GPUImageFilter whose fragment shader is put together at construction from a GLSL
 * expression each subclass supplies, using the library's pass-through vertex shader.
 */
package com.ms.gpuimageex.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * A one-pass colour look: the fragment shader maps each pixel's colour {@code c} (and its
 * {@code textureCoordinate}) through the look's expression.
 */
abstract class ColorLookFilter extends GPUImageFilter {

    ColorLookFilter(String look) {
        // The look is pasted in as source text, so it must be a valid vec3 GLSL expression over c
        // and textureCoordinate; clamp keeps each channel in 0..1, and alpha passes through
        // unchanged.
        super(NO_FILTER_VERTEX_SHADER, ""
                + "varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "void main() {\n"
                + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    lowp vec3 c = color.rgb;\n"
                + "    gl_FragColor = vec4(clamp(" + look + ", 0.0, 1.0), color.a);\n"
                + "}");
    }
}
