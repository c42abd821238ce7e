// Stand-in for the Ogury SDK (io.presage 3.x), which is not served here.
package io.presage.interstitial;

import android.app.Activity;

import io.presage.common.AdConfig;
import io.presage.common.FullScreenAd;

/**
 * A tap on the shown placeholder closes it.
 */
public class PresageInterstitial extends FullScreenAd {
    private final AdConfig adConfig;

    public PresageInterstitial(Activity activity, AdConfig adConfig) {
        super(activity);
        // Unused here; the SDK loads its ad for this unit.
        this.adConfig = adConfig;
    }

    public void setInterstitialCallback(PresageInterstitialCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onTapped() {
        if (callback != null) {
            callback.onAdClosed();
        }
    }
}
