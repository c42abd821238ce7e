/*
 * Crash filter that intercepts a crash, by returning true, unless its stack trace mentions one of
 * CrashReporter's SDK package names.
 */
package com.garvilin.android.base.core;

import com.welnetra.base_mediation.Logger;
import com.welnetra.crash.CrashFilter;

import java.util.concurrent.TimeoutException;

public final class CrashReporterFilter implements CrashFilter {

    final CrashReporter reporter;

    public CrashReporterFilter(CrashReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public final boolean shouldIntercept(Thread t, Throwable e) {
        boolean needReport = false;
        // finalizer watchdog timeouts are never reported
        if (!t.getName().equals("FinalizerWatchdogDaemon") || !(e instanceof TimeoutException)) {
            try {
                // only crashes whose stack trace mentions an SDK package are reported
                String stackTraceString = CrashReporter.getStackTraceString(e);
                for (String sdkName : CrashReporter.sdkPackages) {
                    if (stackTraceString.contains(sdkName)) {
                        needReport = true;
                        break;
                    }
                }
            } catch (Exception ex) {
                Logger.warn(ex.getMessage());
                // If building or scanning the trace throws, the method returns false, so that
                // crash is not intercepted.
                return false;
            }
        }

        // A trace containing "com.welnetra" sets needReport, so false is returned. A finalizer
        // watchdog timeout skips the scan and returns true.
        return !needReport;
    }
}
