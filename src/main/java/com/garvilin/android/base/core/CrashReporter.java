package com.garvilin.android.base.core;

import com.welnetra.crash.agent.CrashCallbacks;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashReporter {
    /**
     * Package prefixes are matched as plain substrings anywhere in the stack trace text.
     */
    static String[] sdkPackages = {"com.garvilin.android", "com.welnetra"};

    public final String appKey;

    public CrashReporter(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Returns the full printed trace, including any cause chain, as one string.
     */
    public static String getStackTraceString(Throwable tr) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            tr.printStackTrace(pw);
            return sw.toString();
        } finally {
            pw.close();
        }
    }

    /**
     * Registered with the crash agent: a crash is kept only when CrashReporterFilter does not
     * intercept it, that is when its trace mentions an SDK package.
     */
    public final class CrashCallback implements CrashCallbacks.Callback {
        @Override
        public boolean onCrash(Thread thread, Throwable throwable) {
            return !new CrashReporterFilter(CrashReporter.this).shouldIntercept(thread, throwable);
        }
    }
}
