/*
 * Declares one check that decides, from a thread and a throwable, whether to intercept.
 */
package com.welnetra.crash;

public interface CrashFilter {
    boolean shouldIntercept(Thread t, Throwable tr);
}
