/*
 * Countdown helpers: remainingMillis gives the time left of a duration that started at
 * initialTimeMillis, clamped at 0, and scaleValue scales a value by the fraction of time
 * remaining.
 */
package com.ms.retro.mvvm.util;

public class Timing {

    public static long remainingMillis(final long effectiveDuration, final long initialTimeMillis) {
        long remain = effectiveDuration - (System.currentTimeMillis() - initialTimeMillis);
        if (remain < 0) {
            remain = 0;
        }
        return remain;
    }

    public static float scaleValue(final long effectiveDuration, final long remain, final float initialValue) {
        // For example, duration 1000, remain 250 and value 2.0 give 0.5; a zero duration gives
        // Infinity or NaN.
        return (remain * initialValue) / effectiveDuration;
    }
}
