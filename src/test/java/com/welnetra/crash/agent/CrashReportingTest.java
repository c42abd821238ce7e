/*
 * Starts CrashAgent with the app and a key, registers a crash callback and sets the device and
 * channel. It then reports a throwable through CrashReporter and checks two things: the callback
 * received that exact object, and one report file appeared in the app's welnetra_crash folder.
 */
package com.welnetra.crash.agent;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welnetra.common.crash.CrashReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashReportingTest {

    @Test
    public void reportedThrowableReachesCallbackAndIsRecorded() {
        Application app = RuntimeEnvironment.getApplication();
        final AtomicReference<Throwable> seen = new AtomicReference<>();
        CrashAgent.init(app, "crash-key");
        CrashCallbacks.register(new CrashCallbacks.Callback() {
            @Override
            public boolean onCrash(Thread thread, Throwable throwable) {
                seen.set(throwable);
                return true;
            }
        });
        CrashAgent.setDeviceId("device-1");
        CrashAgent.setChannel("channel-1");

        IllegalStateException error = new IllegalStateException("bad json");
        // report is called directly on the test thread, with no real crash.
        CrashReporter.report(error);

        // assertSame checks that the same instance arrived, not just an equal one.
        assertSame(error, seen.get());
        File[] reports = new File(app.getFilesDir(), "welnetra_crash").listFiles();
        // A null listing means the folder was never created, which also fails the assertion.
        assertTrue(reports != null && reports.length == 1);
    }
}
