/*
 * Replaces FirebaseAnalytics' logEvent and setCurrentScreen with recorders that append to static
 * lists, so tests read the calls back without touching the real back end. events and params grow
 * together, as do screens and screenActivities, and lastParams relies on that pairing; the lists
 * live for the whole JVM run until reset clears them.
 */
package com.ms.retro.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Records what reaches FirebaseAnalytics: its measurement back end needs Google Play services,
 * which a JVM has not got, so the tests look at the calls themselves. Use with
 * {@code @Config(shadows = ShadowFirebaseAnalytics.class, instrumentedPackages = "com.google.firebase.analytics")}.
 */
@Implements(FirebaseAnalytics.class)
public class ShadowFirebaseAnalytics {

    /**
     * events and params are appended in the same call, so index i of each describes the same
     * logEvent; screens and screenActivities pair the same way.
     */
    public static final List<String> events = new ArrayList<>();
    public static final List<Bundle> params = new ArrayList<>();
    public static final List<String> screens = new ArrayList<>();
    public static final List<Activity> screenActivities = new ArrayList<>();

    public static void reset() {
        events.clear();
        params.clear();
        screens.clear();
        screenActivities.clear();
    }

    /** The parameters of the last event with this name, or null. */
    public static Bundle lastParams(String event) {
        // lastIndexOf picks the latest call: with events [a, b, a], lastParams("a") returns the
        // Bundle at index 2.
        int index = events.lastIndexOf(event);
        return index < 0 ? null : params.get(index);
    }

    @Implementation
    protected void logEvent(String name, Bundle bundle) {
        events.add(name);
        params.add(bundle);
    }

    @Implementation
    protected void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        screens.add(screenName);
        screenActivities.add(activity);
    }
}
