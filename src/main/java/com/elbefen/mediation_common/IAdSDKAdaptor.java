package com.elbefen.mediation_common;

import android.app.Activity;
import android.content.Context;

/**
 * Entry point for each ad network: it initializes that network's SDK and creates fullscreen,
 * banner or native adaptors for an activity and ad model.
 */
public interface IAdSDKAdaptor {
    void initAdSDK(Context context, AdModel adModel, IAdSDKListener adSDKListener);

    IAdAdaptor getAdAdaptor(Activity activity, AdModel adModel);

    IBannerAdaptor getBannerAdaptor(Activity activity, AdModel adModel);

    INativeAdAdaptor getNativeAdAdaptor(Activity activity, AdModel adModel);
}
