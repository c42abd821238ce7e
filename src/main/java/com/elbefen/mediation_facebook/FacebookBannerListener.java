package com.elbefen.mediation_facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Forwards a Facebook banner's load, error, click and impression events to the adaptor's current
 * app listener, and skips each one when no listener is set. An impression is reported to the app
 * as a show. A load also marks the adaptor as loaded.
 */
final class FacebookBannerListener implements AdListener {

    final FacebookBannerAdaptor adaptor;

    FacebookBannerListener(FacebookBannerAdaptor adaptor){
        this.adaptor=adaptor;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (adaptor.adListener != null) {
            adaptor.adListener.onAdLoaded();
        }
        adaptor.adLoaded = true;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        if (adaptor.adListener != null) {
            adaptor.adListener.onAdError(error.getErrorMessage());
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (adaptor.adListener != null) {
            adaptor.adListener.onAdClick();
        }
    }


    @Override
    public void onLoggingImpression(Ad ad) {
        if (adaptor.adListener != null) {
            adaptor.adListener.onAdShow();
        }
    }
}
