/*
 * Checks that screen names and events reach FirebaseAnalytics, using ShadowFirebaseAnalytics to
 * record the calls. Opening FeedbackActivity must record a "page_feedback" screen against that
 * activity, pausing it must log a "page_feedback" event, and Analytics.logEvent must turn
 * alternating key and value arguments into the event's Bundle.
 */
package com.ms.retro.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.ms.retro.mvvm.activity.FeedbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFirebaseAnalytics.class, instrumentedPackages = "com.google.firebase.analytics")
public class AnalyticsTest {

    @Before
    public void setUp() {
        // The shadow keeps its records in static lists, so they are cleared before each test.
        ShadowFirebaseAnalytics.reset();
    }

    @Test
    public void screenShownAndEventLoggedReachFirebaseAnalytics() {
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackActivity activity = controller.get();
        ShadowLooper.idleMainLooper();

        // The survey page names itself against the activity on top.
        int index = ShadowFirebaseAnalytics.screens.indexOf("page_feedback");
        assertTrue(index >= 0);
        assertSame(activity, ShadowFirebaseAnalytics.screenActivities.get(index));
        // Leaving it logs its page-leave event.
        controller.pause();
        assertTrue(ShadowFirebaseAnalytics.events.contains("page_feedback"));

        Analytics.logEvent("rating_jump_google_play");
        // Arguments after the name pair up as key then value, giving filter to filter_Lomo and
        // lens to fisheye; an event with none still carries a Bundle, just an empty one.
        Analytics.logEvent("photo_share", "filter", "filter_Lomo", "lens", "fisheye");
        assertEquals(0, ShadowFirebaseAnalytics.lastParams("rating_jump_google_play").size());
        Bundle params = ShadowFirebaseAnalytics.lastParams("photo_share");
        assertEquals("filter_Lomo", params.getString("filter"));
        assertEquals("fisheye", params.getString("lens"));
    }

    @Test
    public void eventWithAKeyButNoValueIsDropped() {
        // Three extra arguments leave a key without a value, and nothing at all is logged for the
        // event.
        Analytics.logEvent("photo_share", "filter", "filter_Lomo", "lens");
        assertTrue(ShadowFirebaseAnalytics.events.isEmpty());
    }
}
