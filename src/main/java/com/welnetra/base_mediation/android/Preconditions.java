/*
 * Argument check that fails fast with a NullPointerException naming the argument, e.g. "listener
 * should not be null".
 */
package com.welnetra.base_mediation.android;

public final class Preconditions {

    /**
     * Throws a NullPointerException naming the argument when it is null.
     *
     * @param reference the argument to check
     * @param name      the argument's name, used in the message
     */
    public static void checkNotNull(final Object reference, final String name) {
        if (reference == null) {
            throw new NullPointerException(name + " should not be null");
        }
    }

}
