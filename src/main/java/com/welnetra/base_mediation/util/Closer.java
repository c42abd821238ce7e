/*
 * Quiet close helper for cleanup paths.
 */
package com.welnetra.base_mediation.util;

import java.io.Closeable;

public final class Closer {

    /**
     * Closes the given resource and drops any exception; a null resource is ignored.
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Only Exception is caught, so an Error thrown by close still reaches the caller.
            closeable.close();
        } catch (Exception ignored) {
            // nothing left to do with a resource that fails to close
        }
    }

}
