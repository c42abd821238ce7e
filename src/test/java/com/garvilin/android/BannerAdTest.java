/*
 * Robolectric tests for the banner view. Preload looks up the platforms for a pid through the
 * harness server and reports the outcome to a recording listener. The outcome is either the first
 * banner that loads, added as the view's only child, or a single error for no fill, no platform or
 * an unreachable host. The last test measures a bare banner to check that its height follows the
 * ad size's ratio.
 */
package com.garvilin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.elbefen.mediation_common.AdSize;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {
    private SdkHarness sdk;
    private final RecordingAdListener listener = new RecordingAdListener();
    private final List<String> events = listener.events;

    @After
    public void stopServer() {
        // The measuring test never starts the harness, so sdk can still be null here.
        if (sdk != null) {
            sdk.stop();
        }
    }

    /** Preloads a banner as the album screen does and waits for its load or error. */
    private BannerAd preload(String pid) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAd banner = new BannerAd(activity);
        activity.setContentView(banner);
        banner.setPid(pid);
        banner.setADSize(AdSize.BANNER);
        banner.setAdListener(listener);
        banner.preload(activity);
        // Waits for either outcome, a shown banner or any error entry; the error check searches
        // toString because each entry carries the message after its prefix.
        SdkHarness.waitFor(() -> events.contains("show") || events.toString().contains("error:"));
        return banner;
    }

    @Test
    public void firstBannerThatLoadsIsShownAndDestroyRemovesIt() throws Exception {
        sdk = SdkHarness.start(true);
        // Google (real SDK, no Play services here) fails; the first Facebook stand-in loads.
        BannerAd banner = preload("YOUR_BANNER_AD_PID");
        assertEquals(Arrays.asList("loaded", "show"), events);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);

        banner.getChildAt(0).performClick();
        // Index 2 follows loaded and show; the click reaches the listener during performClick,
        // since no wait comes before this check.
        assertEquals("click", events.get(2));

        banner.destroy();
        // destroy leaves the banner with no child views.
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void everyPlatformFailingIsNoFill() throws Exception {
        sdk = SdkHarness.start(true);
        preload("banner_google_only");
        // Exactly one entry: with every configured platform failing, the listener hears a single
        // no-fill error rather than one per platform.
        assertEquals(Arrays.asList("error:" + AdError.AD_PRELOAD_NO_FILL.msg), events);
    }

    @Test
    public void onlyNetworksAbsentFromTheBuildIsNoPlatform() throws Exception {
        sdk = SdkHarness.start(true);
        preload("banner_absent_networks");
        // The pid names only networks with no adaptor in the build, which is reported as no
        // platform, a different error from the no-fill case above.
        assertEquals(Arrays.asList("error:" + AdError.AD_NO_PLATFORM.msg), events);
    }

    @Test
    public void unreachableServerIsARequestError() throws Exception {
        sdk = SdkHarness.start(false);
        // With nothing listening, the config request fails, so the single error's message is
        // expected to name the host it tried.
        BannerAd banner = preload("YOUR_BANNER_AD_PID");
        assertEquals(1, events.size());
        // Passing the entry as the assertion message shows what was reported when the check fails.
        assertTrue(events.get(0), events.get(0).contains("127.0.0.1"));
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void exactWidthGivesHeightFromTheAdSizeRatio() {
        BannerAd banner = new BannerAd(Robolectric.buildActivity(Activity.class).setup().get());
        banner.setADSize(AdSize.BANNER);
        banner.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // An exact width of 640 gives a height of 100, a width-to-height ratio of 6.4 taken from
        // AdSize.BANNER; the unspecified height spec lets the view pick it.
        assertEquals(100, banner.getMeasuredHeight());
    }
}
