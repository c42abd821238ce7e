// Stand-in for Facebook Audience Network 5.8.0 (com.facebook.audience-network-sdk), whose code is a dex a JVM cannot load.
package com.facebook.ads;

import android.content.Context;

/**
 * A tap on the shown placeholder dismisses it.
 */
public class InterstitialAd extends FullScreenAd {
    /**
     * Kept but never used; the SDK sends the placement with each ad request.
     */
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    void onLoaded() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    @Override
    void onShown() {
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
        }
    }

    @Override
    void onTapped() {
        if (listener != null) {
            listener.onInterstitialDismissed(this);
        }
    }

    @Override
    void clearListener() {
        listener = null;
    }
}
