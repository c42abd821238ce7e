/*
 * Wraps Google's unified native ad (AdLoader plus UnifiedNativeAd) behind INativeAdAdaptor.
 * initAdAdaptor builds an AdLoader whose load callback stores the ad and attaches it to the
 * wrapper view if one exists. The same callback copies headline, body, call to action, image sizes
 * and rating into NativeAdAssets for the listener. registerViewForInteraction builds or reuses one
 * UnifiedNativeAdView, maps clickable views to its asset slots by map key, and adds it to the host
 * container. Ad and wrapper are linked by whichever side arrives second, so loading may happen
 * before or after registration.
 */
package com.elbefen.mediation_google;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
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
 * GoogleNativeAdaptor work with Google UnifiedNativeAd
 */
public final class GoogleNativeAdaptor implements INativeAdAdaptor {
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
     * Google AdLoader
     */
    private AdLoader adLoader;

    /**
     * UnifiedNativeAdView
     */
    UnifiedNativeAdView unifiedAdView;

    /**
     * UnifiedNativeAd
     */
    UnifiedNativeAd unifiedNativeAd;

    /**
     * fetched assets
     */
    NativeAdAssets assets;

    /**
     * tag that adaptor has been created
     */
    private boolean ready = false;

    public GoogleNativeAdaptor() {
    }

    /**
     * destroy call this method when ad adaptor instance is no longer used.
     */
    @Override
    public void destroy() {
        ready = false;
        adLoader = null;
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
        if (this.adModel != null && this.mContext != null && this.adModel.getPid() != null && this.adModel.getPlacementType() != null) {
            adLoader = new AdLoader.Builder(mContext, this.adModel.getPid())
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                            GoogleNativeAdaptor.this.unifiedNativeAd = unifiedNativeAd;

                            // If registerViewForInteraction has already run, the wrapper view is
                            // bound here. Otherwise binding happens later in
                            // registerViewForInteraction.
                            if (unifiedAdView != null) {
                                unifiedAdView.setNativeAd(unifiedNativeAd);
                            }

                            // The ad is stored even when no listener is set, but assets are then
                            // neither built nor kept.
                            if (listener != null) {

                                NativeAdAssets assets = new NativeAdAssets();
                                assets.setTitle(unifiedNativeAd.getHeadline());
                                assets.setDescription(unifiedNativeAd.getBody());
                                assets.setCallToAction(unifiedNativeAd.getCallToAction());

                                NativeAd.Image icon = unifiedNativeAd.getIcon();
                                if (icon != null) {
                                    // Only width and height are copied. The icon's URI is used
                                    // later, by registerViewForInteraction.
                                    assets.setIcon(new NativeAdAssets.Image(icon.getWidth(), icon.getHeight()));
                                }

                                List<NativeAd.Image> images = unifiedNativeAd.getImages();
                                if (images != null) {
                                    ArrayList<NativeAdAssets.Image> covers = new ArrayList<>();
                                    // Each image becomes a cover entry in the SDK's order. An
                                    // empty list leaves covers unset.
                                    for (NativeAd.Image image : images) {
                                        covers.add(new NativeAdAssets.Image(image.getWidth(), image.getHeight()));
                                        assets.setCovers(covers);
                                    }
                                }


                                if (unifiedNativeAd.getStarRating() != null) {
                                    // getStarRating returns a boxed number, so e.g. 4.0 becomes
                                    // "4.0".
                                    assets.setRating(String.valueOf(unifiedNativeAd.getStarRating()));
                                }

                                GoogleNativeAdaptor.this.assets = assets;

                                listener.onNativeAdAssetsLoaded(assets);

                            }
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            // AdLoader failures are reported as the decimal error code, e.g. "3".
                            if (listener != null) {
                                listener.onNativeAdError(String.valueOf(i));
                            }
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build();

            // When model, context, pid or placement type is null, no loader exists and ready stays
            // false, so preload reports "Ad error!".
            ready = true;
        }
    }

