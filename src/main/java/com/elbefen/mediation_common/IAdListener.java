package com.elbefen.mediation_common;

/**
 * Callbacks an adaptor sends to the app during an ad's lifecycle.
 */
public interface IAdListener {
    void onAdLoaded();

    void onAdError(String error);

    void onAdClick();

    void onAdShow();

    void onAdClose();

    void onAdComplete();
}
