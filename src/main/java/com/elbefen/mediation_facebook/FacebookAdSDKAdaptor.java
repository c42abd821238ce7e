/*
 * Facebook Audience Network implementation of the SDK adaptor. SDK initialization is handed to the
 * shared initializer; the model and listener passed in are not used there. Each getter builds a
 * fresh adaptor and initializes it with the given activity and model before returning it, so the
 * caller only has to set a listener and preload. Nothing is cached between calls.
 */
package com.elbefen.mediation_facebook;

import android.app.Activity;
import android.content.Context;

import com.elbefen.mediation_common.AdModel;
import com.elbefen.mediation_common.IAdAdaptor;
import com.elbefen.mediation_common.IAdSDKAdaptor;
import com.elbefen.mediation_common.IAdSDKListener;
import com.elbefen.mediation_common.IBannerAdaptor;
import com.elbefen.mediation_common.INativeAdAdaptor;

public class FacebookAdSDKAdaptor implements IAdSDKAdaptor {

    @Override
    public void initAdSDK(Context context, AdModel adModel, IAdSDKListener adSDKListener) {
        FacebookSdkInitializer.initialize(context);
    }

    @Override
    public IAdAdaptor getAdAdaptor(Activity activity, AdModel adModel) {
        // Whether this becomes an interstitial or a rewarded ad is decided inside initAdAdaptor
        // from the model's placement type.
        FacebookFullscreenAdaptor facebookFullscreenAdaptor=new FacebookFullscreenAdaptor();
        facebookFullscreenAdaptor.initAdAdaptor(activity,adModel);
        return facebookFullscreenAdaptor;
    }

    @Override
    public IBannerAdaptor getBannerAdaptor(Activity activity, AdModel adModel) {
        FacebookBannerAdaptor bannerAdaptor=new FacebookBannerAdaptor();
        bannerAdaptor.initAdAdaptor(activity,adModel);
        return bannerAdaptor;
    }

    @Override
    public INativeAdAdaptor getNativeAdAdaptor(Activity activity, AdModel adModel) {
        FacebookNativeAdaptor facebookNativeAdaptor=new FacebookNativeAdaptor();
        facebookNativeAdaptor.initAdAdaptor(activity,adModel);
        return facebookNativeAdaptor;
    }
}
