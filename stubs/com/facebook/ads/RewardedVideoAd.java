// Stand-in for Facebook Audience Network 5.8.0 (com.facebook.audience-network-sdk), whose code is a dex a JVM cannot load.
package com.facebook.ads;

import android.content.Context;

/**
 * A tap on the shown placeholder completes the video and closes it.
 */
public class RewardedVideoAd extends FullScreenAd {
    /**
     * Kept but never used; the SDK sends the placement with each ad request.
     */
    private final String placementId;
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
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
            listener.onLoggingImpression(this);
        }
    }

    @Override
    void onTapped() {
        if (listener != null) {
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoClosed();
        }
    }

    @Override
    void clearListener() {
        listener = null;
    }
}
