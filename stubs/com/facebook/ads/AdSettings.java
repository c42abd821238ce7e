// Stand-in for Facebook Audience Network 5.8.0 (com.facebook.audience-network-sdk), whose code is a dex a JVM cannot load.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide settings; the stand-in only keeps them.
 */
public class AdSettings {
    static final Set<String> testDevices = new HashSet<>();
    static boolean debugBuild;
    static boolean testMode;

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }

    public static void setDebugBuild(boolean debugBuild) {
        AdSettings.debugBuild = debugBuild;
    }

    public static void setTestMode(boolean testMode) {
        AdSettings.testMode = testMode;
    }
}
