/*
 * Callbacks a caller implements to hear an interstitial ad's load, display, error and close.
 */
package tc.com.tc;

/**
 * Interstitial events forwarded by showAD.
 */
public interface ADListener {
    void onAdNotAvailable();

    void onAdLoaded();

    void onAdNotLoaded();

    void onAdDisplayed();

    void onAdError(int errorCode);

    void onAdClosed();
}
