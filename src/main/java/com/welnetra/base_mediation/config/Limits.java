/*
 * Holds two mutable size limits and a helper that turns an int into decimal text.
 */
package com.welnetra.base_mediation.config;

public abstract class Limits {
    public static int SMALL_LIMIT = 1000;
    public static int LARGE_LIMIT = 2000;

    public static int getSmallLimit() {
        return SMALL_LIMIT;
    }

    public static String toText(int i) {
        return String.valueOf(i);
    }
}
