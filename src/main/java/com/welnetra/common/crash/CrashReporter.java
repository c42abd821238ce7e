/*
 * Reports on the calling thread with handled set to true; the report file CrashAgent returns is
 * discarded.
 */
package com.welnetra.common.crash;

import com.welnetra.crash.agent.CrashAgent;

/**
 * Reports a throwable the app caught itself through the crash agent.
 */
public final class CrashReporter {

    public static void report(Throwable throwable) {
        CrashAgent.report(Thread.currentThread(), throwable, true);
    }
}
