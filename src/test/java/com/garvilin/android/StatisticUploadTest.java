/*
 * Checks that statistic events reach the harness server's upload endpoint. Page views and ad
 * events upload without prompting. Host and config results wait for the collector's write tick,
 * which tick() fires by hand. One test holds the serial executor so that a second ad event arrives
 * while the first is rolling, then checks that it still uploads on a later tick. Progress is read
 * from the server's upload log and from per-class mark times in shared preferences.
 */
package com.garvilin.android;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.elbefen.mediation_common.AdSize;
import com.garvilin.android.base.statistic.StatisticReporter;
import com.garvilin.android.base.statistic.model.EVBusinessData;
import com.welnetra.base_mediation.threading.SerialExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;

/**
 * Runs without RetroApp: its own init would leave a second statistics manager working on the same
 * files, prefs and write tick action after the harness resets the singletons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticUploadTest {
    private SdkHarness sdk;

    @After
    public void stopServer() {
        sdk.stop();
    }

    private boolean uploaded(String action) {
        // Matches against the text of the whole upload log, so any upload carrying that action
        // counts, in any order.
        return sdk.server.getUploads().toString().contains("\"action\":\"" + action + "\"");
    }

    @Test
    public void pageViewAdAndHostConfigEventsReachTheUploadEndpoint() throws Exception {
        sdk = SdkHarness.start(true);
        // InitTask reports the page view at once; core events are stashed and uploaded on write.
        SdkHarness.waitFor(() -> uploaded("pv"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAd banner = new BannerAd(activity);
        banner.setPid("YOUR_BANNER_AD_PID");
        banner.setADSize(AdSize.BANNER);
        // A fresh recorder whose events are never read; only the uploads matter here.
        banner.setAdListener(new RecordingAdListener());
        banner.preload(activity);
        // Ad events are business events, which roll at once. Which of them the first round takes
        // varies; a stash in the same millisecond as the last upload mark waits for the next one.
        SdkHarness.waitFor(() -> sdk.server.getUploads().toString().contains("\"category\":\"ad\""));

        // Host and config results are common events: they roll on the collector's write tick.
        tick();
        // Both actions must appear; the wait covers the upload round trip after the tick.
        SdkHarness.waitFor(() -> uploaded("getHost") && uploaded("getConfig"));
    }

    @Test
    public void adEventReportedWhileTheLastOneRollsIsUploaded() throws Exception {
        sdk = SdkHarness.start(true);
        // Mode 0 is MODE_PRIVATE; each statistic data class keeps its last upload mark under its
        // class name.
        SharedPreferences marks = sdk.app.getSharedPreferences("welnetra_summary_metric", 0);
        String name = EVBusinessData.class.getName();
        // The first ad event loads the business data; its upload round ends with a mark.
        StatisticReporter.reportAdRequest("first");
        SdkHarness.waitFor(() -> marks.contains(name));
        // Kept to detect the next round: a changed mark means A's upload round has ended.
        long firstMark = marks.getLong(name, 0);
        // A's write waits on the executor until A's write complete is posted, so B comes in the
        // turn after it, while A's roll runs.
        CountDownLatch hold = new CountDownLatch(1);
        // Holds the executor's thread on the latch, so A's write queues behind this task.
        SerialExecutor.INSTANCE.execute(() -> { try { hold.await(); } catch (InterruptedException e) { } });
        StatisticReporter.reportAdRequest("A");
        // Lets A's main-thread steps run while the executor is still held.
        ShadowLooper.idleMainLooper();
        hold.countDown();
        // Waits for an empty task, so every earlier task, A's write included, has run before B is
        // reported.
        SerialExecutor.INSTANCE.submit(() -> { }).get();
        StatisticReporter.reportAdRequest("B");
        // A's roll cycle writes B before A's upload round ends. The roll used up B's force too, so
        // B rolls on the tick, stashed later than the millisecond of A's mark.
        SdkHarness.waitFor(() -> marks.getLong(name, 0) != firstMark);
        // Sleeping 2 ms puts the tick's stash after the millisecond of the new mark; a stash in
        // that same millisecond would be held for a later round.
        Thread.sleep(2);
        tick();
        SdkHarness.waitFor(() -> sdk.server.getUploads().toString().contains("\"pid\":\"B\""));
        // No crash file may exist, so the overlap of A's roll and B's write raised nothing that
        // the SDK recorded as a crash.
        assertFalse(new File(sdk.app.getFilesDir(), "welnetra_crash").exists());
    }

    @Test
    public void aLaterLaunchUploadsWithTheCachedStatisticConfig() throws Exception {
        sdk = SdkHarness.start(true);
        SharedPreferences config = sdk.app.getSharedPreferences("config_pref", Context.MODE_PRIVATE);
        // Waits for the config cache that the second start will read.
        SdkHarness.waitFor(() -> config.contains("config_cache_key"));
        // The next launch finds hosts and config cached: its page view comes here with the
        // server's appId.
        SdkHarness.start(false);
        SdkHarness.waitFor(() -> sdk.server.getUploads().toString().contains("appId=stand-in-stat"));
    }

    /**
     * Each write registers the tick receiver again; Android hands the tick to it once (later
     * deliveries are dropped after it unregisters), Robolectric once per registration, so the
     * alarm's intent is given to each receiver once here. One may be an earlier test's
     * collector, whose last writes in this JVM ended after that test.
     */
    private void tick() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) sdk.app.getSystemService(Context.ALARM_SERVICE));
        // Waits until an alarm is scheduled before reading its pending intent.
        SdkHarness.waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        Intent tick = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        // The HashSet drops repeated registrations of one receiver, and copying first means a
        // receiver that unregisters in onReceive does not disturb the loop.
        for (BroadcastReceiver receiver : new HashSet<>(shadowOf(sdk.app).getReceiversForIntent(tick))) {
            receiver.onReceive(sdk.app, tick);
        }
    }
}
