/*
 * Callbacks for an opt-in video ad: availability, load, display, error and close, each as a
 * separate method.
 */
package tc.com.tc;

/**
 * Opt-in video events forwarded by showAD.
 */
public interface VideoADListener {
    void onAdAvailable();

    void onAdNotAvailable();

    void onAdLoaded();

    void onAdNotLoaded();

    void onAdDisplayed();

    void onAdError(int errorCode);

    void onAdClosed();
}
