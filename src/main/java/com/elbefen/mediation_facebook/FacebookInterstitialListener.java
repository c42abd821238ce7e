package com.elbefen.mediation_facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Forwards interstitial events to the adaptor's listener. The listener is read on each event, so
 * setAdListener can change it later.
 */
final class FacebookInterstitialListener implements InterstitialAdListener {
    final FacebookFullscreenAdaptor adaptor;

    FacebookInterstitialListener(FacebookFullscreenAdaptor adaptor) {
        this.adaptor = adaptor;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (adaptor.adListener != null) {
            adaptor.adListener.onAdLoaded();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The failed ad object is destroyed and replaced by a new one before the error is reported,
        // so a later preload loads the new one.
        ad.destroy();
        adaptor.initAdAdaptor(adaptor.activity, adaptor.getAdModel());
        if (adaptor.adListener != null) {
            adaptor.adListener.onAdError(adError.getErrorMessage());
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (adaptor.adListener != null) {
            adaptor.adListener.onAdClick();
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        if (adaptor.adListener != null) {
            adaptor.adListener.onAdShow();
        }
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The ad object is destroyed once dismissed and replaced by a new one, before onAdClose
        // reaches the listener.
        ad.destroy();
        adaptor.initAdAdaptor(adaptor.activity, adaptor.getAdModel());
        if (adaptor.adListener != null) {
            adaptor.adListener.onAdClose();
        }
    }

    /**
     * Impressions are not forwarded here. onAdShow comes from onInterstitialDisplayed instead.
     */
    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
