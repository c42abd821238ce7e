/*
 * String emptiness check that treats null as empty; whitespace-only strings count as not empty.
 */
package com.welnetra.base_mediation.android;

public final class Validator {

    /**
     * Null counts as empty, so callers need no separate null check.
     */
    public static boolean isNullOrEmpty(final String value) {
        return value == null || value.isEmpty();
    }

}
