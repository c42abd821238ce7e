/*
 * Factory that hands out Google Mobile Ads adaptors to the mediation layer. Each getter creates a
 * new adaptor and calls initAdAdaptor on it before returning, so callers get an instance ready for
 * listeners and preload. initAdSDK does no work and never calls its listener.
 */
package com.elbefen.mediation_google;

import android.app.Activity;
import android.content.Context;

import com.elbefen.mediation_common.AdModel;
import com.elbefen.mediation_common.IAdAdaptor;
import com.elbefen.mediation_common.IAdSDKAdaptor;
import com.elbefen.mediation_common.IAdSDKListener;
import com.elbefen.mediation_common.IBannerAdaptor;
import com.elbefen.mediation_common.INativeAdAdaptor;

public class GoogleAdSDKAdaptor implements IAdSDKAdaptor {

    @Override
    public void initAdSDK(Context context, AdModel adModel, IAdSDKListener adSDKListener) {

    }

    @Override
    public IAdAdaptor getAdAdaptor(Activity activity, AdModel adModel) {
        GoogleRewardedInterstitialAdaptor googleRewardedInterstitialAdaptor = new GoogleRewardedInterstitialAdaptor();
        googleRewardedInterstitialAdaptor.initAdAdaptor(activity, adModel);
        return googleRewardedInterstitialAdaptor;
    }

    @Override
    public IBannerAdaptor getBannerAdaptor(Activity activity, AdModel adModel) {

        GoogleBannerAdaptor googleBannerAdaptor = new GoogleBannerAdaptor();
        googleBannerAdaptor.initAdAdaptor(activity, adModel);
        return googleBannerAdaptor;
    }

    @Override
    public INativeAdAdaptor getNativeAdAdaptor(Activity activity, AdModel adModel) {
        GoogleNativeAdaptor googleNativeAdaptor = new GoogleNativeAdaptor();
        googleNativeAdaptor.initAdAdaptor(activity, adModel);
        return googleNativeAdaptor;
    }
}
