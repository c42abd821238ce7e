/*
 * Native ad tests. The first preloads through the harness and checks that the asset callback
 * carries the title and cover. It then registers views and checks that a media child and a click
 * listener appear. The second uses GoogleNativeAdaptor directly, with no server, to check that
 * registering the same views in a second container moves the ad view there.
 */
package com.garvilin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elbefen.mediation_common.AdModel;
import com.elbefen.mediation_common.INativeAdListener;
import com.elbefen.mediation_common.NativeAdAssets;
import com.elbefen.mediation_common.NativeAdMediaView;
import com.elbefen.mediation_google.GoogleNativeAdaptor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    private SdkHarness sdk;

    @After
    public void stopServer() {
        if (sdk != null) {
            sdk.stop();
        }
    }

    @Test
    public void preloadDeliversAssetsAndRegisteredViewsShowTheAd() throws Exception {
        sdk = SdkHarness.start(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Written by the asset callback; waitFor below polls it between main looper turns.
        final List<NativeAdAssets> loaded = new ArrayList<>();
        NativeAd ad = new NativeAd(activity, "native_feed");
        ad.setNativeAdListener(new INativeAdListener() {
            @Override
            public void onNativeAdAssetsLoaded(NativeAdAssets nativeAdAssets) {
                loaded.add(nativeAdAssets);
            }

            @Override
            public void onNativeAdShow() {
            }

            @Override
            public void onNativeAdError(String error) {
                // An error report throws instead of being recorded, since this test expects only
                // the asset load.
                throw new AssertionError(error);
            }
        });
        ad.preload();
        SdkHarness.waitFor(() -> !loaded.isEmpty());
        assertEquals("Audience Network stand-in", loaded.get(0).getTitle());
        // Checks that the cover arrived as an image with its width, not just that a title came
        // through.
        assertEquals(1200, loaded.get(0).getCover().getWidth());

        FrameLayout container = new FrameLayout(activity);
        NativeAdMediaView media = new NativeAdMediaView(activity);
        TextView title = new TextView(activity);
        // Gives a media view, a null third view and only the title in the map; registering should
        // put one child into the media view.
        ad.registerViewForInteraction(container, media, null,
                Collections.<String, View>singletonMap(NativeAdAssets.KEY_NATIVE_VIEW_TITLE, title));
        assertEquals(1, media.getChildCount());
        // A ColorDrawable background on that child is what this test takes as the ad's media
        // having been bound.
        assertTrue(media.getChildAt(0).getBackground() instanceof ColorDrawable);
        // The mapped title view gets a click listener, so taps on it reach the ad.
        assertTrue(title.hasOnClickListeners());
    }

    @Test
    public void googleNativeViewsCanBeRegisteredAgainInAnotherContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdModel model = new AdModel();
        model.setPlatform("Google");
        model.setPlacementType("NATIVE");
        model.setPid("ca-app-pub-0000000000000000/0000000004");
        GoogleNativeAdaptor adaptor = new GoogleNativeAdaptor();
        // No harness is started: the adaptor is built from a hand-made model and never preloads,
        // so only view registration is exercised.
        adaptor.initAdAdaptor(activity, model);
        FrameLayout first = new FrameLayout(activity);
        FrameLayout second = new FrameLayout(activity);
        Map<String, View> views = Collections.<String, View>singletonMap(NativeAdAssets.KEY_NATIVE_VIEW_TITLE, new TextView(activity));
        // Registers twice with the same views map; the second call must take the ad view out of
        // the first container.
        adaptor.registerViewForInteraction(first, null, null, views);
        adaptor.registerViewForInteraction(second, null, null, views);
        // The first container keeps no child, because Android throws when a view that still has a
        // parent is added elsewhere.
        assertEquals(0, first.getChildCount());
        assertEquals(1, second.getChildCount());
    }
}
