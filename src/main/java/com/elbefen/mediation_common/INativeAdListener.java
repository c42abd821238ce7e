package com.elbefen.mediation_common;

/**
 * Native-ad callbacks: assets loaded, ad shown, or an error message.
 */
public interface INativeAdListener {
    void onNativeAdAssetsLoaded(NativeAdAssets nativeAdAssets);

    void onNativeAdShow();

    void onNativeAdError(String error);
}
