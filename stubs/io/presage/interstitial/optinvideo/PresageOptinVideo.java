// Stand-in for the Ogury SDK (io.presage 3.x), which is not served here.
package io.presage.interstitial.optinvideo;

import android.app.Activity;

import io.presage.common.AdConfig;
import io.presage.common.FullScreenAd;
import io.presage.common.network.models.RewardItem;

/**
 * A tap on the shown placeholder finishes the video: the reward is granted, then it closes.
 */
public class PresageOptinVideo extends FullScreenAd {
    private final AdConfig adConfig;
    private PresageOptinVideoCallback videoCallback;

    public PresageOptinVideo(Activity activity, AdConfig adConfig) {
        super(activity);
        this.adConfig = adConfig;
    }

    public void setOptinVideoCallback(PresageOptinVideoCallback callback) {
        this.callback = callback;
        this.videoCallback = callback;
    }

    @Override
    protected void onTapped() {
        if (videoCallback != null) {
            // Fixed reward here; the SDK passes the reward set for the ad unit.
            videoCallback.onAdRewarded(new RewardItem("reward", "1"));
            videoCallback.onAdClosed();
        }
    }
}
