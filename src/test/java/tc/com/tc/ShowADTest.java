/*
 * Drives showAD through an interstitial ad and then a video ad in an activity, recording listener
 * callbacks as strings in events. init and each preload are followed by idling the main looper, so
 * their posted work finishes before the next call. tapOverlay clicks the last view in the content
 * frame, which closes the ad shown over it and produces the closed callback.
 */
package tc.com.tc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowADTest {
    private final List<String> events = new ArrayList<>();

    private final VideoADListener listener = new VideoADListener() {
        @Override
        public void onAdAvailable() {
            events.add("available");
        }

        @Override
        public void onAdNotAvailable() {
            events.add("notAvailable");
        }

        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdNotLoaded() {
            events.add("notLoaded");
        }

        @Override
        public void onAdDisplayed() {
            events.add("displayed");
        }

        @Override
        public void onAdError(int errorCode) {
            events.add("error" + errorCode);
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }
    };

    private void tapOverlay(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Takes the last child because it was added most recently, on top of the activity's own
        // views.
        content.getChildAt(content.getChildCount() - 1).performClick();
    }

    @Test
    public void interstitialAndVideoLoadShowAndClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        showAD.init(activity, "ogury-asset-key");
        ShadowLooper.idleMainLooper();

        // ADListener has no onAdAvailable, so this adapter forwards the other six callbacks to
        // listener.
        showAD.preloadInterstitial(activity, "interstitial-unit", new ADListener() {
            @Override
            public void onAdNotAvailable() {
                listener.onAdNotAvailable();
            }

            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onAdNotLoaded() {
                listener.onAdNotLoaded();
            }

            @Override
            public void onAdDisplayed() {
                listener.onAdDisplayed();
            }

            @Override
            public void onAdError(int errorCode) {
                listener.onAdError(errorCode);
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed();
            }
        });
        ShadowLooper.idleMainLooper();
        assertTrue(showAD.interstitialIsLoaded());
        showAD.showInterstitialAd();
        tapOverlay(activity);
        // Once closed, the interstitial no longer counts as loaded.
        assertFalse(showAD.interstitialIsLoaded());
        // onAdAvailable of the interstitial is only logged, not forwarded.
        assertEquals(Arrays.asList("loaded", "displayed", "closed"), events);

        // Cleared so that the video's callbacks are checked on their own.
        events.clear();
        // The video takes the VideoADListener directly, so its onAdAvailable is recorded first.
        showAD.preloadVideo(activity, "video-unit", listener);
        ShadowLooper.idleMainLooper();
        assertTrue(showAD.videoIsLoaded());
        showAD.showVideoAd();
        tapOverlay(activity);
        assertEquals(Arrays.asList("available", "loaded", "displayed", "closed"), events);
    }
}