    /**
     * preload ad resource
     */
    @Override
    public void preload() {

        // An uninitialized adaptor reports "Ad error!" to the listener instead of returning
        // silently.
        if (!ready) {
            if (listener != null) {
                listener.onNativeAdError("Ad error!");
            }
            return;
        }

        if (adLoader != null) {
            AdRequest.Builder builder = new AdRequest.Builder();
            // The test device id is read when the request is built, so it must be set before
            // preload.
            if (!TextUtils.isEmpty(testDeviceId)) {
                builder.addTestDevice(testDeviceId);
            }
            AdRequest adRequest = builder.build();

            adLoader.loadAd(adRequest);
        }
    }

    @Override
    public void registerViewForInteraction(ViewGroup nativeAdView, NativeAdMediaView mainMediaView, NativeAdMediaView iconView, Map<String, View> clickableViews) {
        if (clickableViews == null || nativeAdView == null) {
            return;
        }

        new ArrayList<>(clickableViews.values());

        MediaView googleMainMediaView = null;
        if (mainMediaView != null) {
            // A new Google MediaView is created on each call and handed to the common view through
            // setGPMediaView; below it becomes the wrapper's media view. When mainMediaView is
            // null, setMediaView receives null.
            googleMainMediaView = new MediaView(mContext);
            mainMediaView.setGPMediaView(googleMainMediaView);
        }

        if (iconView != null) {
            if (unifiedNativeAd != null && unifiedNativeAd.getIcon() != null) {
                // The icon URI is applied only if the ad has already loaded. If the ad loads
                // later, no image address is set on the icon view here.
                iconView.setImageUrl(unifiedNativeAd.getIcon().getUri());
            }
        }

        // One wrapper view is kept per adaptor; on reuse its children are cleared and it leaves its
        // earlier container before views are assigned again.
        if (unifiedAdView == null) {
            unifiedAdView = new UnifiedNativeAdView(mContext);
        } else {
            unifiedAdView.removeAllViews();
            if (unifiedAdView.getParent() != null) {
                ((ViewGroup) unifiedAdView.getParent()).removeView(unifiedAdView);
            }
        }
        // Views are looked up under fixed keys: "title", "description", "call_to_action", "price"
        // and "rating". Entries under other keys get no asset slot.
        if (clickableViews != null && (clickableViews.get("title")) != null) {
            unifiedAdView.setHeadlineView(clickableViews.get("title"));
        }

        if (clickableViews != null && (clickableViews.get("description")) != null) {
            unifiedAdView.setBodyView(clickableViews.get("description"));
        }

        if (clickableViews != null && (clickableViews.get("call_to_action")) != null) {
            unifiedAdView.setCallToActionView(clickableViews.get("call_to_action"));
        }

        if (clickableViews != null && (clickableViews.get("price")) != null) {
            unifiedAdView.setPriceView(clickableViews.get("price"));
        }

        if (clickableViews != null && (clickableViews.get("rating")) != null) {
            unifiedAdView.setStarRatingView(clickableViews.get("rating"));

        }

        if (iconView != null) {
            // The common icon view itself becomes the icon asset view.
            unifiedAdView.setIconView(iconView);
        }

        unifiedAdView.setMediaView(googleMainMediaView);
        // If the ad has not loaded yet, binding is left to the load callback, which finds the
        // stored unifiedAdView.
        if (unifiedNativeAd != null) {
            unifiedAdView.setNativeAd(unifiedNativeAd);
        }

        // Added after all slots are set. The earlier removal from its old parent lets the same
        // wrapper move to a new container, since Android rejects adding a view that already has a
        // parent.
        nativeAdView.addView(unifiedAdView);
    }

    @Override
    public void setAdListener(IAdListener listener) {

    }

    @Override
    public void setNativeAdListener(INativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTestDeviceId(String testDeviceId) {
        this.testDeviceId = testDeviceId;
    }

    @Override
    public void show(Activity activity) {

    }
}
