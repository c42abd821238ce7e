/*
 * Drives either a Google interstitial or a Google rewarded ad, chosen by the model's placement
 * type, behind IAdAdaptor. initAdAdaptor creates the SDK object for that type, preload requests an
 * ad for it while it is not loaded, and show displays it once loaded. Both paths report to the
 * same IAdListener. Load events come from the interstitial's AdListener or the rewarded load
 * callback, and display events from that AdListener or the rewarded show callback. After a
 * rewarded ad is shown, a fresh RewardedAd takes its place for the next preload.
 */
package com.elbefen.mediation_google;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.elbefen.mediation_common.AdModel;
import com.elbefen.mediation_common.IAdAdaptor;
import com.elbefen.mediation_common.IAdListener;

/**
 * GoogleRewardedInterstitialAdaptor work with Google InterstitialAd and RewardedAd
 */
public final class GoogleRewardedInterstitialAdaptor implements IAdAdaptor {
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
    IAdListener listener;

    /**
     * tag that adaptor has been created
     */
    private boolean ready = false;

    /**
     * GoogleInterstitialAd
     */
    private InterstitialAd interstitialAd;

    /**
     * RewardedAd
     */
    private RewardedAd rewardedAd;

    public GoogleRewardedInterstitialAdaptor() {
    }

    /**
     * destroy call this method when ad adaptor instance is no longer used.
     */
    @Override
    public void destroy() {

        ready = false;
        rewardedAd = null;
        interstitialAd = null;
        mContext = null;
        listener = null;
        adModel = null;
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
            // Only "INTERSTITIAL" and "REWARDED" are handled. Any other type leaves both ads null
            // and ready false, so preload and show return without any event.
            switch (this.adModel.getPlacementType()) {
                case "INTERSTITIAL":
                    interstitialAd = new InterstitialAd(mContext);
                    interstitialAd.setAdUnitId(adModel.getPid());
                    interstitialAd.setAdListener(new AdListener() {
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

                        @Override
                        public void onAdFailedToLoad(int i) {
                            // The SDK's integer error code is passed on as decimal text, e.g. "3".
                            super.onAdFailedToLoad(i);
                            if (listener != null) {
                                listener.onAdError(String.valueOf(i));
                            }
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                        }

                        // For interstitials, onAdShow fires when the ad opens; this type has no
                        // completion event.
                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            if (listener != null) {
                                listener.onAdShow();
                            }
                        }

                    });
                    ready = true;
                    break;

                case "REWARDED":
                    // A RewardedAd takes its unit id in the constructor, whereas the interstitial
                    // gets it through setAdUnitId.
                    rewardedAd = new RewardedAd(mContext, this.adModel.getPid());
                    ready = true;
                    break;
            }
        }
    }

    /**
     * preload ad resource
     */
    @Override
    public void preload() {
        // An uninitialized adaptor returns silently, without notifying the listener.
        if (!ready) {
            return;
        }

        // A request is sent only while isLoaded() returns false; show uses the same isLoaded() the other way
        // round.
        if (interstitialAd != null && !interstitialAd.isLoaded()) {
            AdRequest.Builder builder = new AdRequest.Builder();
            if (!TextUtils.isEmpty(testDeviceId)) {
                builder.addTestDevice(testDeviceId);
            }
            AdRequest adRequest = builder.build();

            interstitialAd.loadAd(adRequest);
        }

        if (rewardedAd != null && !rewardedAd.isLoaded()) {
            // A new load callback is made for each request. It reports only load success or the
            // decimal error code; display events come from the callback built in show.
            RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdLoaded() {
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }

                @Override
                public void onRewardedAdFailedToLoad(int i) {
                    if (listener != null) {
                        listener.onAdError(String.valueOf(i));
                    }
                }
            };

            AdRequest.Builder builder = new AdRequest.Builder();
            if (!TextUtils.isEmpty(testDeviceId)) {
                builder.addTestDevice(testDeviceId);
            }
            AdRequest adRequest = builder.build();

            rewardedAd.loadAd(adRequest, adLoadCallback);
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

        // If the ad has not finished loading, nothing happens and no error is reported, so callers
        // should wait for onAdLoaded.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

        if (rewardedAd != null && rewardedAd.isLoaded()) {

            // Built fresh for each show. The listener field is read when each event fires, so
            // events go to whichever listener is set at that moment.
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    super.onRewardedAdOpened();
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onRewardedAdClosed() {
                    super.onRewardedAdClosed();
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }

                // Earning the reward is reported as onAdComplete; the reward's type and amount are
                // not passed on.
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    if (listener != null) {
                        listener.onAdComplete();
                    }
                }

                @Override
                public void onRewardedAdFailedToShow(int i) {
                    // A failed display is reported as the decimal error code, through the same
                    // onAdError used for load failures.
                    super.onRewardedAdFailedToShow(i);
                    if (listener != null) {
                        listener.onAdError(String.valueOf(i));
                    }
                }
            };

            rewardedAd.show(activity, adCallback);
            // A rewarded ad shows only once, so the next preload loads a new one.
            rewardedAd = new RewardedAd(mContext, adModel.getPid());
        }
    }
}
