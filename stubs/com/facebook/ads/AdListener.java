// Stand-in for Facebook Audience Network 5.8.0 (com.facebook.audience-network-sdk), whose code is a dex a JVM cannot load.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
