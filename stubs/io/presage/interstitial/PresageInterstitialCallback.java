// Stand-in for the Ogury SDK (io.presage 3.x), which is not served here.
package io.presage.interstitial;

public interface PresageInterstitialCallback {
    void onAdAvailable();

    void onAdNotAvailable();

    void onAdLoaded();

    void onAdNotLoaded();

    void onAdDisplayed();

    void onAdError(int errorCode);

    void onAdClosed();
}
