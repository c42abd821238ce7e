/*
 * Wraps the Facebook Audience Network native ad behind the mediation INativeAdAdaptor interface.
 * initAdAdaptor builds the NativeAd and attaches an SDK listener. preload waits for
 * FacebookSdkInitializer to report a result before it loads anything. Once media is downloaded,
 * the ad's text, icon and cover sizes and rating are copied into a NativeAdAssets, which is stored
 * and handed to the INativeAdListener. registerViewForInteraction binds the host layout to the
 * NativeAd. The listener field is read inside SDK callbacks, so setNativeAdListener should come
 * before preload for load and error events to reach the host.
 */
package com.elbefen.mediation_facebook;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.elbefen.mediation_common.AdModel;
import com.elbefen.mediation_common.IAdListener;
import com.elbefen.mediation_common.INativeAdAdaptor;
import com.elbefen.mediation_common.INativeAdListener;
import com.elbefen.mediation_common.NativeAdAssets;
import com.elbefen.mediation_common.NativeAdMediaView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * FacebookNativeAdaptor work with Facebook NativeAd
 */
public final class FacebookNativeAdaptor implements INativeAdAdaptor {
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
     * interactive ad listener
     */
    INativeAdListener listener;

    /**
     * Facebook NativeAd
     */
    NativeAd nativeAd;

    /**
     * fetched assets
     */
    NativeAdAssets assets;

    /**
     * tag that adaptor has been created
     */
    private boolean ready = false;

    public FacebookNativeAdaptor() {
    }

    /**
     * destroy call this method when ad adaptor instance is no longer used.
     */
    @Override
    public void destroy() {
        // Drops every reference, including the Activity. Because ready becomes false, a later
        // preload reports "Ad error!" instead of loading.
        ready = false;
        nativeAd = null;
        mContext = null;
        listener = null;
        adModel = null;
        assets = null;
    }

    @Override
    public AdModel getAdModel() {
        return adModel;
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
        // Model, context, pid and placement type must all be non-null. Otherwise ready stays false
        // and nativeAd stays null, which preload later reports as an error. The placement type is
        // only checked for presence, not read.
        if (this.adModel != null && this.mContext != null && this.adModel.getPid() != null && this.adModel.getPlacementType() != null) {
            ready = true;
            nativeAd = new NativeAd(mContext, this.adModel.getPid());

            // Each callback reads listener when it fires, so a listener set after initAdAdaptor
            // still gets events. onAdLoaded and onAdClicked forward nothing.
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    if (listener != null) {
                        listener.onNativeAdError(adError.getErrorMessage());
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    if (listener != null) {
                        listener.onNativeAdShow();
                    }
                }

                // Assets are built here rather than in onAdLoaded, so onNativeAdAssetsLoaded fires
                // only after the SDK reports media downloaded. If no listener is set, nothing is
                // built or stored.
                @Override
                public void onMediaDownloaded(Ad ad) {
                    if (listener != null) {

                        NativeAdAssets assets = new NativeAdAssets();

                        // The title slot gets the advertiser name, not a headline.
                        assets.setTitle(nativeAd.getAdvertiserName());
                        assets.setDescription(nativeAd.getAdBodyText());
                        assets.setCallToAction(nativeAd.getAdCallToAction());

                        NativeAdBase.Image iconImage = nativeAd.getAdIcon();
                        if (iconImage != null) {
                            // Only the icon's width and height are carried over; no image address
                            // goes into the assets.
                            assets.setIcon(new NativeAdAssets.Image(iconImage.getWidth(), iconImage.getHeight()));
                        }

                        NativeAdBase.Image coverImage = nativeAd.getAdCoverImage();
                        if (coverImage != null) {
                            ArrayList<NativeAdAssets.Image> covers = new ArrayList<>();
                            // At most one cover is produced, and covers stays unset when the ad
                            // has no cover image.
                            covers.add(new NativeAdAssets.Image(coverImage.getWidth(), coverImage.getHeight()));
                            assets.setCovers(covers);
                        }

                        if (nativeAd.getAdStarRating() != null) {
                            // The rating value is turned into text, e.g. 4.5 becomes "4.5".
                            // Without a rating the field stays unset.
                            assets.setRating(String.valueOf(nativeAd.getAdStarRating().getValue()));
                        }

                        // Qualified with the outer class because the local variable of the same
                        // name shadows the field.
                        FacebookNativeAdaptor.this.assets = assets;

                        listener.onNativeAdAssetsLoaded(assets);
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
        // Loading is deferred until the shared SDK initializer reports a result. preload therefore
        // returns at once, and outcomes arrive only through the listener.
        FacebookSdkInitializer.getInstance().runWhenInitialized(new FacebookSdkInitializer.InitCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {

                    // If the SDK is ready but this adaptor was never initialized, the failure is
                    // reported with a generic message rather than dropped.
                    if (!ready) {
                        if (listener != null) {
                            listener.onNativeAdError("Ad error!");
                        }
                        return;
                    }

                    if (nativeAd != null) {
                        nativeAd.loadAd();
                    }
                } else {
                    if (listener != null) {
                        listener.onNativeAdError("FacebookSDK not init success!");
                    }
                }
            }
        });
    }

    @Override
    public void registerViewForInteraction(ViewGroup nativeAdView, NativeAdMediaView mainMediaView, NativeAdMediaView iconView, Map<String, View> clickableViews) {
        if (clickableViews == null || nativeAdView == null) {
            return;
        }

        // Every clickable view is registered, whatever its map key.
        List<View> views = new ArrayList<>(clickableViews.values());

        MediaView fbMainMediaView = null;
        if (mainMediaView != null) {
            // A new Facebook MediaView is created on each call and handed to the common view
            // through setFBMediaView. When mainMediaView or iconView is null, the SDK gets null
            // for that slot.
            fbMainMediaView = new MediaView(mContext);
            mainMediaView.setFBMediaView(fbMainMediaView);
        }


        MediaView fbIconView = null;
        if (iconView != null) {
            fbIconView = new MediaView(mContext);
            iconView.setFBMediaView(fbIconView);
        }


        nativeAd.registerViewForInteraction(nativeAdView, fbMainMediaView, fbIconView, views);
    }

    @Override
    public void setNativeAdListener(INativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTestDeviceId(String testDeviceId) {
        this.testDeviceId = testDeviceId;
        // A null or empty id registers nothing. A non-empty id goes into the SDK's static
        // AdSettings, so it applies to every Facebook ad in the process, not just this adaptor.
        if (!TextUtils.isEmpty(this.testDeviceId)) {
            AdSettings.addTestDevice(this.testDeviceId);
        }
    }

    @Override
    public void setAdListener(IAdListener listener) {

    }

    @Override
    public void show(Activity activity) {

    }

}
