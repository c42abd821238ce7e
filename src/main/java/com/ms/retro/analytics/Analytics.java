/*
 * Sends app events and screen names to Firebase Analytics through static methods. logEvent turns
 * alternating key/value strings into a map. logBundle then copies that map into a Bundle of string
 * parameters and logs it under the event name. Both the event path and logScreen check isEnabled,
 * which returns true. The init and session hooks have empty bodies.
 */
package com.ms.retro.analytics;

import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ms.basepack.AppContext;
import com.ms.basepack.logging.TaggedLogger;

import java.util.HashMap;
import java.util.Map;

public class Analytics {
    private static String logTag = "Analytics";

    public static void initAnalytics(Context context) {
    }

    public static void trackCustom(String event) {
        logEvent(event);
    }

    /**
     * Logs an event; params are alternating key/value pairs.
     */
    public static void logEvent(String event, String... params) {
        // An odd number of params is rejected with a warning and nothing is logged, since the last
        // key would have no value. Zero params passes and logs the event with an empty bundle.
        if (params.length > 0 && (params.length % 2) != 0) {
            TaggedLogger.logWarning(logTag, "Params isn't matching");
            return;
        }

        Map<String, String> map = new HashMap<>();
        // Pairs are read two at a time, so ("a","1","b","2") gives {a=1, b=2}. A repeated key
        // keeps its later value because HashMap.put overwrites.
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }

        logBundle(event, map);
    }


    public static void startSession(Context context) {
    }

    private static boolean isEnabled() {
        return true;
    }


    public static void logScreen(String screenName) {
        if (isEnabled()) {
            // The screen is reported against whichever activity ActivityUtils finds on top, not
            // against a caller-supplied one.
            FirebaseAnalytics.getInstance(AppContext.getContext()).setCurrentScreen(ActivityUtils.getTopActivity(), screenName, null);
        }
    }

    private static void logBundle(String eventName, Map<String, String> params) {
        if (isEnabled()) {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(AppContext.getContext());
            firebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    public static void endSession(Context context) {
    }
}
