/*
 * The private constructor means sizes come only from the constants here; BANNER is 320 by 50 dp.
 */
package com.elbefen.mediation_common;

/**
 * Size of a banner placement in dp.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final float width;
    private final float height;

    private AdSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
