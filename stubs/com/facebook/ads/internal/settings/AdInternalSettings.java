// Stand-in for Facebook Audience Network 5.8.0 (com.facebook.audience-network-sdk), whose code is a dex a JVM cannot load.
package com.facebook.ads.internal.settings;

public class AdInternalSettings {
    static boolean debugBuild;
    static boolean testMode;

    public static void setDebugBuild(boolean debugBuild) {
        AdInternalSettings.debugBuild = debugBuild;
    }

    public static void setTestMode(boolean testMode) {
        AdInternalSettings.testMode = testMode;
    }
}
