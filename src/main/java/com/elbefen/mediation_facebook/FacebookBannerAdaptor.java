/*
 * Wraps one Facebook banner view for a placement. initAdAdaptor builds the view only when the
 * activity, model, placement id and type are all present. preload waits for the shared SDK
 * initializer and then loads the view. Facebook's callbacks reach the app through a
 * FacebookBannerListener, which reads this adaptor's listener field.
 */
package com.elbefen.mediation_facebook;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.elbefen.mediation_common.AdModel;
import com.elbefen.mediation_common.AdSize;
import com.elbefen.mediation_common.IAdListener;
import com.elbefen.mediation_common.IBannerAdaptor;

public final class FacebookBannerAdaptor implements IBannerAdaptor {
    /**
     * Package-private so FacebookBannerListener can forward events to it. The field is read when
     * each callback fires, so a listener set after preload still receives them.
     */
    IAdListener adListener;

    private AdModel adModel;
    private Activity activity;
    private AdSize adSize;
    private boolean adConfigured = false;
    private String testDeviceId;
    /**
     * Set to true by FacebookBannerListener when the banner loads.
     */
    boolean adLoaded = false;
    private AdView adView;

    @Override
    public void initAdAdaptor(Activity activity, AdModel adModel) {
        this.activity = activity;
        this.adModel = adModel;

        if (!(this.adModel == null || this.activity == null || this.adModel.getPid() == null || this.adModel.getPlacementType() == null)) {
            adConfigured = true;
            adSize = this.adModel.getAdSize();

            // Narrowing casts to int. A null ad size on the model throws a NullPointerException
            // here.
            com.facebook.ads.AdSize faceAdSize = new com.facebook.ads.AdSize((int) adSize.getWidth(), (int) adSize.getHeight());

            adView = new AdView(this.activity, this.adModel.getPid(), faceAdSize);

            AdListener adListener = new FacebookBannerListener(this);

            adView.setAdListener(adListener);
        }
    }

    @Override
    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }

        // After these fields are cleared, a later preload returns without loading and reports
        // nothing, because the listener is cleared as well.
        adConfigured = false;
        adView = null;
        activity = null;
        adListener = null;
        adModel = null;
    }

    @Override
    public View getBannerAdView() {
        return adView;
    }

    @Override
    public void preload() {
        FacebookSdkInitializer.getInstance().runWhenInitialized(new FacebookSdkInitializer.InitCallback() {
            @Override
            public void onResult(boolean success) {
                // Runs at once if SDK initialization has finished, otherwise when it finishes. A
                // failed init or an unconfigured adaptor is reported as an error instead of
                // loading.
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

                if (adView != null) {
                    adView.loadAd();
                }
            }
        });
    }

    @Override
    public void show(Activity activity) {
        if (!adConfigured) {
            return;
        }
    }

    @Override
    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void setTestDeviceId(String testDeviceId) {
        this.testDeviceId = testDeviceId;
        if (!TextUtils.isEmpty(this.testDeviceId)) {
            AdSettings.addTestDevice(testDeviceId);
        }
    }

    @Override
    public AdModel getAdModel() {
        return adModel;
    }
}
