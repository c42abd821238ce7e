// Stand-in for Facebook Audience Network 5.8.0 (com.facebook.audience-network-sdk), whose code is a dex a JVM cannot load.
package com.facebook.ads;

/**
 * Lacks the SDK's preset sizes such as BANNER_HEIGHT_50.
 */
public class AdSize {
    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
