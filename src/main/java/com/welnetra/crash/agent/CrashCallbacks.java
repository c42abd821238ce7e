/*
 * Static registry that CrashAgent.report asks before it writes anything; the list is
 * copy-on-write, so a registration during a dispatch does not disturb the running loop.
 */
package com.welnetra.crash.agent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Callbacks that see every crash and reported throwable before CrashAgent records it.
 */
public final class CrashCallbacks {

    public interface Callback {
        /**
         * @return false to drop the report
         */
        boolean onCrash(Thread thread, Throwable throwable);
    }

    private static final List<Callback> callbacks = new CopyOnWriteArrayList<>();

    public static void register(Callback callback) {
        // Null, and a callback already present by equals, are ignored.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Offers the crash to every callback; a callback that throws does not stop the others.
     *
     * @return true unless a callback dropped the report
     */
    static boolean dispatch(Thread thread, Throwable throwable) {
        boolean keep = true;
        for (Callback callback : callbacks) {
            try {
                // &= does not short-circuit, so every callback still sees the crash after one has
                // dropped it; for callbacks returning true, then false, then throwing, the result
                // is false.
                keep &= callback.onCrash(thread, throwable);
            } catch (Throwable ignored) {
                // a failing callback keeps the report
            }
        }
        return keep;
    }
}
