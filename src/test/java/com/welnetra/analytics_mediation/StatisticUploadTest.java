/*
 * Takes statistic records end to end to a JDK HttpServer bound to a free local port. setUp resets
 * the singletons, gives SharedPrefs the app context and starts the server. The server's handler
 * records each request's method, URI and body, and answers with the current status. start
 * registers a name with a TestData subclass and points the config host at the server.
 * fireWriteTick and awaitUploadMark then step the main looper until the round ends. Each test uses
 * its own prefix, so stash files from other tests never pass its filter.
 */
package com.welnetra.analytics_mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welnetra.analytics_mediation.impl.EVInfo;
import com.welnetra.analytics_mediation.impl.LogServiceUploadDelegate;
import com.welnetra.analytics_mediation.impl.UploadDelegate;
import com.welnetra.analytics_mediation.model.EVRollingData;
import com.welnetra.base_mediation.EventDispatcher;
import com.welnetra.base_mediation.MainThread;
import com.welnetra.base_mediation.MessageHandler;
import com.welnetra.base_mediation.SharedPrefs;
import com.welnetra.base_mediation.android.FileUtils;
import com.welnetra.base_mediation.message.Extras;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A record goes from StatisticManager.peg through the rolling data file, the write tick alarm and
 * the stash to a POST on a local HTTP endpoint.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticUploadTest {

    /** Uploads at every stash, like CommonEvent. */
    abstract static class TestData extends EVRollingData {
        TestData(String prefix) {
            super(prefix, Keys.LEVEL_CORE, 0L);
        }

        @Override
        public Class<? extends UploadDelegate> getUploadDelegateClass() {
            return LogServiceUploadDelegate.class;
        }
    }

    static final class SentData extends TestData {
        private SentData() {
            super("TSENT");
        }
    }

    static final class KeptData extends TestData {
        private KeptData() {
            super("TKEPT");
        }
    }

    static final class ForcedData extends TestData {
        private ForcedData() {
            super("TFORCED");
        }
    }

    static final class BatchData extends TestData {
        private BatchData() {
            super("TBATCH");
        }
    }

    private Application app;
    private HttpServer server;
    /**
     * Volatile because the server thread reads it while the test thread sets it.
     */
    private volatile int status = 200;
    /**
     * The handler appends on the server's thread while the test reads on its own, so the list must
     * be safe across threads.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Runs before createInstance, so no manager or cached instance survives from an earlier
        // test.
        StatisticTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        SharedPrefs.context = app;
        MainThread.init();
        // Port 0 lets the system pick a free port, which start reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // Reads until read returns -1 at the end of the body.
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n"
                        + body.toString("UTF-8"));
                // A length of -1 sends the status with no response body.
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * maxSizePerUpload caps how much stashed data one request may carry.
     */
    private StatisticManager start(String name, Class<? extends TestData> data, long maxSizePerUpload) {
        StatisticManager manager = StatisticManager.createInstance("app-1", "secret-1");
        manager.register(name, data);
        manager.refreshConfig(StatisticManagerConfig.newBuilder()
                .setHost("http://127.0.0.1:" + server.getAddress().getPort() + "/stats")
                .setDeviceId("device-1")
                .setMaxSizePerUpload(maxSizePerUpload)
                .build());
        return manager;
    }

    /** Runs the main looper until the write tick alarm is set, then fires it. */
    private void fireWriteTick() throws InterruptedException {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Up to 500 passes of 10 ms, about five seconds. Each pass runs the main looper so the
        // work that sets the alarm can happen.
        for (int i = 0; i < 500 && alarms.peekNextScheduledAlarm() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
    }

    /** Runs the main looper until the upload round for name has ended and marked its time. */
    private void awaitUploadMark(String name) throws InterruptedException {
        // The summary preferences gain a key named after the data when its upload round ends,
        // whether the upload succeeded or failed.
        for (int i = 0; i < 500 && !app.getSharedPreferences("welnetra_summary_metric", 0).contains(name); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("upload round did not end", app.getSharedPreferences("welnetra_summary_metric", 0).contains(name));
    }

    /** The files dir path is cached once per process, so it may be an earlier test's. */
    private static File stashDir() {
        return new File(FileUtils.getFilesDirPath(), "welnetra_stash");
    }

    private File[] stashed(String prefix) {
        File[] files = stashDir().listFiles();
        List<File> out = new ArrayList<>();
        // listFiles returns null when the folder is absent; that counts as no stashed files.
        if (files != null) for (File f : files) if (f.getName().startsWith(prefix)) out.add(f);
        return out.toArray(new File[0]);
    }

    @Test
    public void peggedRecordIsPostedAndItsFileDeleted() throws Exception {
        StatisticManager manager = start("sent", SentData.class, 512 * 1024L);
        EVInfo info = new EVInfo("sdk", "pv");
        info.put("code", "0");
        // The category, action and extra code appear in that order in the posted JSON, as the
        // assertion below checks.
        manager.peg("sent", info);

        fireWriteTick();
        awaitUploadMark("sent");

        assertEquals(1, requests.size());
        String request = requests.get(0);
        assertTrue(request, request.startsWith("POST /stats?"));
        // appId comes from createInstance and deviceId from the config, both in the query string.
        assertTrue(request, request.contains("appId=app-1") && request.contains("deviceId=device-1"));
        assertTrue(request, request.contains("\"category\":\"sdk\",\"action\":\"pv\",\"code\":\"0\""));
        // After a successful post, no stash file with this prefix is left.
        assertEquals(0, stashed("TSENT").length);
    }

    @Test
    public void failedUploadKeepsTheStashedRecord() throws Exception {
        // The server answers 500, so the upload round fails.
        status = 500;
        StatisticManager manager = start("kept", KeptData.class, 512 * 1024L);
        manager.peg("kept", new EVInfo("ad", "adRequest"));

        fireWriteTick();
        awaitUploadMark("kept");

        assertEquals(1, requests.size());
        File[] kept = stashed("TKEPT");
        assertEquals(1, kept.length);
        String text = new String(Files.readAllBytes(kept[0].toPath()), StandardCharsets.UTF_8);
        // The kept file still holds the pegged record as JSON.
        assertTrue(text, text.contains("\"action\":\"adRequest\""));
    }

    /**
     * The batch estimate is two bytes a char. Three files of one line each (6 L bytes) pass a
     * 5 L limit only with the third file, so they go in one request.
     */
    @Test
    public void filesUpToTheBatchLimitGoInOneRequest() throws Exception {
        String line = "{\"category\":\"sdk\",\"action\":\"pv\",\"time\":1700000000000}";
        File stash = stashDir();
        stash.mkdirs();
        for (int i = 1; i <= 2; i++) {
            // Two files of one line each are in the stash before the manager starts. With the
            // pegged record that makes three files.
            Files.write(new File(stash, "TBATCH-1-" + i).toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8));
        }
        // The limit is 5 L, where L is the line length.
        StatisticManager manager = start("batch", BatchData.class, 5L * line.length());
        manager.peg("batch", new EVInfo("sdk", "pv"));

        fireWriteTick();
        awaitUploadMark("batch");

        assertEquals(1, requests.size());
        // All three files, including the pegged one, were sent and deleted.
        assertEquals(0, stashed("TBATCH").length);
    }

    /** A business event (forceRoll) reported before the data is loaded is rolled without a tick. */
    @Test
    public void forcedRecordBeforeLoadIsUploadedAtOnce() throws Exception {
        StatisticManager manager = start("forced", ForcedData.class, 512 * 1024L);
        EVInfo info = new EVInfo("ad", "adShowed");
        // forceRoll marks the record as one to roll at once. This test never fires the write tick.
        info.forceRoll(true);
        manager.peg("forced", info);

        awaitUploadMark("forced");

        assertEquals(1, requests.size());
        assertTrue(requests.get(0), requests.get(0).contains("\"action\":\"adShowed\""));
    }

    /** A message taken back with remove(what) before the main loop runs is never delivered. */
    @Test
    public void removedMessageIsNotDelivered() {
        final List<Integer> delivered = new ArrayList<>();
        EventDispatcher dispatcher = new EventDispatcher();
        dispatcher.subscribe(new MessageHandler() {
            @Override
            public boolean handleMessage(int what, Extras input, Extras output) {
                delivered.add(what);
                return true;
            }
        });
        // Queues two messages with what 7001 and 7002, each carrying an Extras value.
        dispatcher.put(7001, Extras.of(1001, "a"));
        dispatcher.put(7002, Extras.of(1001, "b"));
        dispatcher.remove(7001);
        // Runs the main looper; only 7002 is still queued to reach the handler.
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(7002), delivered);
    }

    /** A runnable that posts itself again with a delay can still be taken back after its run. */
    @Test
    public void repostedRunnableCanBeRemoved() throws Exception {
        final EventDispatcher dispatcher = new EventDispatcher();
        final AtomicInteger runs = new AtomicInteger();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Only the first run reposts itself, 300 ms later; a second run would make runs 2.
                if (runs.incrementAndGet() == 1) {
                    dispatcher.postDelayed(this, 300, TimeUnit.MILLISECONDS);
                }
            }
        };
        dispatcher.postDelayed(task, 1, TimeUnit.MILLISECONDS);
        // Polls for up to 250 passes of 20 ms, about five seconds, for the first run.
        for (int i = 0; i < 250 && runs.get() == 0; i++) {
            Thread.sleep(20);
        }
        // The first run has reposted itself; its wrapper ends at once, well before the repost is due.
        Thread.sleep(50);
        dispatcher.remove(task);
        // 500 ms is past the 300 ms repost, so runs still at 1 shows the repost was removed.
        Thread.sleep(500);
        assertEquals(1, runs.get());
    }
}
