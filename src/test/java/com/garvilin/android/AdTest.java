/*
 * Robolectric tests that drive a full-screen ad through the SDK harness. Each test preloads
 * against the harness server, waits for the loaded event, shows the ad, and closes it by tapping
 * the top view of the content frame. The recorded event names are then compared in order. The
 * listener's list is the only state the assertions read, and each test starts its own harness,
 * which stopServer shuts down afterwards.
 */
package com.garvilin.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.elbefen.mediation_common.AdModel;
import com.elbefen.mediation_facebook.FacebookFullscreenAdaptor;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    private SdkHarness sdk;
    private final RecordingAdListener listener = new RecordingAdListener();
    /**
     * Alias of the listener's list, so a test can clear it between phases and the assertions still
     * see the same entries.
     */
    private final List<String> events = listener.events;

    @After
    public void stopServer() {
        // Every test here calls preloadShowAndTap, which assigns sdk before anything else, so no
        // null check is made.
        sdk.stop();
    }

    /** Preloads, shows and, by tapping the full-screen placeholder, ends one ad. */
    private Activity preloadShowAndTap(String pid) throws Exception {
        sdk = SdkHarness.start(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Ad ad = new Ad(activity, pid);
        ad.setAdListener(listener);
        ad.preload();
        // Pumps the main looper until the loaded callback is recorded, so show runs on a loaded
        // ad; waitFor fails after ten seconds.
        SdkHarness.waitFor(() -> events.contains("loaded"));
        ad.show(activity);
        // Takes the ad's full-screen view to be the last child of the content frame; clicking it
        // ends the ad and yields the close event.
        tapTopView(activity);
        return activity;
    }

    private static void tapTopView(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // An empty content frame would make the index -1, getChildAt would return null, and
        // performClick would throw a null pointer error.
        content.getChildAt(content.getChildCount() - 1).performClick();
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        preloadShowAndTap("interstitial_main");
        assertEquals(Arrays.asList("loaded", "show", "close"), events);
    }

    @Test
    public void facebookInterstitialLoadsAgainAfterItIsDismissed() throws Exception {
        Activity activity = preloadShowAndTap("interstitial_main");
        AdModel model = new AdModel();
        model.setPlatform("Facebook");
        model.setPlacementType(AdModel.AD_TYPE_INTERSTITIAL);
        model.setPid("main_interstitial");
        FacebookFullscreenAdaptor adaptor = new FacebookFullscreenAdaptor();
        adaptor.initAdAdaptor(activity, model);
        adaptor.setAdListener(listener);
        // Drops the first ad's three events so only the adaptor's own events are compared.
        events.clear();
        adaptor.preload();
        SdkHarness.waitFor(() -> events.contains("loaded"));
        adaptor.show(activity);
        tapTopView(activity);
        // A second preload after the close; waiting for more than three events shows that a new
        // loaded event follows the close.
        adaptor.preload();
        SdkHarness.waitFor(() -> events.size() > 3);
        assertEquals(Arrays.asList("loaded", "show", "close", "loaded"), events);
    }

    @Test
    public void rewardedFallsThroughToTheNextPlatformAndCompletes() throws Exception {
        // Google's rewarded ad fails here, so the Facebook stand-in fills.
        preloadShowAndTap("rewarded_main");
        // The complete event sits between show and close, so the rewarded completion is reported
        // before the tap's close.
        assertEquals(Arrays.asList("loaded", "show", "complete", "close"), events);
    }
}
