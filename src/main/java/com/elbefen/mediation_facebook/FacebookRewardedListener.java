package com.elbefen.mediation_facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdExtendedListener;

/**
 * Forwards a Facebook rewarded video's load, error, click, impression, completion and close events
 * to the adaptor's current app listener, and skips each one when no listener is set. Impressions
 * become onAdShow and completion becomes onAdComplete. Unlike the interstitial listener, it does
 * not recreate the ad after an error or close, and its activity-destroyed callback does nothing.
 */
final class FacebookRewardedListener implements RewardedVideoAdExtendedListener {

    final FacebookFullscreenAdaptor adaptor;

    FacebookRewardedListener(FacebookFullscreenAdaptor adaptor){
        this.adaptor=adaptor;
    }

    @Override
    public void onRewardedVideoActivityDestroyed() {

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

    @Override
    public void onError(Ad ad, AdError error) {
        if (adaptor.adListener != null) {
            adaptor.adListener.onAdError(error.getErrorMessage());
            return;
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (adaptor.adListener != null) {
            adaptor.adListener.onAdLoaded();
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
        if (adaptor.adListener!=null){
            adaptor.adListener.onAdComplete();
        }
    }

    @Override
    public void onRewardedVideoClosed() {
        if (adaptor.adListener!=null){
            adaptor.adListener.onAdClose();
        }
    }
}
