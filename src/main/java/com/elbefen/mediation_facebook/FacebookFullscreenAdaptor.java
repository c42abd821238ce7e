package com.elbefen.mediation_facebook;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;
import com.elbefen.mediation_common.AdModel;
import com.elbefen.mediation_common.IAdAdaptor;
import com.elbefen.mediation_common.IAdListener;

/**
 * Wraps one Facebook interstitial or rewarded video ad, chosen by the model's placement type.
 * initAdAdaptor creates the ad object and attaches a Facebook listener that forwards events
 * through this adaptor's listener field. preload waits for the shared SDK initializer and then
 * loads the ad unless it is already loaded, and show displays the ad only once it has loaded.
 * activity and adListener are package-private so the listener classes can read them; the
 * interstitial listener re-runs initAdAdaptor after an error or dismissal to get a fresh ad
 * object.
 */
public final class FacebookFullscreenAdaptor implements IAdAdaptor {
    IAdListener adListener;
    private AdModel adModel;
    Activity activity;
    private boolean adConfigured = false;
    private String testDeviceId;
    private InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedVideoAd;

    @Override
    public void initAdAdaptor(Activity activity, AdModel adModel) {
        this.activity = activity;
        this.adModel = adModel;

        // Any other placement type, including banner and native, leaves adConfigured false, so
        // preload reports "Ad error!".
        if (!(adModel == null || activity == null || adModel.getPid() == null || adModel.getPlacementType() == null)) {
            switch (adModel.getPlacementType()) {
                // Matching is exact and case-sensitive; for example, "rewarded" creates nothing.
                case AdModel.AD_TYPE_REWARD_VIDEO:
                    rewardedVideoAd = new RewardedVideoAd(this.activity, this.adModel.getPid());
                    rewardedVideoAd.setAdListener(new FacebookRewardedListener(this));
                    adConfigured = true;
                    break;
                case AdModel.AD_TYPE_INTERSTITIAL:
                    interstitialAd = new InterstitialAd(this.activity, this.adModel.getPid());
                    interstitialAd.setAdListener(new FacebookInterstitialListener(this));
                    adConfigured = true;
                    break;
            }
        }
    }

    @Override
    public void destroy() {
        // Both ad objects are checked because either one may be set. Nulling them and clearing
        // adConfigured makes later preload and show calls do nothing, and preload reports nothing
        // because the listener is cleared too.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            Log.d("FacebookSDK", "mInterstitialAd destroy");
        }
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            Log.d("FacebookSDK", "mRewardedVideoAd destroy");
        }
        adConfigured = false;
        rewardedVideoAd = null;
        interstitialAd = null;

        activity = null;
        adListener = null;
        adModel = null;
    }

    @Override
    public void preload() {
        FacebookSdkInitializer.getInstance().runWhenInitialized(new FacebookSdkInitializer.InitCallback() {
            @Override
            public void onResult(boolean success) {
                if (!success) {
                    if (adListener != null) {
                        adListener.onAdError("FacebookSDK not init success!");
                    }
                    return;
                }
                if (!adConfigured) {
                    if (adListener != null) {
                        adListener.onAdError("Ad error!");
                    }
                    return;
                }

                // An ad that has already loaded is not requested again.
                if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
                    interstitialAd.loadAd();
                }
                if (rewardedVideoAd != null && !rewardedVideoAd.isAdLoaded()) {
                    rewardedVideoAd.loadAd();
                }
            }
        });
    }

    @Override
    public void show(Activity activity) {
        if (!adConfigured) {
            return;
        }

        // If the ad has not finished loading, nothing is shown and nothing is reported.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void setTestDeviceId(String testDeviceId) {
        // The id is registered with the static AdSettings, so it applies to Facebook ads in
        // general, not only to this adaptor. Null or empty ids are ignored.
        this.testDeviceId = testDeviceId;
        if (!TextUtils.isEmpty(this.testDeviceId)) {
            AdSettings.addTestDevice(this.testDeviceId);
        }
    }

    @Override
    public AdModel getAdModel() {
        return this.adModel;
    }
}
