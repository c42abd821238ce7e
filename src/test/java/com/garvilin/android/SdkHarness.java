/*
 * Gives each test a freshly initialised SDK. start waits out any init already running, clears the
 * static singletons directly or by reflection, and writes the host setting into the shadow package
 * metadata. It then runs init until its listener answers. waitFor is the polling loop every test
 * uses: it pumps the Robolectric main looper while background work runs on real threads. stop only
 * shuts the server and leaves the singletons for the next start to reset.
 */
package com.garvilin.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.garvilin.android.adaptor.AdSDKManager;
import com.garvilin.android.base.util.PreferenceManager;
import com.garvilin.android.base.core.ConfigController;
import com.garvilin.android.base.core.DataManager;
import com.garvilin.android.init.AdaptorLoader;
import com.garvilin.android.init.MediationManager;
import com.garvilin.stub.StandInServer;
import com.welnetra.analytics_mediation.StatisticTestSupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Test harness: the SDK keeps its state in process-wide singletons, and RetroApp.onCreate (or an
 * earlier test) may already have run Mediation.init in this JVM. start() clears that state, starts
 * the stand-in server on a free port, points the app's host setting at it and runs Mediation.init
 * as the app does.
 */
final class SdkHarness {
    final StandInServer server;
    final Application app;
    /**
     * Boxed so that null means init has not reported yet; the listener sets it to true or false.
     */
    Boolean initSuccess;

    private SdkHarness(StandInServer server) {
        this.server = server;
        this.app = RuntimeEnvironment.getApplication();
    }

    /** Starts the stand-in server (when withServer) and runs Mediation.init until it reports. */
    static SdkHarness start(boolean withServer) throws Exception {
        // An init still running (RetroApp.onCreate posts one) would fill the singletons after the
        // reset below, so it is let finish first.
        waitFor(() -> MediationManager.instance == null || MediationManager.instance.initState > 1);
        // Port 0 lets the server take any free port; url() then reports the real one.
        StandInServer server = withServer ? new StandInServer(new File(StandInServer.DEFAULT_DATA), 0) : null;
        final SdkHarness harness = new SdkHarness(server);
        // The reset comes before the setting is written and init is called, so the new init
        // rebuilds every singleton and reads the new host.
        harness.resetSdk();
        ApplicationInfo info = shadowOf(harness.app.getPackageManager())
                .getInternalMutablePackageInfo(harness.app.getPackageName()).applicationInfo;
        // A fresh package info may have no metadata bundle, so one is made before the key is put.
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        // Without a server the setting names a port nothing listens on.
        info.metaData.putString("com.garvilin.android.HOST_URL", withServer ? server.url() : "http://127.0.0.1:9");

        MediationConfig config = new MediationConfig(harness.app, "YOUR_MEDIATION_APP_ID");
        config.isDebugMode = true;
        Mediation.init(config, new IMediationListener() {
            @Override
            public void initialSuccess() {
                harness.initSuccess = true;
            }

            @Override
            public void initialFailure(int errorCode, String errorMsg) {
                harness.initSuccess = false;
            }
        });
        // Waits for both flags: the listener may report before isSDKInitialed is set, and tests
        // must not run on a half-ready SDK.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return harness.initSuccess != null && Mediation.isSDKInitialed;
            }
        });
        return harness;
    }

    void stop() {
        // A harness made by start(false) has no server to stop.
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper until the condition holds; background threads keep running meanwhile. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline, checked only after the condition fails, so a condition that already
        // holds returns at once without idling.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // Fails the test with "timed out" once the deadline passes, instead of looping
            // forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the main-thread work posted so far, including callbacks from background
            // threads, then sleeps 10 ms so those threads can progress.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Waits until a request with this path reached the server. */
    void waitForRequest(final String path) throws Exception {
        // Relies on the server logging each request as its method, a space and its path.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.getRequests().contains("POST " + path);
            }
        });
    }

    private void resetSdk() throws Exception {
        // Fields with no public access are cleared through setStatic; the rest are assigned
        // directly.
        setStatic(Mediation.class, "sInstance", null);
        Mediation.isSDKInitialed = false;
        MediationManager.instance = null;
        AdaptorLoader.instance = null;
        AdSDKManager.instance = null;
        PreferenceManager.instance = null;
        setStatic(DataManager.class, "instance", null);
        setStatic(ConfigController.class, "instance", null);
        // Clears the statistics module's own state, which is kept apart from the fields above.
        StatisticTestSupport.reset();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared on that class itself, and throws
        // NoSuchFieldException for an absent name, which fails start.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
