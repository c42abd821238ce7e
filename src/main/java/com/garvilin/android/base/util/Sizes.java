/*
 * Holds a fixed width and height pair in the nested Size class, with no range checks on either
 * value.
 */
package com.garvilin.android.base.util;

/**
 * size
 */
public final class Sizes {
    public static final class Size {
        public final int width;
        public final int height;

        public Size(int w, int h) {
            width = w;
            height = h;
        }
    }
}
