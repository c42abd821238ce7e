/*
 * All crash state is static: init sets the key and report directory, the setters add device id and
 * channel at any time, and report reads them when writing; until init runs every report is logged
 * and dropped.
 */
package com.welnetra.crash.agent;

import android.content.Context;

import com.welnetra.base_mediation.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;

/**
 * Crash reporting: init installs a handler for uncaught exceptions that offers each crash to the
 * CrashCallbacks and, unless one drops it, writes a report file (app key, device id, channel,
 * thread, time, stack trace) to files/welnetra_crash, keeping the newest MAX_REPORTS. The crash
 * then goes on to the handler that was installed before.
 */
public final class CrashAgent {
    private static final int MAX_REPORTS = 20;

    /**
     * Volatile, so a value set on one thread is seen by the crash handler running on another.
     */
    private static volatile String appKey;
    private static volatile String deviceId;
    private static volatile String channel;
    private static volatile File reportDir;
    /**
     * Written only inside the synchronized init.
     */
    private static Thread.UncaughtExceptionHandler previousHandler;
    private static boolean installed;

    private static final Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            try {
                report(thread, throwable, false);
            } catch (Throwable ignored) {
                // the crash itself must still reach the previous handler
            }
            // With no earlier handler, the crash ends here after its report.
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, throwable);
            }
        }
    };

    public static synchronized void init(Context context, String appKey) {
        CrashAgent.appKey = appKey;
        reportDir = new File(context.getApplicationContext().getFilesDir(), "welnetra_crash");
        // The flag keeps a second init from recording this handler as its own previous handler,
        // which would make it call itself; later calls still update the key and directory.
        if (!installed) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(handler);
            installed = true;
        }
    }

    public static void setDeviceId(String deviceId) {
        CrashAgent.deviceId = deviceId;
    }

    public static void setChannel(String channel) {
        CrashAgent.channel = channel;
    }

    /**
     * @param handled true for a throwable the app caught and reported itself
     * @return the report file, or null when a callback dropped the report or nothing was written
     */
    public static File report(Thread thread, Throwable throwable, boolean handled) {
        // Callbacks are asked first, so a dropped report never touches the disk.
        if (!CrashCallbacks.dispatch(thread, throwable)) {
            return null;
        }
        File dir = reportDir;
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            Logger.error("crash report not written: %s", throwable);
            return null;
        }
        long now = System.currentTimeMillis();
        // Milliseconds plus nanoTime keep two reports from the same millisecond apart.
        File file = new File(dir, "crash-" + now + "-" + System.nanoTime() + ".txt");
        PrintWriter out = null;
        try {
            out = new PrintWriter(new FileWriter(file));
            out.println("appKey=" + appKey);
            out.println("deviceId=" + deviceId);
            out.println("channel=" + channel);
            out.println("thread=" + thread.getName());
            out.println("time=" + now);
            out.println("handled=" + handled);
            throwable.printStackTrace(out);
        } catch (IOException e) {
            Logger.error("crash report not written: %s", e);
            return null;
        } finally {
            if (out != null) out.close();
        }
        // Pruning runs after the write, so the new file is counted.
        prune(dir);
        return file;
    }

    private static void prune(File dir) {
        File[] files = dir.listFiles();
        if (files == null || files.length <= MAX_REPORTS) {
            return;
        }
        // Sorting by path orders files by their millisecond prefix while those prefixes have equal
        // length; with 23 files the first 3 are deleted, leaving 20.
        Arrays.sort(files);
        for (int i = 0; i < files.length - MAX_REPORTS; i++) {
            files[i].delete();
        }
    }
}
