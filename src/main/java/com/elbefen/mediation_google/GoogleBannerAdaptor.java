/*
 * Wraps a Google AdView banner behind IBannerAdaptor. initAdAdaptor creates the AdView with the
 * model's size and unit id and forwards its SDK events to the IAdListener. preload builds an
 * AdRequest and loads it into that view, and the host places the view on screen through
 * getBannerAdView. A banner that loads is reported as loaded and shown in the same callback; show
 * does nothing beyond its ready check.
 */
package com.elbefen.mediation_google;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elbefen.mediation_common.AdModel;
import com.elbefen.mediation_common.AdSize;
import com.elbefen.mediation_common.IAdListener;
import com.elbefen.mediation_common.IBannerAdaptor;

/**
 * GoogleBannerAdaptor Adaptor work with GoogleBannerAd
 */
public final class GoogleBannerAdaptor implements IBannerAdaptor {

    /**
     * Test Device Id
     */
    private String testDeviceId;

    /**
     * Context
     */
    private Context mContext;

    /**
     * ad type and adSourceConfig data
     */
    private AdModel adModel;

    /**
     * banner ad size
     */
    private AdSize adSize;

    /**
     * interactive ad listener
     */
    IAdListener listener;

    /**
     * tag that adaptor has been created
     */
    private boolean ready = false;

    /**
     * GoogleBannerAd
     */
    private AdView adView;

    boolean adLoaded = false;

    public GoogleBannerAdaptor() {
    }

    /**
     * destroy call this method when ad adaptor instance is no longer used.
     */
    @Override
    public void destroy() {
        // adView exists only after a successful init, which also set ready; destroy() is called on it
        // before the reference is dropped.
        if (ready && adView != null) {
            adView.destroy();
        }
        ready = false;
        adView = null;
        mContext = null;
        listener = null;
        adModel = null;
    }

    @Override
    public AdModel getAdModel() {
        return adModel;
    }

    @Override
    public View getBannerAdView() {
        // Returns null before a successful initAdAdaptor and after destroy, so callers must check
        // it before adding it to a layout.
        return this.adView;
    }

    /**
     * initialize ad
     *
     * @param activity activity context
     * @param adModel  ad type and adSourceConfig data
     */
    @Override
    public void initAdAdaptor(Activity activity, AdModel adModel) {
        this.mContext = activity;
        this.adModel = adModel;

        // Model, context, pid and placement type must all be non-null. Otherwise no AdView is
        // made, and preload later returns without reporting anything.
        if (this.adModel != null && this.mContext != null && this.adModel.getPid() != null && this.adModel.getPlacementType() != null) {

            ready = true;

            adSize = this.adModel.getAdSize();

            // The int casts truncate width and height to whole dp, e.g. 320.0 by 50.9 becomes 320
            // by 50.
            com.google.android.gms.ads.AdSize googleAdSize = new com.google.android.gms.ads.AdSize((int) adSize.getWidth(), (int) adSize.getHeight());

            adView = new AdView(mContext);
            adView.setAdSize(googleAdSize);
            adView.setAdUnitId(this.adModel.getPid());
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }

                // The SDK's integer error code is passed on as decimal text, e.g. code 3 becomes
                // "3".
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    if (listener != null) {
                        listener.onAdError(String.valueOf(i));
                    }
                }

                // The listener gets onAdLoaded and then onAdShow back to back. For banners, show
                // does not trigger any display.
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    adLoaded = true;
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                // An opened ad is also reported through onAdClick, the same event onAdClicked
                // sends.
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }
            });
        }
    }

    /**
     * preload ad resource
     */
    @Override
    public void preload() {

        // An uninitialized adaptor returns silently here; the native adaptors report an error in
        // this case.
        if (!ready) {
            return;
        }

        if (adView != null) {
            AdRequest.Builder builder = new AdRequest.Builder();
            // The test device id is read when the request is built, so setTestDeviceId must come
            // before preload to take effect.
            if (!TextUtils.isEmpty(testDeviceId)) {
                builder.addTestDevice(testDeviceId);
            }
            AdRequest adRequest = builder.build();

            adView.loadAd(adRequest);
        }
    }

    @Override
    public void setAdListener(IAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTestDeviceId(String testDeviceId) {
        this.testDeviceId = testDeviceId;
    }

    @Override
    public void show(Activity activity) {

        if (!ready) {
            return;
        }
    }
}
