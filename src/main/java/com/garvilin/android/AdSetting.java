/*
 * Names the ad platforms and keeps one global map from platform name to a test device ID.
 */
package com.garvilin.android;

import java.util.HashMap;
import java.util.Map;

public class AdSetting {
    public static final String AD_SDK_PLATFORM_FACEBOOK = "Facebook";
    public static final String AD_SDK_PLATFORM_GOOGLE = "Google";
    public static final String AD_SDK_PLATFORM_TDSHOPSDK = "TDShopSDK";

    public static final Map<String, String> testDevices = new HashMap<>();


    /**
     * Null arguments are ignored; a second call for the same platform replaces the earlier device
     * ID, since the map is keyed by platform.
     */
    public static void addTestDevice(String deviceId, String platform) {
        if (deviceId == null || platform == null)
            return;
        testDevices.put(platform, deviceId);
    }

    public static String getTestDevice(String platform) {
        return testDevices.get(platform);
    }
}
